package io.alderix.sdk.listener;

/**
 * An interface a class can implement in order to receive location service state change notifications
 *
 */
public interface LocationStateListener {

    /**
     * Called when location service state changes to ON
     */
    void onLocationServiceEnabled();

    /**
     * Called when location service state changes to OFF
     */
    void onLocationServiceDisabled();

}
