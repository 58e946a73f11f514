/*
 * Stores a MonitoringRegion's UUID and major in Realm and rebuilds the region from them in
 * getRawObject.
 */
package io.alderix.sdk.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The stored form of a MonitoringRegion. Ranging goes by UUID, so the UUID is the key.
 */
public class MonitoringRegionRealm extends RealmObject implements RawObject<MonitoringRegion> {

    @PrimaryKey
    private String uuid;
    private int major;

    /**
     * Realm creates instances itself through this public no-argument constructor.
     */
    public MonitoringRegionRealm() {
    }

    MonitoringRegionRealm(String uuid, int major) {
        this.uuid = uuid;
        this.major = major;
    }

    @Override
    public MonitoringRegion getRawObject() {
        return new MonitoringRegion(uuid, major);
    }
}
