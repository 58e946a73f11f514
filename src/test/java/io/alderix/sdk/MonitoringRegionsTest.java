package io.alderix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import io.alderix.platform.PlatformStandIn;

import org.altbeacon.beacon.BeaconManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class MonitoringRegionsTest {

    private Application app;
    private PlatformStandIn platform;

    @Before
    public void setUp() throws Exception {
        app = Device.prepare();
        platform = new PlatformStandIn(AldeRixSDKManagerTest.KEY);
        platform.addRegion(AldeRixSDKManagerTest.UUID, 1);
        platform.addRegion("2f234454-cf6d-4a0f-adf2-f4911ba9ffa6", 2);
    }

    @After
    public void tearDown() {
        platform.close();
    }

    private long regionRequests() {
        return platform.requests().stream().filter(r -> r.equals("GET /api/monitoringregions")).count();
    }

    private void awaitRanging() {
        BeaconManager beaconManager = BeaconManager.getInstanceForApplication(app);
        Device.idleUntil(() -> !beaconManager.getRangedRegions().isEmpty());
        assertEquals(1, beaconManager.getRangedRegions().size());
        assertEquals(AldeRixSDKManagerTest.UUID, beaconManager.getRangedRegions().iterator().next().getId1().toString());
    }

    @Test
    public void regionsAreFetchedOnceThenTakenFromStore() {
        AldeRixSDKManager.initialize(app, AldeRixSDKManagerTest.KEY, platform.url());
        awaitRanging();
        assertEquals(1, regionRequests());

        Device.newProcess();
        AldeRixSDKManager.initialize(app, AldeRixSDKManagerTest.KEY, platform.url());
        awaitRanging();
        assertEquals(1, regionRequests());
    }

    @Test
    public void aFailedFetchIsRetriedWhenTheDataConnectionReturns() {
        platform.setDown(true);
        AldeRixSDKManager.initialize(app, AldeRixSDKManagerTest.KEY, platform.url());
        Device.idleUntil(() -> regionRequests() == 1);
        Device.idle(100);
        assertTrue(BeaconManager.getInstanceForApplication(app).getRangedRegions().isEmpty());

        platform.setDown(false);
        setNetwork(false);
        setNetwork(true);
        awaitRanging();
        assertEquals(2, regionRequests());
    }

    private void setNetwork(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Device.idle(20);
    }
}
