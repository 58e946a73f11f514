package io.alderix.sdk.listener;

/**
 * An interface a class can implement in order to receive SDK event notifications
 *
 */
public interface SDKEventListener {

    /**
     * Called when SDK is starting
     */
    void onSDKStarting();

    /**
     * Called when SDK is stopping
     */
    void onSDKStopping();

    /**
     * Called when SDK is reset
     */
    void onSDKReset();

}
