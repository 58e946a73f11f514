package io.alderix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import io.alderix.platform.PlatformStandIn;
import io.alderix.sdk.misc.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpdateMetadataTest {

    private Application app;
    private PlatformStandIn platform;
    private final List<Object[]> results = new ArrayList<>();
    private final HashMap<String, Object> metadata = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        app = Device.prepare();
        platform = new PlatformStandIn(AldeRixSDKManagerTest.KEY);
        metadata.put("plan", "gold");
    }

    @After
    public void tearDown() {
        platform.close();
    }

    private void update() {
        AldeRixSDKManager.updateMetadata(metadata, (success, error) -> results.add(new Object[]{success, error}));
    }

    private long puts() {
        return platform.requests().stream().filter(r -> r.startsWith("PUT")).count();
    }

    @Test
    public void updateMetadataSendsAMapOnceWhileStarted() {
        AldeRixSDKManager.initialize(app, AldeRixSDKManagerTest.KEY, platform.url(), false);
        update();
        Device.idle(100);
        assertTrue(results.isEmpty());

        AldeRixSDKManager.start();
        update();
        Device.idleUntil(() -> results.size() == 1);
        assertEquals(true, results.get(0)[0]);
        assertEquals(null, results.get(0)[1]);
        assertEquals("gold", platform.metadata(Utils.getUniqueID(app)).get("plan").getAsString());

        Device.idle(200);
        long sent = puts();
        update();
        Device.idle(200);
        assertEquals(List.of(true, true), List.of(results.get(0)[0], results.get(1)[0]));
        assertEquals(sent, puts());
    }

    @Test
    public void updateMetadataReportsARefusal() {
        AldeRixSDKManager.initialize(app, "refused-key", platform.url());
        update();
        Device.idleUntil(() -> results.size() == 1);
        assertFalse((Boolean) results.get(0)[0]);
        assertNotNull(results.get(0)[1]);
    }
}
