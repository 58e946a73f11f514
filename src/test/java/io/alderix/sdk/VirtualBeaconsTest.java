/*
 * Checks virtual beacons, the geofences the SDK sets up for the platform's beacons, by moving the
 * device with setDeviceLocation. Entering one checks it in and checks out the one before it as
 * implied. A repeated ENTER changes nothing, and leaving every geofence checks the last one out
 * without the flag. A new process sets the geofences up again.
 */
package io.alderix.sdk;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.android.gms.location.LocationServices;
import com.google.gson.JsonObject;

import io.alderix.sdk.model.BeaconNotificationObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;

public class VirtualBeaconsTest extends SdkTest {

    private final List<BeaconNotificationObject> notifications = new ArrayList<>();

    @Before
    public void addPlatformData() {
        platform.addRegion(UUID, 12);
        platform.addBeacon("entrance", 12, 7, 52.52, 13.405, 0, "welcome");
        platform.addBeacon("cafe", 12, 100, 52.521, 13.406, 200, "coffee");
        platform.addBeacon("bar", 12, 101, 52.5215, 13.406, 20, "drinks");
    }

    private void moveTo(double lat, double lng) {
        LocationServices.GeofencingApi.setDeviceLocation(lat, lng);
        Device.idle(100);
    }

    private static String checks(List<JsonObject> bodies) {
        StringBuilder checks = new StringBuilder();
        // A body with impliedCheckout gets an i after its minor, so check-outs for 7 and 100 read
        // "7i 100i".
        for (JsonObject body : bodies) checks.append(body.get("minor")).append(body.has("impliedCheckout") ? "i " : " ");
        return checks.toString().trim();
    }

    @Test
    public void enteringAndLeavingVirtualBeaconsChecksThemInAndOut() {
        AldeRixSDKManager.addListener(notifications::add);
        AldeRixSDKManager.initialize(app, KEY, platform.url());
        Device.idleUntil(() -> platform.requests().contains("GET /api/monitoringregions"));
        // Real beacon 7 is sighted once, so it is checked in before any geofence is entered.
        Device.sight(Device.beacon(UUID, 12, 7));
        Device.sight();

        // This point is about 56 m from cafe and 111 m from bar; cafe is checked in and replaces
        // beacon 7, whose check-out is implied.
        moveTo(52.5205, 13.406);
        Device.awaitEquals("7 100", () -> checks(platform.checkIns()));
        Device.awaitEquals("7i", () -> checks(platform.checkOuts()));
        assertEquals(Set.of("welcome"), notifications.get(notifications.size() - 1).getOldTagsSet().getTags());
        assertEquals(Set.of("coffee"), notifications.get(notifications.size() - 1).getNewTagsSet().getTags());

        // On bar's own coordinates, about 56 m from cafe: bar is checked in and cafe is checked
        // out as implied.
        moveTo(52.5215, 13.406);
        Device.awaitEquals("7 100 101", () -> checks(platform.checkIns()));
        Device.awaitEquals("7i 100i", () -> checks(platform.checkOuts()));
        assertEquals(Set.of("coffee"), notifications.get(notifications.size() - 1).getOldTagsSet().getTags());
        assertEquals(Set.of("drinks"), notifications.get(notifications.size() - 1).getNewTagsSet().getTags());

        // An ENTER for cafe sent by hand with the extras GeofencingEvent reads; while bar is
        // current it must not check cafe in again.
        app.sendBroadcast(new Intent("io.alderix.sdk.ACTION_GEOFENCE_TRANSITION").setPackage(app.getPackageName())
                .putExtra("com.google.android.gms.location.EXTRA_TRANSITION", 1)
                .putExtra("com.google.android.gms.location.EXTRA_REQUEST_IDS", new String[]{"cafe"}));
        Device.idle(100);
        assertEquals("7 100 101", checks(platform.checkIns()));

        moveTo(52.53, 13.42);
        // More than a kilometre from every beacon, bar is checked out without the flag; the wait
        // matches a prefix, and the idle that follows shows that no further check-out comes.
        Device.awaitEquals(true, () -> checks(platform.checkOuts()).startsWith("7i 100i 101"));
        Device.idle(100);
        assertEquals("7i 100i 101", checks(platform.checkOuts()));
        assertEquals(Set.of("drinks"), notifications.get(notifications.size() - 1).getOldTagsSet().getTags());
        assertEquals(Set.of(), notifications.get(notifications.size() - 1).getNewTagsSet().getTags());

        Device.newProcess();
        AldeRixSDKManager.initialize(app, KEY, platform.url());
        Device.idle(100);
        moveTo(52.5215, 13.406);
        // The trailing space asks for a fourth check-in, which shows that the new process set the
        // geofences up again.
        Device.awaitEquals(true, () -> checks(platform.checkIns()).startsWith("7 100 101 "));
    }
}
