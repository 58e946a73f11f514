package io.alderix.sdk;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import io.alderix.sdk.client.Callback;
import io.alderix.sdk.client.request.BeaconsAroundMeRequest;
import io.alderix.sdk.client.response.BeaconsAroundMeResponse;
import io.alderix.sdk.entity.AldeRixBeacon;
import io.alderix.sdk.entity.AldeRixBeaconRepository;
import io.alderix.sdk.listener.ConnectionStateListener;
import io.alderix.sdk.model.CircularRegion;
import io.alderix.sdk.virtual.VirtualBeaconManager;
import io.alderix.sdk.virtual.VirtualRegionMonitor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;

/**
 * Turns ranging results and circular-region events into check-ins, check-outs and tag changes.
 * Real and virtual beacons are stored in the same repository and told apart by their virtual flag.
 */
public class AldeRixBeaconMonitor implements RangeNotifier, VirtualRegionMonitor, ConnectionStateListener {

    private static final String TAG = AldeRixBeaconMonitor.class.getSimpleName();

    /**
     * Keyed by (major, minor). Cleared together with blackListed once CACHE_EXPIRY has passed, so
     * both are rebuilt from the repository or the network.
     */
    private final Map<Pair<Integer, Integer>, AldeRixBeacon> cachedBeacons = new HashMap<Pair<Integer, Integer>, AldeRixBeacon>();
    /**
     * Pairs in this set are never looked up again until the cache expires. Only a 404 from the
     * beacons-around request adds to it.
     */
    private final Set<Pair<Integer, Integer>> blackListed = new HashSet<Pair<Integer, Integer>>();

    /**
     * Starts at the epoch so that the first ranging cycle always clears the cache and sets a real
     * refresh time.
     */
    private Date lastTimeCacheRefreshed = new Date(0);
    /**
     * Null means "not loaded yet": the next cycle reloads the real beacons from the repository. An
     * empty collection means none were in range.
     */
    private Collection<AldeRixBeacon> oldBeacons = null;

    /**
     * Held by the caller of getBeaconsAround and by the request callbacks. The caller waits on it
     * until a callback notifies.
     */
    private final Object REQUEST_LOCK = new Object();
    /**
     * Serialises ranging cycles with reset() and forgetAllReal(), which all read or replace
     * oldBeacons.
     */
    private final Object HANDLE_BEACONS_LOCK = new Object();

    @Inject VirtualBeaconManager virtualBeaconManager;
    @Inject AldeRixBeaconRepository aldeRixBeaconRepository;
    @Inject AldeRixBeaconHandler beaconHandler;
    @Inject AldeRixContext context;

    @Override
    public void onDataConnectionAvailable() {
        Log.d(TAG, "data connection available");
    }

    @Override
    public void onDataConnectionLost() {
        Log.d(TAG, "data connection unavailable!");
    }

    @Override
    public void didEnterCircularRegion(String regionId) {
        // An unknown region id is ignored.
        AldeRixBeacon virtualBeacon = aldeRixBeaconRepository.findById(regionId);
        if(virtualBeacon != null) {
            // Virtual beacons already in range are checked out before the new one is checked in,
            // so at most one stays in range.
            Collection<AldeRixBeacon> oldBeaconsInRange = forgetAllVirtual();
            virtualBeacon.setInRange(true);
            aldeRixBeaconRepository.addOrUpdate(virtualBeacon);
            Log.d(TAG, "Checking-In virtual beacon: " + virtualBeacon);
            beaconHandler.checkIn(virtualBeacon);
            // Entering a virtual region also checks out every real beacon in range and nulls
            // oldBeacons. Their tags go into the tag diff below with the virtual ones.
            Collection<AldeRixBeacon> oldRealBeacons = forgetAllReal();
            if(oldRealBeacons != null) {
                oldBeaconsInRange.addAll(oldRealBeacons);
            }
            beaconHandler.processTagChanges(oldBeaconsInRange, Arrays.asList(virtualBeacon));
        }
    }

