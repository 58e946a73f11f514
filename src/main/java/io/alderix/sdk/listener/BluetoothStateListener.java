package io.alderix.sdk.listener;

/**
 * An interface a class can implement in order to receive bluetooth state change notifications
 *
 */
public interface BluetoothStateListener {

    /**
     * Called when bluetooth state changes to ON
     */
    void onBluetoothTurnedOn();

    /**
     * Called when bluetooth state changes to OFF
     */
    void onBluetoothTurnedOff();

}
