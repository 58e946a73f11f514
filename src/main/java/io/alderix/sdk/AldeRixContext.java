/*
 * Bundles what every platform request needs into one object: the application context, the base
 * URL, and headers carrying the API key and SDK version. getFingerprint hashes the key and URL
 * together, giving one value that differs whenever either of them differs.
 */
package io.alderix.sdk;

import android.content.Context;

import io.alderix.sdk.misc.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * What every request needs: the application context, the platform's URL and the headers that
 * carry the API key and the SDK version.
 */
public class AldeRixContext {

    public static final String HEADER_API_KEY = "X-Api-Key";
    public static final String HEADER_SDK_VERSION = "X-Sdk-Version";

    private final Context applicationContext;
    private final String baseUrl;
    private final String apiKey;
    private final String sdkVersion;

    public AldeRixContext(Context context, String baseUrl, String apiKey, String sdkVersion) {
        // Keeping the application context rather than the caller's context, such as an Activity's,
        // means this object never holds a shorter-lived context.
        this.applicationContext = context.getApplicationContext();
        this.baseUrl = baseUrl;
        this.apiKey = apiKey;
        this.sdkVersion = sdkVersion;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public String getApiURL() {
        return baseUrl;
    }

    public Map<String, String> getHeaders() {
        // A new map is built on each call, so a caller that adds its own headers doesn't change
        // the headers of the next request.
        Map<String, String> headers = new HashMap<>();
        headers.put(HEADER_API_KEY, apiKey);
        headers.put(HEADER_SDK_VERSION, sdkVersion);
        return headers;
    }

    /**
     * Changes whenever the API key or the base URL does.
     */
    public String getFingerprint() {
        // createHash sorts the keys, so the order of these puts does not affect the fingerprint.
        Map<String, Object> values = new HashMap<>();
        values.put("apiKey", apiKey);
        values.put("baseUrl", baseUrl);
        return Utils.createHash(values);
    }
}