    @Override
    public void didExitCircularRegion(String regionId) {
        // A beacon already checked out, implicitly by another check-in, is left as it is.
        AldeRixBeacon virtualBeacon = aldeRixBeaconRepository.findById(regionId);
        if(virtualBeacon != null && virtualBeacon.isInRange()) {
            Log.d(TAG, "Checking-Out virtual beacon: " + virtualBeacon);
            virtualBeacon.setInRange(false);
            aldeRixBeaconRepository.addOrUpdate(virtualBeacon);
            beaconHandler.checkOut(virtualBeacon, false);
            // Every tag of this beacon is treated as removed, because the new set is empty.
            beaconHandler.processTagChanges(Arrays.asList(virtualBeacon), Collections.<AldeRixBeacon>emptyList());
        }
    }

    @Override
    public void didRangeBeaconsInRegion(Collection<Beacon> altBeacons, Region region) {
        // Skips the lock and the repository when nothing was in range before and nothing is in
        // range now.
        if((oldBeacons == null || oldBeacons.isEmpty()) && altBeacons.isEmpty()) {
            // Do nothing
            return;
        }
        synchronized (HANDLE_BEACONS_LOCK) {
            handleBeaconsInRange(altBeacons);
        }
    }

    /**
     * Handle the events after scanning for beacons
     *
     * @param altBeacons the beacons detected in this ranging cycle
     */
    private void handleBeaconsInRange(Collection<Beacon> altBeacons) {

        Log.d(TAG, "____________New Beacons In Range Cycle (" + altBeacons.size() + ")____________");
        // Runs first so that blacklisted pairs can be retried in this same cycle once the cache
        // has expired.
        clearCacheAndBlacklistedIfRequired();

        if(oldBeacons == null) {
            // If oldBeacons is null, load them from the local database
            oldBeacons = aldeRixBeaconRepository.findAllWithVirtualFlag(false);
        }

        // If no beacons around, set an empty set
        Collection<AldeRixBeacon> inRangeBeacons = altBeacons.isEmpty() ? Collections.<AldeRixBeacon>emptyList() : findAldeRixBeacons(altBeacons);
        Date now = new Date();

        /**
         * This is where the caching is done and no cache means that a request is to be made
         * to get the beacon data. If there is no beacon information for a specific beacon, then that
         * beacon is blacklisted so that no more request will be made for that beacon. Blacklisted
         * beacons are cleared when the cache expires. This way new beacons can be discovered
         * without restarting the app.
         */

        if(inRangeBeacons.containsAll(oldBeacons) && inRangeBeacons.size() == oldBeacons.size()) {
            // For performance, no need to update the database if no changes
            for(AldeRixBeacon beaconRecentlySeen : oldBeacons) {
                // Only the in-memory objects get the new time. The repository is not written on
                // this path.
                beaconRecentlySeen.setLastSeen(now);
            }
            aldeRixBeaconRepository.close();
            return;
        }
        
        Log.d(TAG, String.format("In Range Beacons(%d): %s", inRangeBeacons.size(), TextUtils.join("-", inRangeBeacons)));
        Log.d(TAG, String.format("Old Real Beacons(%d): %s", oldBeacons.size(), TextUtils.join("-", oldBeacons)));

        /**
         * Get the beacons that are detected in the new range that were not in the range
         * before. These beacons require check-in and updating
         */
        Collection<AldeRixBeacon> beaconsRequiringCheckIn  = subtract(inRangeBeacons, oldBeacons);
        // Comparisons here and below rely on AldeRixBeacon equality, not object identity.
        Log.d(TAG, "Beacons for Check-In: " + TextUtils.join("-", beaconsRequiringCheckIn));

        /**
         * Now get the beacons that are previously in range before but not in range anymore.
         * Iterate through them and get the last seen date and compare it to now.
         *  1. If - the difference is greater than EXPIRY limit, then these beacons are to be checked-out
         *  2. Else - they are kept without check-out because they could be false negatives.
         */

        Collection<AldeRixBeacon> beaconsOldNoLongerInRange = subtract(oldBeacons, inRangeBeacons);
        Collection<AldeRixBeacon> beaconsRequiringCheckOut  = new ArrayList<AldeRixBeacon>();
        Collection<AldeRixBeacon> beaconsMissingNotExpired = new ArrayList<AldeRixBeacon>();

        for(AldeRixBeacon oldBeaconNoLongerInRange : beaconsOldNoLongerInRange) {

            // Measured against the current clock, not against now. A beacon unseen for longer than
            // BEACON_EXPIRY is checked out. One missing for less is kept with its old lastSeen, so
            // it expires in a later cycle if it stays missing.
            if(System.currentTimeMillis() - oldBeaconNoLongerInRange.getLastSeen().getTime() > Constants.BEACON_EXPIRY) {
                beaconsRequiringCheckOut.add(oldBeaconNoLongerInRange);
            } else {
                beaconsMissingNotExpired.add(oldBeaconNoLongerInRange);
            }
            // Both groups are flagged out of range. The not-expired ones are still persisted and
            // carried in oldBeacons.
            oldBeaconNoLongerInRange.setInRange(false);
        }

        Log.d(TAG, String.format("Beacons for Check-Out(%d): %s", beaconsRequiringCheckOut.size(), TextUtils.join("-", beaconsRequiringCheckOut)));
        Log.d(TAG, String.format("Beacons Missing But not Expired(%d): %s", beaconsMissingNotExpired.size(), TextUtils.join("-", beaconsMissingNotExpired)));

        /**
         * Now Compute the beacons that were in range before and still are in range
         * ie oldBeacons ∩ inRangeBeacons
         * this is done by removing those that requires check-in from the current inRangeBeacons
         */
        Collection<AldeRixBeacon> beaconsUnaffected = subtract(inRangeBeacons, beaconsRequiringCheckIn);

        Log.d(TAG, String.format("Beacons previously detected and still being detected(%d): %s", beaconsUnaffected.size(), TextUtils.join("-", beaconsUnaffected)));

        /**
         * Here we compute and update the lastSeen time of the beacons that have just been detected and
         * have been checked-in. Since these beacons require no further processing, they can be
         * saved to the database in one write
         */
        Collection<AldeRixBeacon> beaconsRecentlySeen = add(beaconsRequiringCheckIn, beaconsUnaffected);
        Log.d(TAG, String.format("Beacons that requires updating lastSeen flag(%d): %s", beaconsRecentlySeen.size(), TextUtils.join("-", beaconsRecentlySeen)));

        // Bump up the lastSeen time for those that were recently seen
        for(AldeRixBeacon beaconRecentlySeen : beaconsRecentlySeen) {
            // Check-ins and unchanged beacons share one timestamp for this cycle.
            beaconRecentlySeen.setLastSeen(now);
            beaconRecentlySeen.setInRange(true);
        }

        // The new state of this cycle. Expired beacons are left out, so they drop out of the
        // repository and out of oldBeacons.
        Collection<AldeRixBeacon> beaconsRecentlySeenOrNotExpired = add(beaconsRecentlySeen, beaconsMissingNotExpired);

        // Persist the updated data into the database in one shot
        aldeRixBeaconRepository.deleteAllWithVirtualFlag(false);
        // Replaces the whole set of real beacons, because the delete above runs first.
        aldeRixBeaconRepository.addOrUpdate(beaconsRecentlySeenOrNotExpired);

        // Pass check-ins and check-outs to the handler
        if(!beaconsRequiringCheckIn.isEmpty()) {
            beaconHandler.checkIn(beaconsRequiringCheckIn);

            // A real check-in checks out any virtual beacon in range. Those beacons are added to
            // oldBeacons so that their tags count as removed.
            Collection<AldeRixBeacon> oldVirtualInRange = forgetAllVirtual();

            if(!oldVirtualInRange.isEmpty()) {
                oldBeacons.addAll(oldVirtualInRange);
            }
        }

        if(!beaconsRequiringCheckOut.isEmpty()) {
            beaconHandler.checkOut(beaconsRequiringCheckOut, false);
        }

        // Must run before oldBeacons is replaced, because it diffs the previous state against the
        // new one.
        beaconHandler.processTagChanges(oldBeacons, beaconsRecentlySeenOrNotExpired);

        // Its important to update the last state here
        oldBeacons = beaconsRecentlySeenOrNotExpired;
        aldeRixBeaconRepository.close();
    }

