package io.alderix.sdk;

/**
 * Holds only static settings; the private constructor stops instances from being made. The
 * non-final fields can be reassigned at runtime.
 */
public class Constants {

  private Constants() {
  }

  // iBeacon layout for Android devices
  public static String IBEACONS_LAYOUT = "m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24";

  // Platform base url.
  public static String DEFAULT_BASE_URL = "https://app.platform.example";

  // Default scan period
  public static long BLUETOOTH_SCAN_PERIOD = 1100L;

  // Default time between scan period
  public static long BLUETOOTH_SCAN_BETWEEN_PERIOD = 10000L;

  // Default notify about beacons within this 'radius' meters
  public static int BEACONS_AROUND_RADIUS = 500;

  // How often we update monitoring regions and meta-data (regions,
  // app-configuration) 3 hours.
  public static long CACHE_EXPIRY = 10800000L;

  // After this amount of time we assume the beacon is out of range.
  public static long BEACON_EXPIRY = 300000L;

  /**
   * Unlike the fields above, these three are final and cannot be changed at runtime.
   */
  public static final int MAX_GEOFENCE = 5;
  public static final int GEOFENCE_LOITERING_DELAY = 1000;
  public static final int GEOFENCE_NOTIFICATION_RESPONSIVENESS = 20000;
}
