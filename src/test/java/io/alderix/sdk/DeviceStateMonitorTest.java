/*
 * Checks that the SDK sends the device's state to the platform as metadata, by polling the
 * metadata stored for this device's id and counting the PUT requests. state() joins three fields
 * in a fixed order: for example "true false true" means started, Bluetooth off and location on. It
 * is empty until any metadata has arrived.
 */
package io.alderix.sdk;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;

import io.alderix.platform.PlatformStandIn;
import io.alderix.sdk.misc.Utils;

import org.junit.Test;

public class DeviceStateMonitorTest extends SdkTest {

    private String state() {
        JsonObject metadata = platform.metadata(Utils.getUniqueID(app));
        return metadata == null ? "" : metadata.get("sdk_enabled") + " " + metadata.get("bluetooth_enabled") + " "
                + metadata.get("location_enabled");
    }

    private void awaitState(String expected) {
        Device.idleUntil(() -> state().equals(expected));
    }

    @Test
    public void deviceStateReachesThePlatformWhileStarted() throws Exception {
        AldeRixSDKManager.initialize(app, KEY, platform.url());
        awaitState("true true true");
        Device.idle(200);
        // The idle after the first match shows that one unchanged state is sent only once.
        assertEquals(1, count(platform, "PUT"));

        Device.newProcess();
        AldeRixSDKManager.initialize(app, KEY, platform.url());
        Device.idle(300);
        // A new process with an unchanged state sends no new PUT.
        assertEquals(1, count(platform, "PUT"));

        Device.setBluetooth(false);
        awaitState("true false true");
        Device.setLocation(false);
        awaitState("true false false");
        Device.setBluetooth(true);
        Device.setLocation(true);
        awaitState("true true true");

        AldeRixSDKManager.stop();
        // Stopping is itself reported, but after that, state changes are no longer sent.
        awaitState("false true true");
        long sent = count(platform, "PUT");
        Device.setBluetooth(false);
        Device.idle(200);
        assertEquals(sent, count(platform, "PUT"));

        AldeRixSDKManager.start();
        // Starting again sends the state as it is now, including the Bluetooth change made while
        // stopped.
        awaitState("true false true");
        Device.idle(100);
        try (PlatformStandIn moved = new PlatformStandIn(KEY)) {
            Device.newProcess();
            AldeRixSDKManager.initialize(app, KEY, moved.url());
            // A different base URL means a different platform, so the unchanged state is sent to
            // it once more.
            Device.idleUntil(() -> count(moved, "PUT") == 1);
        }
    }
}