    /**
     * oldBeacons is emptied rather than nulled, so the next cycle does not reload it from the
     * repository. lastTimeCacheRefreshed is left as it is.
     */
    public void reset() {
        synchronized (HANDLE_BEACONS_LOCK) {
            if(oldBeacons != null) {
                oldBeacons.clear();
            }
            blackListed.clear();
            cachedBeacons.clear();

            Log.d(TAG, "AldeRixBeaconMonitor has been reset!");
        }
    }

    private Collection<AldeRixBeacon> findAldeRixBeacons(Collection<Beacon> altBeacons) {
        Collection<AldeRixBeacon> aldeRixBeacons = new ArrayList<AldeRixBeacon>();
        AldeRixBeacon aldeRixBeacon = null;

        for(Beacon beacon : altBeacons) {
            // Identifier 2 and identifier 3 are used as major and minor. Beacons that cannot be
            // resolved are silently dropped.
            aldeRixBeacon = findAldeRixBeacon(beacon.getId2().toInt(), beacon.getId3().toInt());
            if(aldeRixBeacon != null) {
                aldeRixBeacons.add(aldeRixBeacon);
            }
        }
        return aldeRixBeacons;
    }

    /**
     * Lookup order is blacklist, then cache, then repository, then network. Locks on this object,
     * separately from the two lock fields.
     */
    private synchronized AldeRixBeacon findAldeRixBeacon(int major, int minor) {
        Pair majorMinor = Pair.create(major, minor);
        if(blackListed.contains(majorMinor)) {
            return null;
        }

        AldeRixBeacon aldeRixBeacon = cachedBeacons.get(majorMinor);
        if(aldeRixBeacon == null) {
            aldeRixBeacon = aldeRixBeaconRepository.findByMajorAndMinor(major, minor);
        }

        if(aldeRixBeacon == null) {
            // If beacon not cached and also not persisted in database
            // then do a REST request to get it.

            Collection<AldeRixBeacon> beaconsAround = getBeaconsAround(major, minor);

            /**
             * All beacons returned by the REST API are cached, not just the requested one.
             * The requested beacon is picked out of them if it is present.
             */
            for(AldeRixBeacon beaconAround : beaconsAround) {
                Pair<Integer, Integer> beaconAroundMajorMinor = Pair.create(beaconAround.getMajor(), beaconAround.getMinor());
                cachedBeacons.put(beaconAroundMajorMinor, beaconAround);
                // Null comes back when the response does not contain the requested pair. That pair
                // is not blacklisted unless the request returned 404.
                if(beaconAroundMajorMinor.equals(majorMinor)) {
                    aldeRixBeacon = beaconAround;
                }
            }
        } else {
            // A repository hit is cached so later cycles skip the repository.
            cachedBeacons.put(majorMinor, aldeRixBeacon);
        }

        return aldeRixBeacon;
    }

