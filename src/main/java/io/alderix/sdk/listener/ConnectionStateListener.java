package io.alderix.sdk.listener;

/**
 * An interface a class can implement in order to receive data connection state change notifications
 *
 */
public interface ConnectionStateListener {

    /**
     * Called when data connection is available
     */
    void onDataConnectionAvailable();

    /**
     * Called when data connection is lost
     */
    void onDataConnectionLost();

}
