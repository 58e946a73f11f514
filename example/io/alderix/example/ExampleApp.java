/*
 * Wires the SDK into the app's startup: it registers a listener that prints each change of the
 * tags in range, initializes the SDK with the API key and a base URL, then sends the app's own
 * metadata and prints whether the platform accepted it.
 */
package io.alderix.example;

import android.app.Application;

import io.alderix.sdk.AldeRixSDKManager;
import io.alderix.sdk.Constants;

import java.util.HashMap;

/**
 * How an app uses the SDK: a listener for tag changes, initialize with its API key, and its own
 * metadata for the platform.
 */
public class ExampleApp extends Application {

    static final String API_KEY = "example-api-key";
    /** The platform's URL; the README's command points it at the stand-in on this machine. */
    static final String BASE_URL_PROPERTY = "alderix.baseUrl";

    @Override
    public void onCreate() {
        super.onCreate();
        AldeRixSDKManager.addListener(notification -> System.out.println("app: tags around changed from "
                + notification.getOldTagsSet().getTags() + " to " + notification.getNewTagsSet().getTags()));
        // The property is read during onCreate, so a runner must set it before the application is
        // created. When it is unset, the SDK's default URL is used.
        AldeRixSDKManager.initialize(this, API_KEY, System.getProperty(BASE_URL_PROPERTY, Constants.DEFAULT_BASE_URL));

        HashMap<String, Object> metadata = new HashMap<>();
        metadata.put("user", "ada");
        metadata.put("newsletter", true);
        AldeRixSDKManager.updateMetadata(metadata, (success, error) ->
                System.out.println("app: metadata sent: " + success + (error == null ? "" : " (" + error + ")")));
    }
}
