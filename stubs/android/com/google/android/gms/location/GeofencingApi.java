// Stand-in for Google Play services location (the served AARs only talk to the Play services app,
// a host that cannot be had here): only the members that VirtualBeaconManager calls.
// It keeps the geofences added per PendingIntent. setDeviceLocation is the device's part: it puts
// the device at a point and fires each PendingIntent with ENTER or EXIT for every geofence whose
// inside/outside state that move changes (distance against radius).
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GeofencingApi {

    private static final class Watch {
        final Context context;
        final List<Geofence> geofences = new ArrayList<>();
        final Set<String> inside = new HashSet<>();

        Watch(Context context) {
            this.context = context;
        }
    }

    private final Map<PendingIntent, Watch> watches = new HashMap<>();
    private Location device;

    GeofencingApi() {
    }

    public synchronized PendingResult<Status> addGeofences(GoogleApiClient client, GeofencingRequest request,
                                                           PendingIntent pendingIntent) {
        Watch watch = watches.computeIfAbsent(pendingIntent, p -> new Watch(client.getContext()));
        for (Geofence geofence : request.geofences) {
            // A geofence whose request id is already registered is appended as a second one, while
            // Play services replaces the old geofence with the new one.
            watch.geofences.add(geofence);
            // A geofence that already contains the device is only marked inside, and no ENTER is
            // sent; Play services by default sends ENTER at once for it.
            if (isInside(geofence)) watch.inside.add(geofence.getRequestId());
        }
        return new PendingResult<>(new Status(Status.SUCCESS));
    }

    public synchronized PendingResult<Status> removeGeofences(GoogleApiClient client, PendingIntent pendingIntent) {
        watches.remove(pendingIntent);
        return new PendingResult<>(new Status(Status.SUCCESS));
    }

    public synchronized void setDeviceLocation(double latitude, double longitude) {
        device = new Location("stand-in");
        device.setLatitude(latitude);
        device.setLongitude(longitude);
        for (Map.Entry<PendingIntent, Watch> entry : watches.entrySet()) {
            List<String> entered = new ArrayList<>();
            List<String> exited = new ArrayList<>();
            Watch watch = entry.getValue();
            for (Geofence geofence : watch.geofences) {
                String id = geofence.getRequestId();
                if (isInside(geofence)) {
                    if (watch.inside.add(id)) entered.add(id);
                } else if (watch.inside.remove(id)) {
                    exited.add(id);
                }
            }
            fire(entry.getKey(), watch.context, Geofence.GEOFENCE_TRANSITION_EXIT, exited);
            fire(entry.getKey(), watch.context, Geofence.GEOFENCE_TRANSITION_ENTER, entered);
        }
    }

    private boolean isInside(Geofence geofence) {
        if (device == null) return false;
        float[] distance = new float[1];
        Location.distanceBetween(device.getLatitude(), device.getLongitude(), geofence.latitude, geofence.longitude, distance);
        return distance[0] <= geofence.radius;
    }

    private static void fire(PendingIntent pendingIntent, Context context, int transition, List<String> ids) {
        if (ids.isEmpty()) return;
        Intent fillIn = new Intent()
                .putExtra(GeofencingEvent.EXTRA_TRANSITION, transition)
                .putExtra(GeofencingEvent.EXTRA_REQUEST_IDS, ids.toArray(new String[0]));
        try {
            pendingIntent.send(context, 0, fillIn);
        } catch (PendingIntent.CanceledException e) {
            throw new IllegalStateException(e);
        }
    }
}
