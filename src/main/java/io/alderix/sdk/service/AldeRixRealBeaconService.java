package io.alderix.sdk.service;

import android.util.Log;

import io.alderix.sdk.listener.BluetoothStateListener;
import io.alderix.sdk.misc.Utils;

import javax.inject.Inject;

import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.RangeNotifier;

/**
 * This is the main Bluetooth LE iBeacon scan service for Android
 *
 */
public class AldeRixRealBeaconService implements AldeRixService, BluetoothStateListener {

    private static final String TAG = AldeRixRealBeaconService.class.getSimpleName();

    @Inject BeaconManager beaconManager;
    @Inject BeaconConsumer beaconConsumer;
    @Inject RangeNotifier rangeNotifier;

    /**
     * stoppedByUser tells a stop asked for by the caller apart from one caused by bluetooth
     * turning off.
     */
    private boolean started;
    private boolean stoppedByUser;

    /**
     * Starts scanning for Bluetooth LE iBeacons
     */
    public synchronized void start() {

        // With bluetooth off, nothing is bound and started stays false. onBluetoothTurnedOn
        // retries start later.
        if (!isRunning()) {
            if (Utils.isBluetoothAdapterOn()) {

                // Set the ranging callback
                beaconManager.setRangeNotifier(rangeNotifier);

                // Bind the iBeacon scan consumer so that the iBeacon scanning process can start. This process
                // is an asynchronous operation, which means the app will be notified with the result in its
                // beaconConsumer.onBeaconServiceConnect() method
                beaconManager.bind(beaconConsumer);

                started = true;
                Log.d(TAG, "AldeRixRealBeaconService has started...");
            } else {
                Log.w(TAG, "AldeRixRealBeaconService failed to start with bluetooth currently turned off...the service will automatically start once bluetooth is turned on.");
            }
        }

        // This is cleared even when nothing was bound, so the bluetooth callbacks can still start
        // the scan later.
        stoppedByUser = false;
    }

    /**
     * Stops scanning for Bluetooth LE iBeacons
     */
    public synchronized void stop() {
        if (isRunning()) {

            // Unbind the iBeacon scan service
            beaconManager.unbind(beaconConsumer);

            // Set the ranging callback to null
            beaconManager.setRangeNotifier(null);
            started = false;
            Log.d(TAG, "AldeRixRealBeaconService has been stopped!");
        }

        stoppedByUser = true;
    }

    @Override
    public synchronized void onBluetoothTurnedOff() {
        // After an explicit stop, bluetooth changes never restart or stop scanning.
        if (stoppedByUser) return;

        stop();
        // stop always sets stoppedByUser, so it is reset here. That marks the stop as caused by
        // bluetooth, and onBluetoothTurnedOn will start scanning again.
        stoppedByUser = false;
    }

    @Override
    public synchronized void onBluetoothTurnedOn() {
        if (stoppedByUser) return;

        start();
    }

    /**
     * Returns a boolean value indicating whether the iBeacon scan is running
     *
     * @return a boolean value indicating whether the iBeacon scan is running
     */
    public boolean isRunning() {
        // This becomes true as soon as bind is requested, before the asynchronous connection
        // completes.
        return started;
    }

}
