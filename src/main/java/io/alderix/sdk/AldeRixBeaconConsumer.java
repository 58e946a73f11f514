/*
 * Starts iBeacon ranging and virtual-region monitoring once the beacon and virtual-beacon services
 * connect, using the injected managers and repositories. onBeaconServiceConnect reads monitoring
 * regions from the local repository, fetching and caching them from the server when the store is
 * empty, and hands them to startMonitoring, which ranges the first UUID that starts without error.
 * The startedMonitoring flag blocks repeated starts, is set only on success and is cleared by
 * unbindService. onDataConnectionAvailable reruns the sequence whenever the flag is still false.
 */
package io.alderix.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import io.alderix.sdk.client.Callback;
import io.alderix.sdk.client.request.MonitoringRegionsRequest;
import io.alderix.sdk.client.response.MonitoringRegionsResponse;
import io.alderix.sdk.entity.MonitoringRegion;
import io.alderix.sdk.entity.MonitoringRegionRepository;
import io.alderix.sdk.entity.AldeRixBeacon;
import io.alderix.sdk.entity.AldeRixBeaconRepository;
import io.alderix.sdk.listener.ConnectionStateListener;
import io.alderix.sdk.model.CircularRegion;
import io.alderix.sdk.virtual.VirtualBeaconConsumer;
import io.alderix.sdk.virtual.VirtualBeaconManager;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.Identifier;
import org.altbeacon.beacon.Region;

public class AldeRixBeaconConsumer implements BeaconConsumer, VirtualBeaconConsumer, ConnectionStateListener {

    private static final String TAG = AldeRixBeaconConsumer.class.getSimpleName();

    @Inject
    BeaconManager beaconManager;

    @Inject
    VirtualBeaconManager virtualBeaconManager;

    @Inject
    AldeRixContext aldeRixContext;

    @Inject
    Context context;

    @Inject
    MonitoringRegionRepository monitoringRegionRepository;

    @Inject
    AldeRixBeaconRepository aldeRixBeaconRepository;

    /**
     * Set only after a region starts ranging. A failed fetch, or a list where every start throws,
     * leaves it false so a later connect event can try again.
     */
    private boolean startedMonitoring;

    @Override
    public void onDataConnectionAvailable() {
        if (!startedMonitoring) {
            onBeaconServiceConnect();
        }

    }

    @Override
    public void onDataConnectionLost() {

    }

    @Override
    public void onBeaconServiceConnect() {

        if (startedMonitoring) {
            return;
        }

        List<MonitoringRegion> regions = monitoringRegionRepository.findAll();
        monitoringRegionRepository.close();


        // Only an empty cache triggers a fetch; a non-empty cache is used as it stands.
        if(regions.isEmpty()){
            new MonitoringRegionsRequest(aldeRixContext).invoke(new Callback<MonitoringRegionsResponse>() {
                @Override
                public void onSuccess(MonitoringRegionsResponse response) {
                    final List<MonitoringRegion> regions = Arrays.asList(response.getBody());
                    // The cache is replaced rather than merged, so regions no longer returned by
                    // the server are gone locally before monitoring starts from the fresh list.
                    monitoringRegionRepository.deleteAll();
                    monitoringRegionRepository.addOrUpdate(regions);
                    monitoringRegionRepository.close();
                    startMonitoring(regions);
                }

                @Override
                public void onError(MonitoringRegionsResponse response, Throwable e) {
                    // Errors are only logged here. startedMonitoring stays false, so the next
                    // onDataConnectionAvailable or service connect repeats the fetch.
                    Log.e(TAG, "Error fetching regions", e);
                }
            });
        } else {
            startMonitoring(regions);
        }

    }

    @Override
    public void onVirtualBeaconServiceConnect() {
        // A HashSet collapses beacons that compare equal, so duplicates from the repository become
        // a single circular region.
        Set<CircularRegion> regions = new HashSet<>();
        List<AldeRixBeacon> aldeRixBeacons = aldeRixBeaconRepository.findAllWithVirtualFlag(true);
        for (AldeRixBeacon aldeRixBeacon : aldeRixBeacons) {
            regions.add(aldeRixBeacon);
        }

        Log.d(TAG, "Started to monitor the following circular regions: " + TextUtils.join("-", regions));
        virtualBeaconManager.startMonitoringRegions(regions);

        aldeRixBeaconRepository.close();
    }

    // Ranges only the first region that can be started successfully
    private void startMonitoring(List<MonitoringRegion> regions) {
        for (MonitoringRegion cur : regions) {
            Identifier uuid = Identifier.parse(cur.getUuid());
            Identifier major = Identifier.fromInt(cur.getMajor());
            // The region id is the UUID text and major and minor are null, so ranging matches
            // every beacon with that UUID.
            Region altBeaconRegion = new Region(uuid + "", uuid, null, null);
            try {
                // Stopping first clears any ranging already registered under the same region
                // before it starts again.
                beaconManager.stopRangingBeaconsInRegion(altBeaconRegion);
                beaconManager.startRangingBeaconsInRegion(altBeaconRegion);
                startedMonitoring = true;
                Log.d(TAG, "Started to monitor beacons with UUID: " + uuid);
                break;
            } catch (RemoteException e) {
                Log.e(TAG, "Failed to start region monitoring", e);
            }
        }
    }

    @Override
    public Context getApplicationContext() {
        return context;
    }

    @Override
    public void unbindService(ServiceConnection serviceConnection) {
        // Clearing the flag before unbinding lets the next onBeaconServiceConnect start ranging
        // afresh.
        startedMonitoring = false;
        context.unbindService(serviceConnection);
    }

    @Override
    public boolean bindService(Intent intent, ServiceConnection serviceConnection, int i) {
        return context.bindService(intent, serviceConnection, i);
    }

}
