/*
 * Checks that turning Bluetooth or location off and on pauses and resumes the real-beacon and the
 * virtual-beacon service each on its own, and that after stop neither service comes back.
 */
package io.alderix.sdk;

import static org.junit.Assert.assertEquals;

import io.alderix.sdk.service.AldeRixService;

import org.junit.Test;

public class TogglesTest extends SdkTest {

    private String scanning() {
        // Fields are read by name: a null target reads the static instance field, and that object
        // is then the target for both service fields.
        Object sdk = Device.get(AldeRixSDKManager.class, "instance", null);
        // Reported as real, then virtual: "false true" means only the real-beacon service is
        // paused.
        return ((AldeRixService) Device.get(AldeRixSDKManager.class, "realBeaconService", sdk)).isRunning() + " "
                + ((AldeRixService) Device.get(AldeRixSDKManager.class, "virtualBeaconService", sdk)).isRunning();
    }

    @Test
    public void bluetoothAndLocationPauseAndResumeTheirScansUntilStopped() {
        AldeRixSDKManager.initialize(app, KEY, platform.url());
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
