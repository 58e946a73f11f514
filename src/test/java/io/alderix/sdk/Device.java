/*
 * Gives the tests control over what a real device and process would decide: system states and
 * their broadcasts, AltBeacon's ranging callbacks, and the main looper that delivers Volley's
 * answers. prepare and newProcess put the statics back as a new process would find them. sight
 * calls the SDK's range notifier from its own thread, and idle or idleUntil pump the main looper
 * so that work posted to it runs. get and set reach private fields by reflection and turn any
 * failure into an AssertionError, so a renamed field fails the test at once.
 */
package io.alderix.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.location.LocationServices;

import io.alderix.sdk.dagger.Injector;
import io.alderix.sdk.entity.Session;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;
import org.altbeacon.beacon.service.BeaconService;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The device's and the process's part in the tests: Bluetooth and location on, AltBeacon's service
 * bound as Android would bind it, the main looper run while Volley's answers arrive, and the
 * statics that a new process would start without.
 */
public final class Device {

    private Device() {
    }

    /** A fresh install with Bluetooth and location on, in a new process. */
    public static Application prepare() {
        Application app = RuntimeEnvironment.getApplication();
        // newProcess runs first, so no receiver or static left from an earlier test reacts to the
        // Bluetooth and location changes made below.
        newProcess();
        ((Map<?, ?>) get(io.realm.Realm.class, "STORES", null)).clear();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        setLocation(true);
        bindBeaconService(app);
        return app;
    }

    /** Bluetooth LE, and AltBeacon's service bound as Android would bind it. */
    public static void bindBeaconService(Application app) {
        // Robolectric binds nothing by itself. The shadow is told which binder to hand back when
        // anything binds to BeaconService, here the binder of a BeaconService taken through its
        // create lifecycle.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BeaconService service = Robolectric.setupService(BeaconService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BeaconService.class),
                service.onBind(new Intent(app, BeaconService.class)));
    }

    public static void setLocation(boolean on) {
        Context app = RuntimeEnvironment.getApplication();
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, on);
        // Without this broadcast the shadow would change the provider state silently, and
        // receivers watching location providers would never learn of it.
        app.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
    }

    /** Turns Bluetooth on or off with the two state broadcasts that the system sends. */
    public static void setBluetooth(boolean on) {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(on);
        // Sends TURNING_ON then ON, or TURNING_OFF then OFF, as the system does, so receivers that
        // act only on the final state still see it.
        for (int state : on ? new int[]{BluetoothAdapter.STATE_TURNING_ON, BluetoothAdapter.STATE_ON}
                : new int[]{BluetoothAdapter.STATE_TURNING_OFF, BluetoothAdapter.STATE_OFF}) {
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                    .putExtra(BluetoothAdapter.EXTRA_STATE, state));
        }
        idle(20);
    }

    /** AltBeacon's part: one ranging cycle that saw these beacons, on a worker thread as AltBeacon runs it. */
    public static void sight(Beacon... beacons) {
        // The notifier is whichever one the SDK set on BeaconManager. Calling it from a separate
        // thread matches AltBeacon, where ranging results arrive off the main thread.
        RangeNotifier notifier = BeaconManager.getInstanceForApplication(RuntimeEnvironment.getApplication()).getRangingNotifier();
        // A Region with null identifiers matches any beacon, so this region doesn't narrow the
        // sighting.
        Thread cycle = new Thread(() -> notifier.didRangeBeaconsInRegion(Arrays.asList(beacons), new Region("all", null, null, null)));
        cycle.start();
        // Waiting until the thread ends, plus 50 ms more, lets anything the callback posted to the
        // main looper run before the test goes on.
        idleUntil(() -> !cycle.isAlive());
        idle(50);
    }

    public static Beacon beacon(String uuid, int major, int minor) {
        // Major and minor go in as decimal strings, so 12 and 7 become the identifiers "12" and
        // "7".
        return new Beacon.Builder().setId1(uuid).setId2(String.valueOf(major)).setId3(String.valueOf(minor)).build();
    }

    /** Forgets what a process keeps in statics; stored preferences stay. */
    public static void newProcess() {
        Application app = RuntimeEnvironment.getApplication();
        // Receivers are unregistered first, so the SDK of the previous process cannot react to
        // broadcasts sent in the next one.
        for (org.robolectric.shadows.ShadowApplication.Wrapper receiver : shadowOf(app).getRegisteredReceivers()) {
            app.unregisterReceiver(receiver.getBroadcastReceiver());
        }
        set(AldeRixSDKManager.class, "instance", null, null);
        set(Injector.class, "objectGraph", get(Injector.class, "INSTANCE", null), null);
        ((Map<?, ?>) get(Injector.class, "childGraph", get(Injector.class, "INSTANCE", null))).clear();
        ((java.util.Set<?>) get(AldeRixSDKManager.class, "mListeners", null)).clear();
        set(Session.class, "instance", null, null);
        set(LocalBroadcastManager.class, "mInstance", null, null);
        set(BeaconManager.class, "client", null, null);
        ((Map<?, ?>) get(LocationServices.GeofencingApi.getClass(), "watches", LocationServices.GeofencingApi)).clear();
        set(LocationServices.GeofencingApi.getClass(), "device", LocationServices.GeofencingApi, null);
        // The old request queue's Volley queue is stopped before the static is cleared, so its
        // threads stop delivering answers belonging to the previous process.
        try {
            Class<?> queue = Class.forName("io.alderix.sdk.client.request.RequestQueue");
            Object old = get(queue, "instance", null);
            if (old != null) ((com.android.volley.RequestQueue) get(queue, "volleyRequestQueue", old)).stop();
            set(queue, "instance", null, null);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds, for Volley's answers to arrive. */
    public static void idleUntil(BooleanSupplier condition) {
        // Ten seconds of wall time, with the condition re-read after each 20 ms round of idling.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            idle(20);
        }
    }

    /** Runs the main looper until the value is the expected one, for at most ten seconds. */
    public static <T> void awaitEquals(T expected, Supplier<T> actual) {
        try {
            // On timeout the check is repeated as assertEquals, so the failure shows the expected
            // value and the last actual one rather than just "timed out".
            idleUntil(() -> expected.equals(actual.get()));
        } catch (AssertionError timedOut) {
            org.junit.Assert.assertEquals(expected, actual.get());
        }
    }

    /** Runs the main looper for the given time. */
    public static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        // The do-while idles the looper at least once, so idle(0) still runs whatever is already
        // queued.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The 5 ms pause gives worker threads, such as Volley's, time to post their
                // results between rounds.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (System.currentTimeMillis() < end);
    }

    /** The object that the SDK's graph holds for this type. */
    public static <T> T graph(Class<T> type) {
        // This asks whatever graph Injector.INSTANCE holds now. After newProcess and before
        // initialize that graph is null, and the call throws NullPointerException.
        return ((dagger.ObjectGraph) get(Injector.class, "objectGraph", get(Injector.class, "INSTANCE", null))).get(type);
    }

    /**
     * A null target reads a static field. getDeclaredField looks only in the given class, not in
     * its superclasses.
     */
    static Object get(Class<?> type, String name, Object target) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * As with get, a null target writes a static field.
     */
    private static void set(Class<?> type, String name, Object target, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
