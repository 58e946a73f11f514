/*
 * Flattens an AldeRixBeacon into a Realm object and back. The constructor copies every field,
 * including lastSeen and inRange, and turns the tag array into a JSON string with the shared Gson.
 * getRawObject parses that string back and builds a new beacon from the stored values.
 */
package io.alderix.sdk.entity;

import io.alderix.sdk.misc.Utils;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * The stored form of an AldeRixBeacon. AldeRixBeaconRepository queries these fields by name.
 */
public class AldeRixBeaconRealm extends RealmObject implements RawObject<AldeRixBeacon> {

    @PrimaryKey
    private String id;
    private int major;
    private int minor;
    /** The tags as a JSON array. */
    private String tags;
    private boolean virtual;
    private double lat;
    private double lng;
    private float radius;
    private Date lastSeen;
    private boolean inRange;

    /**
     * Realm creates instances itself through this public no-argument constructor.
     */
    public AldeRixBeaconRealm() {
    }

    AldeRixBeaconRealm(AldeRixBeacon beacon) {
        id = beacon.getId();
        major = beacon.getMajor();
        minor = beacon.getMinor();
        tags = Utils.getGson().toJson(beacon.getTags());
        virtual = beacon.isVirtual();
        lat = beacon.getLat();
        lng = beacon.getLng();
        radius = beacon.getRadius();
        lastSeen = beacon.getLastSeen();
        inRange = beacon.isInRange();
    }

    @Override
    public AldeRixBeacon getRawObject() {
        // Tags stored from an empty array come back as an empty array, because "[]" parses to
        // String[0].
        return new AldeRixBeacon(id, major, minor, Utils.getGson().fromJson(tags, String[].class), virtual,
                lat, lng, radius, lastSeen, inRange);
    }
}
