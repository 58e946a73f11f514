/*
 * Holds one beacon as the platform's JSON describes it, filled by Gson through the no-argument
 * constructor, plus the lastSeen and inRange state the SDK maintains itself. getEntity turns it
 * into an AldeRixBeaconRealm for storage, and that class's getRawObject rebuilds it through the
 * package-private constructor, so both classes must carry the same fields. equals and hashCode
 * leave the SDK's state out, so a fresh copy from the platform compares equal to a stored copy
 * that has already been seen.
 */
package io.alderix.sdk.entity;

import io.alderix.sdk.model.CircularRegion;

import java.util.Arrays;
import java.util.Date;
import java.util.Objects;

/**
 * A beacon as the platform describes it (mapped by Gson), with the SDK's own lastSeen and inRange
 * state. A virtual beacon is a circle (lat, lng, radius) watched as a geofence.
 */
public class AldeRixBeacon implements CircularRegion, Persistable<AldeRixBeaconRealm> {

    private String id;
    private int major;
    private int minor;
    /**
     * Starting with an empty array rather than null means a reply without tags still gives
     * getTags, Arrays.equals and toString an empty array.
     */
    private String[] tags = new String[0];
    private boolean virtual;
    private double lat;
    private double lng;
    private float radius;
    private Date lastSeen;
    private boolean inRange;

    public AldeRixBeacon() {
    }

    /**
     * AldeRixBeaconRealm.getRawObject uses this constructor to restore every field, including the
     * SDK's own state, which Gson's path never sets.
     */
    AldeRixBeacon(String id, int major, int minor, String[] tags, boolean virtual, double lat, double lng,
                  float radius, Date lastSeen, boolean inRange) {
        this.id = id;
        this.major = major;
        this.minor = minor;
        this.tags = tags;
        this.virtual = virtual;
        this.lat = lat;
        this.lng = lng;
        this.radius = radius;
        this.lastSeen = lastSeen;
        this.inRange = inRange;
    }

    @Override
    public String getId() {
        return id;
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    /**
     * This returns the array itself, not a copy, so a caller that changes an element also changes
     * this beacon's equality and hash.
     */
    public String[] getTags() {
        return tags;
    }

    public boolean isVirtual() {
        return virtual;
    }

    @Override
    public double getLat() {
        return lat;
    }

    @Override
    public double getLng() {
        return lng;
    }

    @Override
    public float getRadius() {
        return radius;
    }

    public Date getLastSeen() {
        return lastSeen;
    }

    public void setLastSeen(Date lastSeen) {
        this.lastSeen = lastSeen;
    }

    public boolean isInRange() {
        return inRange;
    }

    public void setInRange(boolean inRange) {
        this.inRange = inRange;
    }

    @Override
    public AldeRixBeaconRealm getEntity() {
        return new AldeRixBeaconRealm(this);
    }

    /**
     * By the platform's description only: lastSeen and inRange change as the SDK sees the beacon.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AldeRixBeacon)) return false;
        AldeRixBeacon that = (AldeRixBeacon) o;
        return major == that.major && minor == that.minor && virtual == that.virtual
                && Double.compare(lat, that.lat) == 0 && Double.compare(lng, that.lng) == 0
                && Float.compare(radius, that.radius) == 0 && Objects.equals(id, that.id)
                && Arrays.equals(tags, that.tags);
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode gives equal arrays equal hashes, matching the Arrays.equals in equals.
        // Passing the array directly would hash it by identity, so equal beacons could get
        // different hashes.
        return Objects.hash(id, major, minor, virtual, lat, lng, radius, Arrays.hashCode(tags));
    }

    @Override
    public String toString() {
        return id + "(" + major + ":" + minor + (virtual ? " virtual" : "") + " " + Arrays.toString(tags) + ")";
    }
}
