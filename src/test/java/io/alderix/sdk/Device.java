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
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.altbeacon.beacon.BeaconManager;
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

    public static Application prepare() {
        Application app = RuntimeEnvironment.getApplication();
        newProcess();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        setLocation(true);
        BeaconService service = Robolectric.setupService(BeaconService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BeaconService.class),
                service.onBind(new Intent(app, BeaconService.class)));
        return app;
    }

    public static void setLocation(boolean on) {
        Context app = RuntimeEnvironment.getApplication();
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, on);
        app.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
    }

    /** Forgets what a process keeps in statics; stored preferences stay. */
    public static void newProcess() {
        set(AldeRixSDKManager.class, "instance", null, null);
        set(Injector.class, "objectGraph", get(Injector.class, "INSTANCE", null), null);
        ((Map<?, ?>) get(Injector.class, "childGraph", get(Injector.class, "INSTANCE", null))).clear();
        ((java.util.Set<?>) get(AldeRixSDKManager.class, "mListeners", null)).clear();
        set(Session.class, "instance", null, null);
        set(LocalBroadcastManager.class, "mInstance", null, null);
        set(BeaconManager.class, "client", null, null);
        ((Map<?, ?>) get(LocationServices.GeofencingApi.getClass(), "watches", LocationServices.GeofencingApi)).clear();
        set(LocationServices.GeofencingApi.getClass(), "device", LocationServices.GeofencingApi, null);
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
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            idle(20);
        }
    }

    /** Runs the main looper for the given time. */
    public static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (System.currentTimeMillis() < end);
    }

    /** The object that the SDK's graph holds for this type. */
    public static <T> T graph(Class<T> type) {
        return ((dagger.ObjectGraph) get(Injector.class, "objectGraph", get(Injector.class, "INSTANCE", null))).get(type);
    }

    static Object get(Class<?> type, String name, Object target) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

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
