/*
 * Drives the SDK with simulated beacon sightings against the platform and checks what reaches the
 * platform and the listeners. Each beacon gets one around-tags lookup and one check-in, and a
 * check-out once BEACON_EXPIRY passes. Unknown minors are not looked up again until CACHE_EXPIRY,
 * and listeners hear only of a changed tag set. Stop and start, or a new process, clears the
 * cache. Tests shorten the static expiries, and restoreExpiries puts them back so they cannot leak
 * into later tests.
 */
package io.alderix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import io.alderix.platform.PlatformStandIn;
import io.alderix.sdk.model.BeaconNotificationObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class RealBeaconsTest extends SdkTest {

    /**
     * JUnit builds a new instance per test, so these hold the expiries from before the test
     * changed them.
     */
    private final long beaconExpiry = Constants.BEACON_EXPIRY;
    private final long cacheExpiry = Constants.CACHE_EXPIRY;
    private final List<BeaconNotificationObject> notifications = new ArrayList<>();
    /**
     * Kept in a field so that removeListener later gets the very object that was added; a second
     * notifications::add would be another object.
     */
    private final AldeRixSDKManager.AlderixListener listener = notifications::add;

    @Before
    public void addPlatformData() {
        platform.addRegion(UUID, 12);
        platform.addBeacon("entrance", 12, 7, 52.52, 13.405, 0, "welcome", "lobby");
        platform.addBeacon("hall", 12, 8, 52.52, 13.405, 0, "lobby", "welcome");
        platform.addBeacon("cafe", 12, 100, 52.521, 13.406, 50, "coffee");
    }

    @After
    public void restoreExpiries() {
        Constants.BEACON_EXPIRY = beaconExpiry;
        Constants.CACHE_EXPIRY = cacheExpiry;
    }

    private void start(PlatformStandIn platform) {
        AldeRixSDKManager.initialize(app, KEY, platform.url());
        Device.idleUntil(() -> platform.requests().contains("GET /api/monitoringregions"));
    }

    private static String minors(List<JsonObject> bodies) {
        StringBuilder minors = new StringBuilder();
        // Minors 7 and 100 give "7 100" once the trailing space is trimmed; an empty list gives an
        // empty string, and a body without a minor appends null.
        for (JsonObject body : bodies) minors.append(body.get("minor")).append(' ');
        return minors.toString().trim();
    }

    @Test
    public void aBeaconIsCheckedInOnceAndCheckedOutWhenItExpires() {
        Constants.BEACON_EXPIRY = 300;
        start(platform);
        Device.sight(Device.beacon(UUID, 12, 7));
        Device.sight(Device.beacon(UUID, 12, 7));
        Device.sight();
        Device.idle(100);
        assertEquals(1, count(platform, "GET /api/beacon/around/12/7/tags"));
        Device.awaitEquals("7", () -> minors(platform.checkIns()));
        assertTrue(platform.checkOuts().isEmpty());

        Device.idle(300);
        long now = System.currentTimeMillis();
        Device.sight();
        Device.idleUntil(() -> platform.checkOuts().size() == 1);
        assertEquals(7, platform.checkOuts().get(0).get("minor").getAsInt());
        long at = platform.checkOuts().get(0).get("at").getAsLong();
        // now is taken before the sighting that reveals the expiry, 100 + 300 ms of idling after
        // beacon 7 was last sighted, so the check-out time must fall in that 400 ms window and not
        // after now.
        assertTrue(at <= now && at >= now - 400);
        // A check-out by expiry carries no impliedCheckout flag, unlike the "7i" check-outs in
        // VirtualBeaconsTest.
        assertFalse(platform.checkOuts().get(0).has("impliedCheckout"));

        // The around-answer's virtual beacon is monitored: walking into it checks it in.
        com.google.android.gms.location.LocationServices.GeofencingApi.setDeviceLocation(52.521, 13.406);
        // Moving the device onto cafe's coordinates fires the geofence ENTER that checks in minor
        // 100 after 7.
        Device.awaitEquals("7 100", () -> minors(platform.checkIns()));
    }

    @Test
    public void anUnknownBeaconIsBlacklistedUntilTheCacheExpires() {
        start(platform);
        Device.sight(Device.beacon(UUID, 12, 99));
        Device.sight(Device.beacon(UUID, 12, 99));
        assertEquals(1, count(platform, "GET /api/beacon/around/12/99/tags"));

        // At 0 the blacklist entry goes stale as soon as any time passes, hence the 10 ms idle
        // before sighting again.
        Constants.CACHE_EXPIRY = 0;
        Device.idle(10);
        Device.sight(Device.beacon(UUID, 12, 99));
        assertEquals(2, count(platform, "GET /api/beacon/around/12/99/tags"));
        assertTrue(platform.checkIns().isEmpty());
    }

    @Test
    public void theListenerHearsOfChangedTagsOnly() {
        Constants.BEACON_EXPIRY = 0;
        AldeRixSDKManager.addListener(listener);
        List<BeaconNotificationObject> once = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // Each of these listeners removes itself inside its own callback; both must still hear
            // the first change, so a removal during notification must not skip the other listener.
            AldeRixSDKManager.addListener(new AldeRixSDKManager.AlderixListener() {
                @Override
                public void didChangeTagsSet(BeaconNotificationObject notification) {
                    once.add(notification);
                    AldeRixSDKManager.removeListener(this);
                }
            });
        }
        start(platform);
        Device.sight(Device.beacon(UUID, 12, 7));
        // Minor 8 has the same tags in another order, so adding it leaves the tag set unchanged
        // and brings no second notification.
        Device.sight(Device.beacon(UUID, 12, 7), Device.beacon(UUID, 12, 8));
        Device.idleUntil(() -> platform.checkIns().size() == 2);
        assertEquals(1, notifications.size());
        assertEquals(2, once.size());
        assertEquals(Set.of(), notifications.get(0).getOldTagsSet().getTags());
        assertEquals(Set.of("welcome", "lobby"), notifications.get(0).getNewTagsSet().getTags());

        Device.idle(10);
        // With expiry 0 both beacons are gone, so this empty sighting takes the tag set to empty,
        // and the listener has heard it by the time sight returns.
        Device.sight();
        assertEquals(2, notifications.size());
        assertEquals(Set.of("welcome", "lobby"), notifications.get(1).getOldTagsSet().getTags());
        assertEquals(Set.of(), notifications.get(1).getNewTagsSet().getTags());

        AldeRixSDKManager.removeListener(listener);
        Device.sight(Device.beacon(UUID, 12, 7));
        Device.idleUntil(() -> platform.checkIns().size() == 3);
        assertEquals(2, notifications.size());
    }

    @Test
    public void stopAndResetClearTheCache() throws Exception {
        start(platform);
        Device.sight(Device.beacon(UUID, 12, 7));
        AldeRixSDKManager.stop();
        Device.idle(50);
        AldeRixSDKManager.start();
        Device.idleUntil(() -> count(platform, "GET /api/monitoringregions") == 2);
        Device.sight(Device.beacon(UUID, 12, 7));
        Device.idleUntil(() -> platform.checkIns().size() == 2);
        // Stop and start dropped the cached answer for beacon 7, so it was looked up a second
        // time.
        assertEquals(2, count(platform, "GET /api/beacon/around/12/7/tags"));

        try (PlatformStandIn moved = new PlatformStandIn(KEY)) {
            moved.addRegion(UUID, 12);
            moved.addBeacon("entrance", 12, 7, 52.52, 13.405, 0, "welcome", "lobby");
            // A new process against another platform URL must look beacon 7 up there rather than
            // reuse anything cached from the first platform.
            Device.newProcess();
            start(moved);
            Device.sight(Device.beacon(UUID, 12, 7));
            Device.idleUntil(() -> moved.checkIns().size() == 1);
            assertEquals(1, count(moved, "GET /api/beacon/around/12/7/tags"));
        }
    }
}
