/*
 * Sends a device's metadata map to the API with a PUT and reports the outcome to a Callback.
 * invoke wraps the map under a metadata key with Gson and queues a Volley object request to the
 * device's metadata URL through the shared RequestQueue. Response parsing is overridden so that a
 * success with an empty body still reaches onSuccess.
 */
package io.alderix.sdk.client.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import io.alderix.sdk.AldeRixContext;
import io.alderix.sdk.client.Callback;
import io.alderix.sdk.client.response.UpdateMetadataResponse;
import io.alderix.sdk.misc.Utils;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONObject;

public class UpdateMetadataRequest implements AldeRixRequest<UpdateMetadataResponse> {

    private final String PATH = "/api/device/%s/metadata";
    private final AldeRixContext aldeRixContext;
    private final String deviceUUID;
    private final Map<String, Object> data;

    public UpdateMetadataRequest(AldeRixContext aldeRixContext, Map<String, Object> data) {
        this.aldeRixContext = aldeRixContext;
        // The device ID is fixed at construction, so the URL does not change between invokes.
        this.deviceUUID = Utils.getUniqueID(aldeRixContext.getApplicationContext());
        this.data = data;
    }

    @Override
    public void invoke(final Callback<UpdateMetadataResponse> callback) {

        String urlWithParameters = aldeRixContext.getApiURL() +
                String.format(PATH, this.deviceUUID);

        JsonObject json = new JsonObject();

        try {
            // For example, a map from color to red becomes the body {"metadata":{"color":"red"}}.
            json.add("metadata", Utils.getGson().toJsonTree(this.data));
        } catch (JsonParseException e) {
            callback.onError(null, e.getCause());
            return;
        }

        // The body is passed as a ready JSON string built by Gson instead of as an org.json
        // object.
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.PUT, urlWithParameters, json.toString(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                callback.onSuccess(new UpdateMetadataResponse(200));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error.networkResponse != null) {
                    // The whole VolleyError is passed as the cause, so the caller can read its
                    // details directly.
                    callback.onError(new UpdateMetadataResponse(error.networkResponse.statusCode), error);
                } else {
                    callback.onError(null, error);
                }
            }
        }) {

            @Override
            public Map<String, String> getHeaders() {
                return aldeRixContext.getHeaders();
            }

            // An empty body is parsed as an empty JSON object.
            @Override
            protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                try {
                    // Without this step, an empty body would fail JSON parsing, and a successful
                    // PUT would reach the error listener.
                    if (response.data.length == 0) {
                        byte[] responseData = "{}".getBytes("UTF8");
                        // Status, headers and notModified are carried over; only the body is
                        // replaced.
                        response = new NetworkResponse(response.statusCode, responseData, response.headers, response.notModified);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return super.parseNetworkResponse(response);
            }
        };

        RequestQueue requestQueue = RequestQueue.getInstance(aldeRixContext.getApplicationContext());
        requestQueue.add(jsObjRequest);
    }
}
