/*
 * Reports to the API that this device left a beacon, identified by major and minor, optionally
 * flagged as an implied checkout. As with check-in, the constructor fixes the device ID, time and
 * flag. invoke builds the JSON body, POSTs it to the device's check-out URL via the shared
 * RequestQueue, and reports through the Callback from Volley's listeners.
 */
package io.alderix.sdk.client.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import io.alderix.sdk.AldeRixContext;
import io.alderix.sdk.client.Callback;
import io.alderix.sdk.client.response.CheckOutResponse;
import io.alderix.sdk.misc.Utils;

import java.util.Date;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckOutRequest implements AldeRixRequest<CheckOutResponse> {

    private final String PATH = "/api/device/%s/check-out";
    private final boolean impliedCheckout;
    private final String deviceUUID;
    private final int major;
    private final int minor;
    private final Date at;
    private final AldeRixContext aldeRixContext;

    public CheckOutRequest(AldeRixContext aldeRixContext, int major, int minor, boolean impliedCheckout) {
        // The default time is taken when the object is built, so a request created early and
        // invoked later carries the earlier time.
        this(aldeRixContext, major, minor, new Date(), impliedCheckout);
    }

    public CheckOutRequest(AldeRixContext aldeRixContext, int major, int minor, Date at, boolean impliedCheckout) {
        this.deviceUUID = Utils.getUniqueID(aldeRixContext.getApplicationContext());
        this.major = major;
        this.minor = minor;
        this.at = at;
        this.aldeRixContext = aldeRixContext;
        this.impliedCheckout = impliedCheckout;
    }

    @Override
    public void invoke(final Callback<CheckOutResponse> callback) {

        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("major", major);
            jsonData.put("minor", minor);
            jsonData.put("at", at.getTime());
            // The impliedCheckout key is added only when true; a false flag leaves it out of the
            // body instead of sending false.
            if (impliedCheckout) {
                jsonData.put("impliedCheckout", impliedCheckout);
            }
        } catch (JSONException e) {
            callback.onError(null, e);
            return;
        }

        String urlWithParameters = aldeRixContext.getApiURL() +
                String.format(PATH, this.deviceUUID);

        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, urlWithParameters, jsonData, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                callback.onSuccess(new CheckOutResponse(200));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // With an HTTP reply, the error response carries its status code, such as 404;
                // without one, as on a timeout, the response is null.
                if (error.networkResponse != null) {
                    callback.onError(new CheckOutResponse(error.networkResponse.statusCode), error.getCause());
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

        // The request is queued, and invoke returns before the server answers.
        RequestQueue requestQueue = RequestQueue.getInstance(aldeRixContext.getApplicationContext());
        requestQueue.add(jsObjRequest);
    }
}
