package io.alderix.sdk.service;

/**
 * This is the generic iBeacon scan service interface for Android
 *
 */
public interface AldeRixService {

    /**
     * Starts scanning for iBeacons
     */
    void start();

    /**
     * Stops scanning for iBeacons
     */
    void stop();

    /**
     * Returns a boolean value indicating whether the iBeacon scan is running
     *
     * @return a boolean value indicating whether the iBeacon scan is running
     */
    boolean isRunning();

}
