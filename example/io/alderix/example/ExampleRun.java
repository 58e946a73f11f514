/*
 * Drives ExampleApp through one scripted session under Robolectric. The class setup starts a
 * PlatformStandIn holding one region and two beacons and points the app at it through a system
 * property. The test then plays the device's events in order and finally prints the SDK's log
 * lines and the check-ins, check-outs and metadata the platform recorded. Each event is followed
 * by idling the main looper, so that the SDK's network answers and broadcasts are handled before
 * the next event.
 */
package io.alderix.example;

import android.app.Application;

import com.google.android.gms.location.LocationServices;

import io.alderix.platform.PlatformStandIn;
import io.alderix.sdk.AldeRixSDKManager;
import io.alderix.sdk.Device;
import io.alderix.sdk.misc.Utils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * Runs ExampleApp under Robolectric against the platform stand-in, does the device's part (Bluetooth
 * turned on, a beacon sighted, a walk into a virtual beacon's circle and out of range) and prints what
 * the SDK did and what the stand-in received.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApp.class)
public class ExampleRun {

    private static final String UUID = "f7826da6-4fa2-4e98-8024-bc5b71e0893e";
    private static PlatformStandIn platform;

    @BeforeClass
    public static void startPlatform() throws Exception {
        platform = new PlatformStandIn(ExampleApp.API_KEY);
        platform.addRegion(UUID, 12);
        // The cafe beacon's coordinates are the first position the device is moved to below, which
        // is what puts the device inside its circle.
        platform.addBeacon("entrance", 12, 7, 52.5200, 13.4050, 0, "welcome", "lobby");
        platform.addBeacon("cafe", 12, 100, 52.5210, 13.4060, 50, "coffee");
        // This has to happen in the class setup, before Robolectric creates ExampleApp, because
        // onCreate reads the property only once.
        System.setProperty(ExampleApp.BASE_URL_PROPERTY, platform.url());
    }

    @AfterClass
    public static void stopPlatform() {
        platform.close();
    }

    @Test
    public void run() {
        Application app = RuntimeEnvironment.getApplication();
        Device.idle(300);
        System.out.println("device: Bluetooth on");
        Device.bindBeaconService(app);
        Device.setBluetooth(true);
        Device.idle(300);

        System.out.println("device: the entrance beacon is in range");
        Device.sight(Device.beacon(UUID, 12, 7));
        Device.sight(Device.beacon(UUID, 12, 7));

        System.out.println("device: walking into the cafe's circle");
        LocationServices.GeofencingApi.setDeviceLocation(52.5210, 13.4060);
        Device.idle(300);
        System.out.println("device: walking out of it");
        // This is about 0.01 degrees north and east of the cafe's point, roughly a kilometre,
        // which takes the device well outside the circle.
        LocationServices.GeofencingApi.setDeviceLocation(52.5300, 13.4200);
        Device.idle(300);

        // The SDK is stopped before the logs are read, so the lines it writes while stopping are
        // included in the printout.
        AldeRixSDKManager.stop();
        Device.idle(300);
        // ShadowLog also holds lines from Android and the libraries, so only the SDK's tags and
        // the virtual beacon manager's tag are printed.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.startsWith("AldeRix") || item.tag.equals("VirtualBeaconManager")) {
                System.out.println("sdk: " + item.tag + ": " + item.msg);
            }
        }
        System.out.println("platform received check-ins " + platform.checkIns());
        System.out.println("platform received check-outs " + platform.checkOuts());
        System.out.println("platform holds metadata " + platform.metadata(Utils.getUniqueID(app)));
    }
}
