/*
 * Groups the SDK's static helpers: an OS version check, a stable hash of a map, Bluetooth,
 * location and network state read from the system, a per-install device id kept in Preference, and
 * one shared Gson. The hash serializes with that same Gson instance, which gives the hashed JSON a
 * fixed form.
 */
package io.alderix.sdk.misc;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public final class Utils {

    private static final String DEVICE_ID = "DEVICE_ID";
    private static final Gson GSON = new Gson();

    private Utils() {
    }

    /**
     * Bluetooth LE, which the SDK scans with, came with Android 4.3.
     */
    public static boolean isAndroidOsCompatible() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    /**
     * SHA-256 of the map with its keys sorted, so equal maps give equal hashes in any order.
     */
    public static String createHash(Map<String, ?> values) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest(GSON.toJson(new TreeMap<>(values)).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x keeps the leading zero and prints a byte as unsigned, so 0x0a becomes "0a"
                // and -1 becomes "ff".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean isBluetoothAdapterOn() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A device without Bluetooth has no default adapter and counts as off.
        return adapter != null && adapter.isEnabled();
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either the GPS provider or the network provider being on is enough to count as enabled.
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * A random id made on first use and kept for as long as the app stays installed.
     */
    public static synchronized String getUniqueID(Context context) {
        // The method is synchronized so two threads calling it on first use cannot each create and
        // store a different id.
        Preference preference = new Preference(context);
        String id = preference.getString(DEVICE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preference.setString(DEVICE_ID, id);
        }
        return id;
    }

    public static Gson getGson() {
        return GSON;
    }
}
