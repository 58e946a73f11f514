/*
 * Checks how the SDK gets the regions it ranges: from the platform on the first run, from the
 * store afterwards, and again from the platform when a failed fetch is retried on a connectivity
 * broadcast. Two regions are on the platform, and awaitRanging expects exactly one ranged region,
 * with the UUID of the first.
 */
package io.alderix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.altbeacon.beacon.BeaconManager;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

public class MonitoringRegionsTest extends SdkTest {

    @Before
    public void addPlatformData() {
        platform.addRegion(UUID, 1);
        platform.addRegion("2f234454-cf6d-4a0f-adf2-f4911ba9ffa6", 2);
    }

    private void awaitRanging() {
        BeaconManager beaconManager = BeaconManager.getInstanceForApplication(app);
        Device.idleUntil(() -> !beaconManager.getRangedRegions().isEmpty());
        assertEquals(1, beaconManager.getRangedRegions().size());
        assertEquals(UUID, beaconManager.getRangedRegions().iterator().next().getId1().toString());
    }

    @Test
    public void regionsAreFetchedOnceThenTakenFromStore() {
        AldeRixSDKManager.initialize(app, KEY, platform.url());
        awaitRanging();
        assertEquals(1, count(platform, "GET /api/monitoringregions"));

        Device.newProcess();
        AldeRixSDKManager.initialize(app, KEY, platform.url());
        awaitRanging();
        // Still one GET after a new process, so the regions came from the store.
        assertEquals(1, count(platform, "GET /api/monitoringregions"));
    }

    @Test
    public void aFailedFetchIsRetriedWhenTheDataConnectionReturns() {
        platform.setDown(true);
        AldeRixSDKManager.initialize(app, KEY, platform.url());
        Device.idleUntil(() -> count(platform, "GET /api/monitoringregions") == 1);
        // With the platform down the fetch fails, and idling past the single GET shows that
        // nothing was ranged from it.
        Device.idle(100);
        assertTrue(BeaconManager.getInstanceForApplication(app).getRangedRegions().isEmpty());

        platform.setDown(false);
        // A disconnect followed by a reconnect produces the broadcast that the retry follows.
        setNetwork(false);
        setNetwork(true);
        awaitRanging();
        assertEquals(2, count(platform, "GET /api/monitoringregions"));
    }

    private void setNetwork(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The arguments are the detailed state, type, subtype, availability and, last, the value
        // NetworkInfo.isConnected will return.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected));
        // Changing the shadow alone notifies no one, so CONNECTIVITY_ACTION is sent for receivers
        // watching the connection.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Device.idle(20);
    }
}
