/*
 * Checks updateMetadata. A call before start is dropped without a callback, and a call while
 * started is PUT once and reported as success. An unchanged map is also reported as success but
 * sends no further PUT. A new process sends the map to a different platform, and a refused key
 * reports failure with an error. results keeps each callback as a pair of success and error.
 */
package io.alderix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import io.alderix.platform.PlatformStandIn;
import io.alderix.sdk.misc.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class UpdateMetadataTest extends SdkTest {

    private final List<Object[]> results = new ArrayList<>();
    private final HashMap<String, Object> metadata = new HashMap<>();

    @Before
    public void addPlatformData() {
        metadata.put("plan", "gold");
    }

    private void update() {
        AldeRixSDKManager.updateMetadata(metadata, (success, error) -> results.add(new Object[]{success, error}));
    }

    @Test
    public void updateMetadataSendsAMapOnceWhileStarted() throws Exception {
        // Initialized with false, the SDK does not act on updateMetadata until start is called.
        AldeRixSDKManager.initialize(app, KEY, platform.url(), false);
        update();
        Device.idle(100);
        assertTrue(results.isEmpty());

        AldeRixSDKManager.start();
        update();
        Device.idleUntil(() -> results.size() == 1);
        assertEquals(true, results.get(0)[0]);
        assertEquals(null, results.get(0)[1]);
        assertEquals("gold", platform.metadata(Utils.getUniqueID(app)).get("plan").getAsString());

        // Idling before counting lets every PUT from the first call arrive.
        Device.idle(200);
        long sent = count(platform, "PUT");
        update();
        Device.idle(200);
        // Results 0 and 1 belong to the two calls made after start, so the call made before start
        // never called back, not even once the SDK started; otherwise these indexes and the wait
        // for three results would shift.
        assertEquals(List.of(true, true), List.of(results.get(0)[0], results.get(1)[0]));
        assertEquals(sent, count(platform, "PUT"));

        try (PlatformStandIn moved = new PlatformStandIn(KEY)) {
            Device.newProcess();
            AldeRixSDKManager.initialize(app, KEY, moved.url());
            update();
            Device.idleUntil(() -> results.size() == 3);
            assertEquals("gold", moved.metadata(Utils.getUniqueID(app)).get("plan").getAsString());
        }
    }

    @Test
    public void updateMetadataReportsARefusal() {
        // The key differs from the one the platform was made with, so the update is refused.
        AldeRixSDKManager.initialize(app, "refused-key", platform.url());
        update();
        Device.idleUntil(() -> results.size() == 1);
        assertFalse((Boolean) results.get(0)[0]);
        assertNotNull(results.get(0)[1]);
    }
}
