/*
 * Reports to the API that this device checked in at a beacon, identified by major and minor, at a
 * given time. The constructor fixes the device ID and the time. invoke builds a JSON body and
 * POSTs it to a device-specific URL through the shared RequestQueue, and the result reaches the
 * Callback later from a Volley listener.
 */
package io.alderix.sdk.client.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import io.alderix.sdk.AldeRixContext;
import io.alderix.sdk.client.Callback;
import io.alderix.sdk.client.response.CheckInResponse;
import io.alderix.sdk.misc.Utils;

import java.util.Date;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckInRequest implements AldeRixRequest<CheckInResponse> {

    private final String PATH = "/api/device/%s/check-in";
    private final String deviceUUID;
    private final int major;
    private final int minor;
    private final Date at;
    private final AldeRixContext aldeRixContext;

    public CheckInRequest(AldeRixContext aldeRixContext, int major, int minor) {
        // Without an explicit time, the check-in is stamped with the moment the request object is
        // created, not when invoke runs.
        this(aldeRixContext, major, minor, new Date());
    }

    public CheckInRequest(AldeRixContext aldeRixContext, int major, int minor, Date at) {
         // The device ID is read once here, so every invoke of this object posts to the same
         // device URL.
         this.deviceUUID = Utils.getUniqueID(aldeRixContext.getApplicationContext());
         this.major = major;
         this.minor = minor;
         this.at = at;
         this.aldeRixContext = aldeRixContext;
    }

    @Override
    public void invoke(final Callback<CheckInResponse> callback) {

        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("major", major);
            jsonData.put("minor", minor);
            // Sent as milliseconds since the epoch, as returned by Date.getTime.
            jsonData.put("at", at.getTime());
        } catch (JSONException e) {
            // A JSON build failure ends invoke before any network call, with a null response and
            // the exception as the cause.
            callback.onError(null, e);
            return;
        }

        String urlWithParameters = aldeRixContext.getApiURL() +
            String.format(PATH, this.deviceUUID);

        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, urlWithParameters, jsonData, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                callback.onSuccess(new CheckInResponse(200));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error.networkResponse != null) {
                    callback.onError(new CheckInResponse(error.networkResponse.statusCode), error.getCause());
                } else {
                    callback.onError(null, error.getCause());
                }
            }
        }) {

            @Override
            public Map<String, String> getHeaders() {
                return aldeRixContext.getHeaders();
            }
        };

        RequestQueue requestQueue = RequestQueue.getInstance(aldeRixContext.getApplicationContext());
        requestQueue.add(jsObjRequest);
    }
}
