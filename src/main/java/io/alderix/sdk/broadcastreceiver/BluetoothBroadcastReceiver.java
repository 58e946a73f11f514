/*
 * Turns system Bluetooth adapter state broadcasts into on/off callbacks for registered listeners.
 * The constructor registers a receiver on the given context, and each state-changed intent is
 * compared with the last state seen. Listeners are called only when that state differs from the
 * last one and is STATE_OFF or STATE_ON.
 */
package io.alderix.sdk.broadcastreceiver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import io.alderix.sdk.listener.BluetoothStateListener;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class BluetoothBroadcastReceiver {

    private final Set<BluetoothStateListener> listeners;
    /**
     * Null until the first broadcast that arrives while a listener exists, so that broadcast only
     * records a state and notifies nobody.
     */
    private Integer lastState;

    public BluetoothBroadcastReceiver(Context context) {
        // Weak keys, so a listener with no other strong reference can disappear; callers must keep
        // their own reference.
        listeners = Collections.newSetFromMap(new WeakHashMap<BluetoothStateListener, Boolean>());

        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Returning early also skips updating lastState, so changes seen while no listener
                // exists are not recorded.
                if (listeners.isEmpty()) return;

                String action = intent.getAction();
                if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                    int currentState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                    // Comparing Integer with int unboxes, so this is a numeric comparison.
                    // Example: STATE_ON, then STATE_TURNING_OFF (recorded, no callback), then
                    // STATE_OFF calls onBluetoothTurnedOff.
                    if (lastState != null && lastState != currentState) {
                        switch (currentState) {
                            case BluetoothAdapter.STATE_OFF:
                                for (BluetoothStateListener listener : listeners) listener.onBluetoothTurnedOff();
                                break;
                            case BluetoothAdapter.STATE_ON:
                                for (BluetoothStateListener listener : listeners) listener.onBluetoothTurnedOn();
                                break;
                        }
                    }

                    // Remember this state for later
                    lastState = currentState;
                }
            }
        }, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));

    }

    public void addListener(BluetoothStateListener listener) {
        listeners.add(listener);
    }

}