    /**
     * Blocks the calling thread until the request callback notifies. An interrupt returns whatever
     * was collected so far, possibly nothing.
     */
    private Collection<AldeRixBeacon> getBeaconsAround(int major, int minor) {

        synchronized (REQUEST_LOCK) {
            Log.d(TAG, "Getting Beacons Around " + major + ":" + minor);

            Collection<AldeRixBeacon> aldeRixBeacons = new ArrayList<AldeRixBeacon>();
            final Pair majorMinor = Pair.create(major, minor);

            // Checked again under REQUEST_LOCK, because another request may have blacklisted the
            // pair in the meantime.
            if(blackListed.contains(majorMinor)) {
                return aldeRixBeacons;
            }

            new BeaconsAroundMeRequest(context, major, minor).invoke(new Callback<BeaconsAroundMeResponse>() {
                @Override
                public void onSuccess(BeaconsAroundMeResponse response) {

                    synchronized (REQUEST_LOCK) {
                        Set<AldeRixBeacon> virtualBeacons = new HashSet<AldeRixBeacon>();
                        Set<CircularRegion> circularRegions = new HashSet<CircularRegion>();

                        for(AldeRixBeacon beacon : response.getBody()) {
                            if(beacon.isVirtual()) {
                                virtualBeacons.add(beacon);
                                // A virtual beacon is added both as a beacon and as a region to
                                // monitor.
                                circularRegions.add(beacon);
                            } else {
                                aldeRixBeacons.add(beacon);
                            }
                        }

                        // Stored virtual beacons are replaced only when the response contains at
                        // least one, so an all-real response keeps the previous ones.
                        if(!virtualBeacons.isEmpty()) {
                            aldeRixBeaconRepository.deleteAllWithVirtualFlag(true);
                            aldeRixBeaconRepository.addOrUpdate(virtualBeacons);
                            virtualBeaconManager.startMonitoringRegions(circularRegions);
                            aldeRixBeaconRepository.close();
                        }

                        // Wakes the thread waiting in getBeaconsAround. Only the real beacons
                        // collected above are returned.
                        REQUEST_LOCK.notifyAll();
                    }
                }

                @Override
                public void onError(BeaconsAroundMeResponse response, Throwable e) {
                    synchronized (REQUEST_LOCK) {
                        Log.e(TAG, "Error fetching beacons around " + major + ":" + minor, e);

                        // Other errors, or a null response, leave the pair eligible for a retry on
                        // the next lookup.
                        if(response != null && response.getStatus() == 404) {
                            blackListed.add(majorMinor);
                            Log.w(TAG, "Beacon " + major + ":" + minor + " has been blacklisted!");
                        }

                        REQUEST_LOCK.notifyAll();
                    }
                }
            });

            try {
                // wait releases REQUEST_LOCK, which lets the callback enter its synchronized
                // block.
                REQUEST_LOCK.wait();
            } catch (InterruptedException e) {
                // Do nothing
            }

            return aldeRixBeacons;
        }

    }

