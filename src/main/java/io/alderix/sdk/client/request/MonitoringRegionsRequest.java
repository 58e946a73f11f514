/*
 * Fetches the list of monitoring regions from the API and hands them to a Callback. invoke GETs a
 * fixed path under the context's base URL through the shared RequestQueue. On success Gson maps
 * the JSON array onto MonitoringRegion objects, and on failure the HTTP status, if any, goes into
 * an error response.
 */
package io.alderix.sdk.client.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import io.alderix.sdk.AldeRixContext;
import io.alderix.sdk.client.Callback;
import io.alderix.sdk.client.response.MonitoringRegionsResponse;
import io.alderix.sdk.entity.MonitoringRegion;
import io.alderix.sdk.misc.Utils;

import java.util.Map;

import org.json.JSONArray;

public class MonitoringRegionsRequest implements AldeRixRequest<MonitoringRegionsResponse> {

    private final String PATH = "/api/monitoringregions";
    private final AldeRixContext aldeRixContext;

    public MonitoringRegionsRequest(AldeRixContext aldeRixContext) {
        this.aldeRixContext = aldeRixContext;
    }

    @Override
    public void invoke(final Callback<MonitoringRegionsResponse> callback) {

        // No format arguments are needed because this path is fixed.
        String urlWithParameters = aldeRixContext.getApiURL() + this.PATH;

        JsonArrayRequest jsonRequest = new JsonArrayRequest(Request.Method.GET, urlWithParameters, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // An empty JSON array yields an empty MonitoringRegion array, which is still
                // passed to onSuccess.
                MonitoringRegion[] monitoringRegions = Utils.getGson().fromJson(response.toString(), MonitoringRegion[].class);
                callback.onSuccess(new MonitoringRegionsResponse(200, monitoringRegions));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error.networkResponse != null) {
                    callback.onError(new MonitoringRegionsResponse(error.networkResponse.statusCode), error.getCause());
                } else {
                    callback.onError(null, error.getCause());
                }
            }
        }) {
            // Volley asks for headers when it sends the request, so they are read from the context
            // at that point, not when invoke runs.
            @Override
            public Map<String, String> getHeaders() {
                return aldeRixContext.getHeaders();
            }
        };
        RequestQueue requestQueue = RequestQueue.getInstance(aldeRixContext.getApplicationContext());
        requestQueue.add(jsonRequest);
    }
}
