/*
 * Reports changes in data-network availability to registered listeners. Availability is reduced to
 * CONNECTED or DISCONNECTED by Utils.isNetworkAvailable. It is read once at construction and again
 * on every connectivity or Wi-Fi network-state broadcast. Listeners are called only when the value
 * differs from the last one. If both actions arrive for one change, only the first notifies
 * anyone.
 */
package io.alderix.sdk.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import io.alderix.sdk.listener.ConnectionStateListener;
import io.alderix.sdk.misc.Utils;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class ConnectionBroadcastReceiver {

    private enum State {
        CONNECTED, DISCONNECTED
    }

    private final Set<ConnectionStateListener> listeners;
    private State lastState;

    public ConnectionBroadcastReceiver(Context context) {
        // Weak keys, so listeners with no other strong reference are dropped silently.
        listeners = Collections.newSetFromMap(new WeakHashMap<ConnectionStateListener, Boolean>());

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);

        // Get state of network connection on start-up
        lastState = getConnectionState(context);

        // Registered after the initial read, so the first broadcast is compared with the real
        // start-up state, not null.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // lastState is not updated here. Example: start CONNECTED, network drops while no
                // listener exists, a listener is added, and the network returns; the result is
                // CONNECTED against the stale CONNECTED, so no callback fires.
                if (listeners.isEmpty()) return;

                State currentState = getConnectionState(context);
                // Both the connectivity and the Wi-Fi action lead here, and only a real change
                // passes.
                if (lastState != currentState) {
                    // Remember this state for later
                    lastState = currentState;

                    // Process logic once state has been changed
                    switch (currentState) {
                        case CONNECTED:
                            for (ConnectionStateListener listener : listeners)
                                listener.onDataConnectionAvailable();
                            break;
                        case DISCONNECTED:
                            for (ConnectionStateListener listener : listeners)
                                listener.onDataConnectionLost();
                            break;
                    }
                }

            }
        }, filter);
    }

    public void addListener(ConnectionStateListener listener) {
        listeners.add(listener);
    }

    /**
     * Any error or edge case is handled by Utils.isNetworkAvailable, and its boolean is all this
     * class sees.
     */
    private State getConnectionState(Context context) {
        return Utils.isNetworkAvailable(context) ? State.CONNECTED : State.DISCONNECTED;
    }

}
