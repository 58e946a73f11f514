/*
 * Reports device and SDK state to the server as metadata updates. Bluetooth and location toggles
 * send one key each, but only while sdkEnabled is true. onSDKStarting turns that flag on and sends
 * a full snapshot only when its hash differs from the one stored after the last successful start.
 * onSDKStopping turns the flag off, always reports the SDK as disabled and clears the stored hash,
 * while onSDKReset silences reporting without sending a request. Toggle and stop requests share a
 * callback that ignores the result.
 */
package io.alderix.sdk;

import io.alderix.sdk.client.Callback;
import io.alderix.sdk.client.request.UpdateMetadataRequest;
import io.alderix.sdk.client.response.UpdateMetadataResponse;
import io.alderix.sdk.listener.BluetoothStateListener;
import io.alderix.sdk.listener.LocationStateListener;
import io.alderix.sdk.listener.SDKEventListener;
import io.alderix.sdk.misc.Preference;
import io.alderix.sdk.misc.Utils;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class DeviceStateMonitor implements BluetoothStateListener, LocationStateListener, SDKEventListener {

    private final String BLUETOOTH_ENABLED = "bluetooth_enabled";

    private final String SDK_ENABLED = "sdk_enabled";

    private final String LOCATION_ENABLED = "location_enabled";

    /**
     * Preference key under which the hash of the last snapshot the server accepted is kept.
     */
    private final String SDK_STARTED_METADATA_HASH = "SDK_STARTED_METADATA_HASH";

    /**
     * Starts false, so toggle events that arrive before onSDKStarting are dropped rather than
     * reported.
     */
    private boolean sdkEnabled;


    @Inject
    AldeRixContext aldeRixContext;

    @Inject
    Preference preference;

    private final Callback<UpdateMetadataResponse> NIL_CALLBACK = new Callback<UpdateMetadataResponse>() {
        @Override
        public void onSuccess(UpdateMetadataResponse response) {
            // Nothing to do here
        }

        @Override
        public void onError(UpdateMetadataResponse response, Throwable throwable) {
            // Nothing to do here
        }

    };

    @Override
    public void onBluetoothTurnedOff() {
        if(!sdkEnabled){
            return;
        }
        Map<String, Object> data = new HashMap<>();
        data.put(BLUETOOTH_ENABLED, false);
        new UpdateMetadataRequest(aldeRixContext, data).invoke(NIL_CALLBACK);
    }

    @Override
    public void onBluetoothTurnedOn() {
        if(!sdkEnabled){
            return;
        }
        Map<String, Object> data = new HashMap<>();
        data.put(BLUETOOTH_ENABLED, true);
        new UpdateMetadataRequest(aldeRixContext, data).invoke(NIL_CALLBACK);
    }

    @Override
    public void onLocationServiceEnabled() {
        if(!sdkEnabled){
            return;
        }
        Map<String, Object> data = new HashMap<>();
        data.put(LOCATION_ENABLED, true);
        new UpdateMetadataRequest(aldeRixContext, data).invoke(NIL_CALLBACK);
    }

    @Override
    public void onLocationServiceDisabled() {
        if(!sdkEnabled){
            return;
        }
        Map<String, Object> data = new HashMap<>();
        data.put(LOCATION_ENABLED, false);
        new UpdateMetadataRequest(aldeRixContext, data).invoke(NIL_CALLBACK);
    }

    @Override
    public void onSDKStarting() {


        sdkEnabled = true;

        Map<String, Object> data = new HashMap<>();
        data.put(SDK_ENABLED, sdkEnabled);
        data.put(BLUETOOTH_ENABLED, Utils.isBluetoothAdapterOn());
        data.put(LOCATION_ENABLED, Utils.isLocationEnabled(aldeRixContext.getApplicationContext()));

        // The hash covers all three values, so a change in any of them, such as Bluetooth off now
        // after a start with it on, causes a new request.
        final String currentMetadataHash = Utils.createHash(data);
        final String lastMetadataHash = preference.getString(SDK_STARTED_METADATA_HASH, null);

        //check if there has been a change
        if(currentMetadataHash.equals(lastMetadataHash)){
            //no change? nothing else to do
            return;
        }

        // The hash is stored only on success; a failed request leaves the old value, so the next
        // start sends the snapshot again.
        new UpdateMetadataRequest(aldeRixContext, data).invoke(new Callback<UpdateMetadataResponse>() {
            @Override
            public void onSuccess(UpdateMetadataResponse response) {
                preference.setString(SDK_STARTED_METADATA_HASH, currentMetadataHash);
            }

            @Override
            public void onError(UpdateMetadataResponse response, Throwable e) {
                // NOOP
            }

        });

    }

    @Override
    public void onSDKStopping() {

        sdkEnabled = false;

        Map<String, Object> data = new HashMap<>();
        data.put(SDK_ENABLED, sdkEnabled);

        new UpdateMetadataRequest(aldeRixContext, data).invoke(NIL_CALLBACK);

        // Storing null makes the next start's comparison fail, so the next onSDKStarting always
        // sends, even when all three values match the last snapshot.
        preference.setString(SDK_STARTED_METADATA_HASH, null);

    }

    @Override
    public void onSDKReset() {
        // Silences toggle reporting and forgets the stored hash, so the next start sends its
        // snapshot under the new key or base URL.
        sdkEnabled = false;
        preference.setString(SDK_STARTED_METADATA_HASH, null);
    }

}
