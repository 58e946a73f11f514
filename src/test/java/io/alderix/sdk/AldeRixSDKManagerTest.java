/*
 * Checks AldeRixSDKManager's rules for initialize, start and stop against the platform from
 * SdkTest, with one region added before each test. The tests record the SDK's local broadcasts,
 * reach the virtual beacon manager's Google API client through the SDK's graph by reflection, and
 * list the services Robolectric saw started or stopped. Device.newProcess between steps clears the
 * statics, so the next initialize behaves as in a fresh process that still has its stored data.
 */
package io.alderix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.common.api.GoogleApiClient;

import io.alderix.sdk.intent.SDKReset;
import io.alderix.sdk.intent.SDKStarted;
import io.alderix.sdk.intent.SDKStopped;
import io.alderix.sdk.service.AldeRixVirtualBeaconService;
import io.alderix.sdk.virtual.VirtualBeaconManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.altbeacon.beacon.BeaconManager;
import org.junit.Before;
import org.junit.Test;

public class AldeRixSDKManagerTest extends SdkTest {

    private final List<String> events = new ArrayList<>();

    @Before
    public void addPlatformData() {
        platform.addRegion(UUID, 1);
    }

    /**
     * This uses LocalBroadcastManager, so it hears only in-process broadcasts, and it cuts the
     * action prefix to leave names such as STATE_STARTED. It must be called after
     * Device.newProcess, which drops the LocalBroadcastManager instance and its receivers.
     */
    private void recordEvents() {
        IntentFilter filter = new IntentFilter(SDKStarted.ACTION_STATE_STARTED);
        filter.addAction(SDKStopped.ACTION_STATE_STOPPED);
        filter.addAction(SDKReset.ACTION_STATE_RESET);
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                events.add(intent.getAction().replace("io.alderix.sdk.intent.", ""));
            }
        }, filter);
    }

    /**
     * Walks from AldeRixVirtualBeaconService in the graph to its virtualBeaconManager, then to
     * that manager's googleApiClient, and reports whether the client is connected.
     */
    private boolean virtualConnected() {
        return ((GoogleApiClient) Device.get(VirtualBeaconManager.class, "googleApiClient",
                Device.get(AldeRixVirtualBeaconService.class, "virtualBeaconManager",
                        Device.graph(AldeRixVirtualBeaconService.class)))).isConnected();
    }

    /**
     * Drains one of Robolectric's intent queues: each call of next removes one intent, and null
     * ends the list. A queue drained once stays empty for the next drain.
     */
    private static List<String> services(Supplier<Intent> next) {
        List<String> names = new ArrayList<>();
        for (Intent intent = next.get(); intent != null; intent = next.get()) names.add(intent.getComponent().getClassName());
        return names;
    }

    @Test
    public void initializeStartsBothScansAndStopStopsThemForTheNextRun() {
        recordEvents();
        AldeRixSDKManager.initialize(app, KEY, platform.url());
        BeaconManager beaconManager = BeaconManager.getInstanceForApplication(app);
        // Ranging starts only once the regions have come back from the platform, so the test idles
        // until a ranged region appears.
        Device.idleUntil(() -> !beaconManager.getRangedRegions().isEmpty());

        assertTrue(AldeRixSDKManager.isStarted());
        assertEquals(UUID, beaconManager.getRangedRegions().iterator().next().getId1().toString());
        assertTrue(virtualConnected());
        assertTrue(services(shadowOf(app)::getNextStartedService).contains(BackgroundService.class.getName()));
        assertEquals(List.of("STATE_STARTED"), events);

        AldeRixSDKManager.stop();
        Device.idle(50);
        assertFalse(AldeRixSDKManager.isStarted());
        assertEquals(List.of("STATE_STARTED", "STATE_STOPPED"), events);
        assertFalse(virtualConnected());
        // Stopping releases exactly one service connection.
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
        assertTrue(services(shadowOf(app)::getNextStoppedService).contains(BackgroundService.class.getName()));

        // In a new process, initialize with autoStart true still leaves the SDK stopped, so the
        // earlier stop outlives the process.
        Device.newProcess();
        AldeRixSDKManager.initialize(app, KEY, platform.url(), true);
        assertFalse(AldeRixSDKManager.isStarted());
    }

    @Test
    public void autoStartFalseLeavesTheSdkStopped() {
        AldeRixSDKManager.initialize(app, KEY, platform.url(), false);
        assertFalse(AldeRixSDKManager.isStarted());
        assertFalse(services(shadowOf(app)::getNextStartedService).contains(BackgroundService.class.getName()));
    }

    @Test
    public void initializeGuardsItsOrderAndReportsAChangedKey() {
        assertThrows(RuntimeException.class, AldeRixSDKManager::start);
        assertThrows(RuntimeException.class, AldeRixSDKManager::isStarted);
        AldeRixSDKManager.initialize(app, KEY, platform.url(), false);
        // A second initialize in the same process throws, which is why every later initialize here
        // follows Device.newProcess.
        assertThrows(RuntimeException.class, () -> AldeRixSDKManager.initialize(app, KEY, platform.url(), false));

        Device.newProcess();
        recordEvents();
        AldeRixSDKManager.initialize(app, KEY, platform.url(), false);
        Device.idle(20);
        // Same key and URL as the previous run, so no broadcast at all, since autoStart is false.
        assertTrue(events.isEmpty());

        Device.newProcess();
        recordEvents();
        AldeRixSDKManager.initialize(app, "another-key", platform.url(), false);
        Device.idle(20);
        // A key different from the last run's makes initialize broadcast STATE_RESET, and nothing
        // more because autoStart is false.
        assertEquals(List.of("STATE_RESET"), events);
    }
}
