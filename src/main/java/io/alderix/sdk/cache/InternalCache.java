package io.alderix.sdk.cache;

import android.util.Log;

import io.alderix.sdk.AldeRixBeaconMonitor;
import io.alderix.sdk.entity.Session;
import io.alderix.sdk.listener.SDKEventListener;

import javax.inject.Inject;

/**
 * Class which comprises of all the cache classes.
 * Implements {@link SDKEventListener} so that we can clear the cache on SDK stop or reset.
 */
public class InternalCache implements SDKEventListener {

    private static final String TAG = InternalCache.class.getSimpleName();

    // Cache objects

    @Inject
    Session session;

    @Inject
    AldeRixBeaconMonitor beaconMonitor;

    /**
     * Deletes the session, then resets the beacon monitor. Both fields must be injected first, or
     * this throws NullPointerException.
     */
    public void clear() {
        Log.d(TAG, "Clearing internal cache...");
        session.delete();
        beaconMonitor.reset();
    }

    @Override
    public void onSDKStarting() {

    }

    /**
     * Stopping and resetting both wipe the cache, but starting leaves it as is.
     */
    @Override
    public void onSDKStopping() {
        clear();
    }

    @Override
    public void onSDKReset() {
        clear();
    }
}
