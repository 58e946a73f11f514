/*
 * An empty started service whose only role is to hold the process while the SDK runs.
 */
package io.alderix.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keeps the app's process alive while the SDK is started: AldeRixSDKManager.start() starts it and
 * stop() stops it. It does no work of its own.
 */
public class BackgroundService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY has Android recreate the service after it kills the process.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
