/*
 * Base for the SDK tests: each test gets the Application from Device.prepare and a new
 * PlatformStandIn made with KEY, and that platform is closed after every test.
 */
package io.alderix.sdk;

import android.app.Application;

import io.alderix.platform.PlatformStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A fresh install with Bluetooth and location on, and the platform stand-in that it talks to.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTest {

    static final String KEY = "test-key";
    static final String UUID = "f7826da6-4fa2-4e98-8024-bc5b71e0893e";

    Application app;
    PlatformStandIn platform;

    @Before
    public void prepare() throws Exception {
        app = Device.prepare();
        platform = new PlatformStandIn(KEY);
    }

    @After
    public void closePlatform() {
        platform.close();
    }

    /** How many requests the platform got that start with this method and path. */
    static long count(PlatformStandIn platform, String request) {
        // Matches by prefix, so "PUT" counts every PUT, and a path also counts requests that have
        // more after it.
        return platform.requests().stream().filter(r -> r.startsWith(request)).count();
    }
}
