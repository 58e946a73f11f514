package io.alderix.sdk;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import io.alderix.platform.PlatformStandIn;
import io.alderix.sdk.service.AldeRixService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TogglesTest {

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

    private String scanning() {
        Object sdk = Device.get(AldeRixSDKManager.class, "instance", null);
        return ((AldeRixService) Device.get(AldeRixSDKManager.class, "realBeaconService", sdk)).isRunning() + " "
                + ((AldeRixService) Device.get(AldeRixSDKManager.class, "virtualBeaconService", sdk)).isRunning();
    }

    @Test
    public void bluetoothAndLocationPauseAndResumeTheirScansUntilStopped() {
        AldeRixSDKManager.initialize(app, AldeRixSDKManagerTest.KEY, platform.url());
        Device.idle(50);
        assertEquals("true true", scanning());

        Device.setBluetooth(false);
        assertEquals("false true", scanning());
        Device.setLocation(false);
        Device.idle(20);
        assertEquals("false false", scanning());
        Device.setBluetooth(true);
        assertEquals("true false", scanning());
        Device.setLocation(true);
        Device.idle(20);
        assertEquals("true true", scanning());

        AldeRixSDKManager.stop();
        Device.setBluetooth(false);
        Device.setLocation(false);
        Device.setBluetooth(true);
        Device.setLocation(true);
        Device.idle(20);
        assertEquals("false false", scanning());
    }
}
