/*
 * Carries one platform region, filled by Gson, and converts it to a MonitoringRegionRealm for
 * storage. The package-private constructor lets that class rebuild the region.
 */
package io.alderix.sdk.entity;

/**
 * A region of the platform (mapped by Gson): the UUID that the SDK ranges beacons by.
 */
public class MonitoringRegion implements Persistable<MonitoringRegionRealm> {

    private String uuid;
    private int major;

    public MonitoringRegion() {
    }

    MonitoringRegion(String uuid, int major) {
        this.uuid = uuid;
        this.major = major;
    }

    public String getUuid() {
        return uuid;
    }

    public int getMajor() {
        return major;
    }

    @Override
    public MonitoringRegionRealm getEntity() {
        return new MonitoringRegionRealm(uuid, major);
    }
}