    private void clearCacheAndBlacklistedIfRequired() {

        // Example: with a refresh at time T, the cache is cleared on the first cycle after T +
        // CACHE_EXPIRY.
        if(lastTimeCacheRefreshed.getTime() < System.currentTimeMillis() - Constants.CACHE_EXPIRY) {
            blackListed.clear();
            cachedBeacons.clear();
            lastTimeCacheRefreshed = new Date();
        }
    }

    private Collection<AldeRixBeacon> add(Collection<AldeRixBeacon> a, Collection<AldeRixBeacon> b) {
        // Plain concatenation: a beacon present in both inputs appears twice.
        Collection<AldeRixBeacon> col = new ArrayList<AldeRixBeacon>(a.size() + b.size());
        col.addAll(a);
        col.addAll(b);
        return col;
    }

    private Collection<AldeRixBeacon> subtract(Collection<AldeRixBeacon> a, Collection<AldeRixBeacon> b) {
        // removeAll drops every element equal to any element of b, including duplicates.
        Collection<AldeRixBeacon> col = new ArrayList<AldeRixBeacon>();
        col.addAll(a);
        col.removeAll(b);
        return col;
    }

    /**
     * Forgets the real beacons previously detected, implicitly checking out each of them,
     * and returns the forgotten beacons.
     */
    private Collection<AldeRixBeacon> forgetAllReal() {
        // Returns the previous oldBeacons reference, which may be null. Nulling it makes the next
        // cycle reload from a repository whose real beacons were just deleted.
        Collection<AldeRixBeacon> beaconsToForget;
        synchronized (HANDLE_BEACONS_LOCK) {
            beaconsToForget = oldBeacons;
            aldeRixBeaconRepository.deleteAllWithVirtualFlag(false);
            aldeRixBeaconRepository.close();

            // Force check out
            if(oldBeacons != null && !oldBeacons.isEmpty()) {
                for(AldeRixBeacon beacon : oldBeacons) {
                    Log.d(TAG, "Implicit checkout for " + beacon);
                    // Passes true, as the implicit virtual checkout does. Beacons flagged out of
                    // range but not expired were never checked out, so they are checked out too.
                    beaconHandler.checkOut(beacon, true);
                }
            }
            oldBeacons = null;
        }
        return beaconsToForget;
    }

    /**
     * Each virtual beacon flagged in range is persisted as out of range and implicitly checked
     * out. Not guarded by HANDLE_BEACONS_LOCK.
     */
    private Collection<AldeRixBeacon> forgetAllVirtual() {
        Collection<AldeRixBeacon> oldVirtualBeaconsInRange = aldeRixBeaconRepository.findAllWithVirtualFlagAndInRange(true, true);
        if(!oldVirtualBeaconsInRange.isEmpty()) {
            for(AldeRixBeacon beacon : oldVirtualBeaconsInRange) {
                beacon.setInRange(false);
                aldeRixBeaconRepository.addOrUpdate(beacon);
                Log.d(TAG, "Implicit Checkout for virtual beacons falsely in range: " + beacon);
                beaconHandler.checkOut(beacon, true);
            }
        }
        aldeRixBeaconRepository.close();
        return oldVirtualBeaconsInRange;
    }
}
