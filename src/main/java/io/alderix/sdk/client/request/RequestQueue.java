/*
 * Wraps a single process-wide Volley queue that all the request classes share. getInstance creates
 * it on first use, and add applies a common tag and retry policy before queueing.
 */
package io.alderix.sdk.client.request;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.Volley;

/**
 * Implementation of Volley library for HTTP requests.
 */
final class RequestQueue {

    private final static int DEFAULT_TIMEOUT_MS = 5000;
    private final static int DEFAULT_MAX_RETRIES = 1;
    private final static float DEFAULT_BACKOFF_MULT = 1f;

    private final com.android.volley.RequestQueue volleyRequestQueue;
    private static RequestQueue instance;

    private RequestQueue(Context context) {
        volleyRequestQueue = Volley.newRequestQueue(context);
    }

    /**
     * The first caller's context creates the queue; contexts passed on later calls are ignored.
     */
    static synchronized RequestQueue getInstance(Context context) {
        if (instance == null) {
            instance = new RequestQueue(context);
        }
        return instance;
    }

    void add(Request<?> request) {

        request.setTag(request.getClass());

        // Each request waits up to 5000 ms and is retried at most once; the backoff multiplier of
        // 1 keeps the timeout unchanged on the retry.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(DEFAULT_TIMEOUT_MS, DEFAULT_MAX_RETRIES, DEFAULT_BACKOFF_MULT);

        request.setRetryPolicy(retryPolicy);
        volleyRequestQueue.add(request);
    }

}
