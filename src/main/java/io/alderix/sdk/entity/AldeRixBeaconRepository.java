/*
 * Queries the Realm store for beacon entities by virtual flag, in-range flag, major/minor pair or
 * id, and turns each match into its plain beacon through getRawObject. Every query and the delete
 * use the Realm that BaseRepository takes from the injected session for the calling thread.
 */
package io.alderix.sdk.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Field names in these queries are strings, so renaming a AldeRixBeaconRealm field must also
 * change them here. Results come back as plain beacons.
 */
public class AldeRixBeaconRepository extends BaseRepository<AldeRixBeaconRealm, AldeRixBeacon> {

    public List<AldeRixBeacon> findAllWithVirtualFlag(boolean virtual) {
        List<AldeRixBeaconRealm> entities = getRealm()
                .where(AldeRixBeaconRealm.class)
                .equalTo("virtual", virtual)
                .findAll();
        // Matches are copied into a new list, so callers get plain beacons rather than live Realm
        // results; no matches give an empty list.
        List<AldeRixBeacon> rawObjects = new ArrayList<>(entities.size());
        for (AldeRixBeaconRealm e : entities) {
            rawObjects.add(e.getRawObject());
        }
        return rawObjects;
    }

    public List<AldeRixBeacon> findAllInRange() {
        List<AldeRixBeaconRealm> entities = getRealm()
                .where(AldeRixBeaconRealm.class)
                .equalTo("inRange", true)
                .findAll();
        List<AldeRixBeacon> rawObjects = new ArrayList<>(entities.size());
        for (AldeRixBeaconRealm e : entities) {
            rawObjects.add(e.getRawObject());
        }
        return rawObjects;
    }

    /**
     * Both conditions must hold, e.g. virtual=false and range=true return only non-virtual beacons
     * currently marked in range.
     */
    public List<AldeRixBeacon> findAllWithVirtualFlagAndInRange(boolean virtual, boolean range) {
        List<AldeRixBeaconRealm> entities = getRealm()
                .where(AldeRixBeaconRealm.class)
                .equalTo("virtual", virtual).equalTo("inRange", range)
                .findAll();
        List<AldeRixBeacon> rawObjects = new ArrayList<>(entities.size());
        for (AldeRixBeaconRealm e : entities) {
            rawObjects.add(e.getRawObject());
        }
        return rawObjects;
    }

    /**
     * findFirst gives null when nothing matches, hence the null check below; if several rows share
     * the pair, only the first one found is returned.
     */
    public AldeRixBeacon findByMajorAndMinor(int major, int minor) {
        AldeRixBeaconRealm aldeRixBeaconRealm = getRealm()
                .where(AldeRixBeaconRealm.class)
                .equalTo("major", major)
                .equalTo("minor", minor)
                .findFirst();
        return aldeRixBeaconRealm == null ? null : aldeRixBeaconRealm.getRawObject();
    }

    public AldeRixBeacon findById(String id) {
        AldeRixBeaconRealm aldeRixBeaconRealm = getRealm()
                .where(AldeRixBeaconRealm.class)
                .equalTo("id", id)
                .findFirst();
        return aldeRixBeaconRealm == null ? null : aldeRixBeaconRealm.getRawObject();
    }

    /**
     * Realm deletes must run inside a write transaction, so the query and clear sit between begin
     * and commit.
     */
    public void deleteAllWithVirtualFlag(boolean virtual) {
        begin();
        getRealm()
                .where(AldeRixBeaconRealm.class)
                .equalTo("virtual", virtual)
                .findAll().clear();
        commit();
    }

}
