package io.alderix.sdk;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.gson.JsonObject;

import io.alderix.platform.PlatformStandIn;
import io.alderix.sdk.misc.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceStateMonitorTest {

    private Application app;
    private PlatformStandIn platform;

    @Before
    public void setUp() throws Exception {
        app = Device.prepare();
        platform = new PlatformStandIn(AldeRixSDKManagerTest.KEY);
    }

    @After
    public void tearDown() {
        platform.close();
    }

    private long puts() {
        return platform.requests().stream().filter(r -> r.startsWith("PUT")).count();
    }

    private String state() {
        JsonObject metadata = platform.metadata(Utils.getUniqueID(app));
        return metadata == null ? "" : metadata.get("sdk_enabled") + " " + metadata.get("bluetooth_enabled") + " "
                + metadata.get("location_enabled");
    }

    private void awaitState(String expected) {
        Device.idleUntil(() -> state().equals(expected));
    }

    @Test
    public void deviceStateReachesThePlatformWhileStarted() {
        AldeRixSDKManager.initialize(app, AldeRixSDKManagerTest.KEY, platform.url());
        awaitState("true true true");
        Device.idle(200);
        assertEquals(1, puts());

        Device.newProcess();
        AldeRixSDKManager.initialize(app, AldeRixSDKManagerTest.KEY, platform.url());
        Device.idle(300);
        assertEquals(1, puts());

        Device.setBluetooth(false);
        awaitState("true false true");
        Device.setLocation(false);
        awaitState("true false false");
        Device.setBluetooth(true);
        Device.setLocation(true);
        awaitState("true true true");

        AldeRixSDKManager.stop();
        awaitState("false true true");
        long sent = puts();
        Device.setBluetooth(false);
        Device.idle(200);
        assertEquals(sent, puts());
    }
}
