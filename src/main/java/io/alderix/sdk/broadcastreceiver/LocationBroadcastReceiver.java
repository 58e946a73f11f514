/*
 * Tells registered listeners when location services become enabled or disabled. The state is read
 * with Utils.isLocationEnabled at construction and again on each providers-changed broadcast. A
 * callback fires only when the ENABLED/DISABLED value differs from the last one. A provider
 * broadcast that leaves that value unchanged notifies nobody.
 */
package io.alderix.sdk.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;

import io.alderix.sdk.listener.LocationStateListener;
import io.alderix.sdk.misc.Utils;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class LocationBroadcastReceiver {

    private enum State {
        ENABLED, DISABLED
    }

    private final Set<LocationStateListener> listeners;
    private State lastState;

    public LocationBroadcastReceiver(Context context) {
        // Weak keys, so callers must hold their listeners themselves or they vanish.
        listeners = Collections.newSetFromMap(new WeakHashMap<LocationStateListener, Boolean>());

        // Get state of location service on start-up
        lastState = getLocationState(context);

        // Registered after the start-up read, so lastState is never null here.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // While no listener exists, lastState keeps its old value, so a toggle that
                // returns to that value before a listener is added is never reported.
                if (listeners.isEmpty()) return;

                State currentState = getLocationState(context);
                // Example: ENABLED, then one provider turns off but the result is still ENABLED,
                // so there is no callback; when the result becomes DISABLED,
                // onLocationServiceDisabled is called.
                if (lastState != currentState) {
                    // Remember this state for later
                    lastState = currentState;

                    // Process logic once state has been changed
                    switch (currentState) {
                        case ENABLED:
                            for (LocationStateListener listener : listeners)
                                listener.onLocationServiceEnabled();
                            break;
                        case DISABLED:
                            for (LocationStateListener listener : listeners)
                                listener.onLocationServiceDisabled();
                            break;
                    }
                }
            }
        }, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
    }

    public void addListener(LocationStateListener listener) {
        listeners.add(listener);
    }

    private State getLocationState(Context context) {
        return Utils.isLocationEnabled(context) ? State.ENABLED : State.DISABLED;
    }

}
