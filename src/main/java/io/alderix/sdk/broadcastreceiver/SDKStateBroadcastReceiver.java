/*
 * Relays the SDK's started, stopped and reset events to registered listeners. It listens through
 * LocalBroadcastManager, so only broadcasts sent inside this app process arrive. Each intent is
 * mapped to a State, and the matching callback fires only when that State differs from the last
 * one received. Repeats of the same event are dropped.
 */
package io.alderix.sdk.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import io.alderix.sdk.intent.SDKReset;
import io.alderix.sdk.intent.SDKStarted;
import io.alderix.sdk.intent.SDKStopped;
import io.alderix.sdk.listener.SDKEventListener;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class SDKStateBroadcastReceiver {

    private enum State {
        STARTED, STOPPED, RESET
    }

    private final Set<SDKEventListener> listeners;
    /**
     * Starts as null, so the first event that arrives while a listener exists always produces a
     * callback.
     */
    private State lastState;

    public SDKStateBroadcastReceiver(Context context) {
        listeners = Collections.newSetFromMap(new WeakHashMap<SDKEventListener, Boolean>());

        IntentFilter filter = new IntentFilter();
        filter.addAction(SDKStarted.ACTION_STATE_STARTED);
        filter.addAction(SDKStopped.ACTION_STATE_STOPPED);
        filter.addAction(SDKReset.ACTION_STATE_RESET);

        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Events that arrive while no listener exists are not recorded in lastState.
                if (listeners.isEmpty()) return;

                // Any action other than started or stopped is treated as RESET; the filter limits
                // the actions to these three.
                State currentState = intent.getAction().equals(SDKStarted.ACTION_STATE_STARTED) ? State.STARTED :
                        intent.getAction().equals(SDKStopped.ACTION_STATE_STOPPED) ? State.STOPPED : State.RESET;
                // Example: STOPPED, then STARTED, then STARTED calls onSDKStopping, then
                // onSDKStarting, then nothing. A second reset in a row is dropped the same way.
                if (lastState != currentState) {
                    switch (currentState) {
                        case STARTED:
                            for (SDKEventListener listener : listeners) listener.onSDKStarting();
                            break;
                        case STOPPED:
                            for (SDKEventListener listener : listeners) listener.onSDKStopping();
                            break;
                        case RESET:
                            for (SDKEventListener listener : listeners) listener.onSDKReset();
                            break;
                    }
                }

                // Remember this state for later
                lastState = currentState;
            }
        }, filter);
    }

    public void addListener(SDKEventListener listener) {
        listeners.add(listener);
    }

}
