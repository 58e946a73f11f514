/*
 * Asks the API which beacons are around a given major/minor pair and delivers them to a Callback.
 * invoke builds a GET URL from the context's base URL, queues a Volley array request through the
 * shared RequestQueue, and returns at once. The result arrives later in one of the two listeners,
 * which either map the JSON array onto AldeRixBeacon objects or turn the failure into an error
 * response.
 */
package io.alderix.sdk.client.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import io.alderix.sdk.AldeRixContext;
import io.alderix.sdk.client.Callback;
import io.alderix.sdk.client.response.BeaconsAroundMeResponse;
import io.alderix.sdk.entity.AldeRixBeacon;
import io.alderix.sdk.misc.Utils;

import java.util.Map;

import org.json.JSONArray;

/**
 * Proximity search API call
 */
public class BeaconsAroundMeRequest implements AldeRixRequest<BeaconsAroundMeResponse> {

    /**
     * Filled with major then minor; for example, major 12 and minor 7 give
     * /api/beacon/around/12/7/tags.
     */
    private final String PATH = "/api/beacon/around/%s/%s/tags";
    private final int major;
    private final int minor;
    private final AldeRixContext aldeRixContext;

    /**
     *  @param  major - The major part of the beacon identifier.
     * @param  minor - The minor part of the beacon identifier.
     */
    public BeaconsAroundMeRequest(AldeRixContext aldeRixContext, int major, int minor) {
        this.major = major;
        this.minor = minor;
        this.aldeRixContext = aldeRixContext;
    }

    @Override
    public void invoke(final Callback<BeaconsAroundMeResponse> callback) {

        String urlWithParameters = aldeRixContext.getApiURL() +
                String.format(PATH, this.major, this.minor);

        JsonArrayRequest jsonRequest = new JsonArrayRequest(Request.Method.GET, urlWithParameters, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // The array is turned back into a string so Gson can map it onto AldeRixBeacon
                // objects.
                AldeRixBeacon[] aldeRixBeacons = Utils.getGson().fromJson(response.toString(), AldeRixBeacon[].class);
                // The status is fixed at 200 rather than read from the reply.
                callback.onSuccess(new BeaconsAroundMeResponse(200, aldeRixBeacons));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // networkResponse is null when no HTTP reply arrived, such as on a timeout or with
                // no connection, so in that case the callback gets a null response and only the
                // cause.
                if (error.networkResponse != null) {
                    callback.onError(new BeaconsAroundMeResponse(error.networkResponse.statusCode), error.getCause());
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
        requestQueue.add(jsonRequest);
    }
}
