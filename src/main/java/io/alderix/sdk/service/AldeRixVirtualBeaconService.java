package io.alderix.sdk.service;

import android.content.Context;
import android.util.Log;

import io.alderix.sdk.listener.LocationStateListener;
import io.alderix.sdk.misc.Utils;
import io.alderix.sdk.virtual.VirtualBeaconConsumer;
import io.alderix.sdk.virtual.VirtualBeaconManager;
import io.alderix.sdk.virtual.VirtualRegionMonitor;

import javax.inject.Inject;

/**
 * This is the main virtual iBeacon scan service for Android
 *
 */
public class AldeRixVirtualBeaconService implements AldeRixService, LocationStateListener {

    private static final String TAG = AldeRixVirtualBeaconService.class.getSimpleName();

    /**
     * context is only used to check whether location service is enabled.
     */
    @Inject VirtualBeaconManager virtualBeaconManager;
    @Inject VirtualBeaconConsumer virtualBeaconConsumer;
    @Inject VirtualRegionMonitor regionMonitor;
    @Inject Context context;

    /**
     * stoppedByUser tells a stop asked for by the caller apart from one caused by location service
     * turning off.
     */
    private boolean started;
    private boolean stoppedByUser;

    /**
     * Starts scanning for virtual iBeacons
     */
    public synchronized void start() {
        // With location off, nothing is bound and started stays false. onLocationServiceEnabled
        // retries start later.
        if (!isRunning()) {
            if (Utils.isLocationEnabled(context)) {
                // Set the virtual region monitoring callback
                virtualBeaconManager.setVirtualRegionMonitor(regionMonitor);

                // Bind the virtual iBeacon consumer so that the region monitoring can start. This process
                // is an asynchronous operation, which means the app will be notified with the result in its
                // virtualBeaconConsumer.onVirtualBeaconServiceConnect() method
                virtualBeaconManager.bind(virtualBeaconConsumer);
                started = true;
                Log.d(TAG, "AldeRixVirtualBeaconService has started...");
            } else {
                Log.w(TAG, "AldeRixVirtualBeaconService failed to start with location service currently turned off...the service will automatically start once location service is turned on.");
            }
        }
        // This is cleared even when nothing was bound, so location callbacks can still start
        // monitoring later.
        stoppedByUser = false;
    }

    /**
     * Stops scanning for virtual iBeacons
     */
    public synchronized void stop() {
        if (isRunning()) {
            // Unbind the virtual iBeacon service
            virtualBeaconManager.unbind(virtualBeaconConsumer);
            // Set the region monitoring callback to null
            virtualBeaconManager.setVirtualRegionMonitor(null);
            started = false;
            Log.d(TAG, "AldeRixVirtualBeaconService has been stopped!");
        }
        stoppedByUser = true;
    }

    @Override
    public synchronized void onLocationServiceEnabled() {
        // After an explicit stop, location changes never restart monitoring.
        if (stoppedByUser) return;

        start();
    }

    @Override
    public synchronized void onLocationServiceDisabled() {
        if (stoppedByUser) return;

        stop();
        // stop always sets stoppedByUser, so it is reset here. That marks the stop as caused by
        // location, and re-enabling location starts monitoring again.
        stoppedByUser = false;
    }

    /**
     * Returns a boolean value indicating whether the virtual iBeacon scan is running
     *
     * @return a boolean value indicating whether the virtual iBeacon scan is running
     */
    public boolean isRunning() {
        // This becomes true as soon as bind is requested, not when the client actually connects.
        return started;
    }

}
