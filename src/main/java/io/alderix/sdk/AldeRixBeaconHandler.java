/*
 * Reports beacon presence to the server and tells the app listener when the set of nearby tags
 * changes. checkIn and checkOut each send one request per beacon, keyed by its major and minor,
 * and their collection overloads loop over the single-beacon versions. Neither request's callback
 * acts on the outcome. processTagChanges compares the union of tags of two beacon collections and
 * calls didChangeTagsSet only when the unions differ.
 */
package io.alderix.sdk;

import io.alderix.sdk.client.Callback;
import io.alderix.sdk.client.request.CheckInRequest;
import io.alderix.sdk.client.request.CheckOutRequest;
import io.alderix.sdk.client.response.CheckInResponse;
import io.alderix.sdk.client.response.CheckOutResponse;
import io.alderix.sdk.entity.AldeRixBeacon;
import io.alderix.sdk.model.BeaconNotificationObject;
import io.alderix.sdk.model.TagsChangedSet;

import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

public class AldeRixBeaconHandler {

    @Inject
    AldeRixContext aldeRixContext;

    @Inject
    AldeRixSDKManager.AlderixListener alderixListener;

    public void checkIn(AldeRixBeacon beacon) {
        new CheckInRequest(aldeRixContext, beacon.getMajor(), beacon.getMinor()).invoke(new Callback<CheckInResponse>() {
            @Override
            public void onSuccess(CheckInResponse response) {

            }

            @Override
            public void onError(CheckInResponse response, Throwable e) {

            }
        });
    }

    public void checkIn(Collection<AldeRixBeacon> beacons) {
        for (AldeRixBeacon beacon : beacons) {
            checkIn(beacon);
        }
    }

    public void checkOut(AldeRixBeacon beacon, boolean implicit) {

        // Explicit check-outs of physical beacons are dated back by the beacon expiry time
        final Date timestamp =
                (implicit || beacon.isVirtual()) ?
                        new Date()
                        : new Date(System.currentTimeMillis() - Constants.BEACON_EXPIRY);

        // With BEACON_EXPIRY at 300000 ms, an explicit physical check-out carries a time five
        // minutes before now, the point after which that constant treats a beacon as out of range.
        // Implicit or virtual check-outs use the current time, and the implicit flag is also sent
        // with the request.
        new CheckOutRequest(aldeRixContext, beacon.getMajor(), beacon.getMinor(), timestamp, implicit).invoke(new Callback<CheckOutResponse>() {
            @Override
            public void onSuccess(CheckOutResponse response) {

            }

            @Override
            public void onError(CheckOutResponse response, Throwable e) {

            }
        });
    }

    public void checkOut(Collection<AldeRixBeacon> beacons, boolean implicit) {
        for (AldeRixBeacon beacon : beacons) {
            checkOut(beacon, implicit);
        }
    }

    public void processTagChanges(Collection<AldeRixBeacon> oldBeacons, Collection<AldeRixBeacon> newBeacons) {

        Set<String> newTags = new HashSet<>();
        Set<String> oldTags = new HashSet<>();

        // Holds the lastSeen of whichever old beacon the loop visits last, or stays null when
        // oldBeacons is empty.
        Date oldLastSeen = null;

        for (AldeRixBeacon newBeacon : newBeacons) {
            newTags.addAll(Arrays.asList(newBeacon.getTags()));
        }

        for (AldeRixBeacon oldBeacon : oldBeacons) {
            oldTags.addAll(Arrays.asList(oldBeacon.getTags()));
            oldLastSeen = oldBeacon.getLastSeen();
        }

        // Set equality ignores order and duplicates. Old tags {a, b} against new {b, a, a} send
        // nothing, while {a} against {a, b} notifies with both sets.
        if (!oldTags.equals(newTags)) {
            TagsChangedSet oldTagsSet = new TagsChangedSet(oldTags, oldLastSeen);
            TagsChangedSet newTagsSet = new TagsChangedSet(newTags, new Date());
            BeaconNotificationObject notificationObject = new BeaconNotificationObject(oldTagsSet, newTagsSet);
            alderixListener.didChangeTagsSet(notificationObject);
        }

    }

}
