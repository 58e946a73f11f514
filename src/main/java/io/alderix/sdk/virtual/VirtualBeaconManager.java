/*
 * Turns circular regions into Play services geofences and routes their enter and exit alerts to a
 * VirtualRegionMonitor. bind connects the GoogleApiClient and onConnected notifies the stored
 * consumer; startMonitoringRegions does nothing until that connection is up. Geofence alerts come
 * back as a broadcast to this same object, tagged with a per-instance random token and carrying
 * the region ids. The monitor and consumer fields are shared between the setter, bind and these
 * callbacks.
 */
package io.alderix.sdk.virtual;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;

import io.alderix.sdk.Constants;
import io.alderix.sdk.model.CircularRegion;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * This is the class that handles location based virtual beacon region monitoring
 *
 */
public class VirtualBeaconManager extends BroadcastReceiver implements
		ResultCallback<Status>, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

	private static final String TAG = VirtualBeaconManager.class.getSimpleName();

	private final GoogleApiClient googleApiClient;
	private final PendingIntent geofencePendingIntent;
	private final String geofenceToken;

	private VirtualRegionMonitor virtualRegionMonitor;
	private VirtualBeaconConsumer virtualBeaconConsumer;

	private static final String ACTION_GEOFENCE_TRANSITION = "io.alderix.sdk.ACTION_GEOFENCE_TRANSITION";
	private static final String EXTRA_GEOFENCE_TOKEN = "io.alderix.sdk.EXTRA_GEOFENCE_TOKEN";

	public VirtualBeaconManager(Context context) {
		googleApiClient = new GoogleApiClient.Builder(context)
				.addConnectionCallbacks(this)
		        .addOnConnectionFailedListener(this)
		        .addApi(LocationServices.API)
		        .build();
		// Random per-instance token put in the alert intent; onReceive drops any broadcast whose
		// extra does not match it.
		geofenceToken = new BigInteger(130, new SecureRandom()).toString(32);
		Intent geofenceIntent = new Intent(ACTION_GEOFENCE_TRANSITION);
		geofenceIntent.setPackage(context.getPackageName());
		geofenceIntent.putExtra(EXTRA_GEOFENCE_TOKEN, geofenceToken);
		// With FLAG_UPDATE_CURRENT, an existing matching PendingIntent is updated to carry this
		// instance's token rather than left with an older one.
		geofencePendingIntent = PendingIntent.getBroadcast(context, 0, geofenceIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_GEOFENCE_TRANSITION);
		// Registers this object for the transition action, so the pending intent's broadcasts
		// reach onReceive.
		context.registerReceiver(this, filter);
	}

	/**
	 * This method sets the {@link VirtualRegionMonitor}
	 *
	 * @param notifier the {@link VirtualRegionMonitor}
	 */
    public void setVirtualRegionMonitor(VirtualRegionMonitor notifier) {
		virtualRegionMonitor = notifier;
	}

	/**
	 * This method disconnects the current {@link GoogleApiClient}
	 *
	 * @param virtualBeaconConsumer the {@link VirtualBeaconConsumer} being unbound
	 */
	public void unbind(final VirtualBeaconConsumer virtualBeaconConsumer) {
		// The argument is unused; only the client connection is dropped, and the stored consumer
		// stays set.
		googleApiClient.disconnect();
	}

	/**
	 * This method asynchronously connects the {@link GoogleApiClient}
	 *
	 * @param virtualBeaconConsumer the {@link VirtualBeaconConsumer} notified once the connection is established
	 */
	public void bind(final VirtualBeaconConsumer virtualBeaconConsumer) {
		// The consumer is saved before connecting so onConnected can reach it; if the client is
		// already connected no connect is issued, so this call causes no new onConnected.
		this.virtualBeaconConsumer = virtualBeaconConsumer;
		if (!googleApiClient.isConnected()) {
			googleApiClient.connect();
		}
	}

	/**
	 * This method starts monitoring the passed in {@link CircularRegion} set as Google Play services geofences
	 *
	 * @param regions the {@link CircularRegion} set to be monitored
	 */
	public void startMonitoringRegions(Set<CircularRegion> regions) {
		if (!googleApiClient.isConnected()) return;

		// Removing every geofence tied to the pending intent first makes each call replace the
		// monitored set; a null or empty set therefore just clears it.
		LocationServices.GeofencingApi.removeGeofences(googleApiClient, geofencePendingIntent);
		if (regions == null || regions.isEmpty()) {
			return;
		}

		List<Geofence> geofences = new ArrayList<>();
		for (CircularRegion region : regions) {
			// The region id becomes the request id that onReceive hands to the monitor.
			geofences.add(new Geofence.Builder()
					.setRequestId(region.getId())
					.setCircularRegion(region.getLat(),
							region.getLng(),
							region.getRadius())
					.setExpirationDuration(Geofence.NEVER_EXPIRE)
					.setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT)
					.setNotificationResponsiveness(Constants.GEOFENCE_NOTIFICATION_RESPONSIVENESS)
					.build());
			Log.d(TAG, "Monitoring circular region: " + region);
		}

		GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
		builder.addGeofences(geofences);
		// The outcome arrives later in onResult; only failures are logged.
		LocationServices.GeofencingApi
				.addGeofences(googleApiClient, builder.build(), geofencePendingIntent)
		        .setResultCallback(this);
	}

	@Override
	public void onResult(Status status) {
		if (!status.isSuccess()) {
			switch (status.getStatusCode()) {
				default:
					Log.e(TAG, "Adding geofences failed, status code: " + status.getStatusCode());
					break;
			}
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A null intent or a missing or different token means the broadcast did not come from this
		// instance's pending intent, so it is ignored.
		if (intent == null || !geofenceToken.equals(intent.getStringExtra(EXTRA_GEOFENCE_TOKEN))) {
			return;
		}
		// Without a monitor, as after the service stops and clears it, alerts are dropped.
		if (virtualRegionMonitor != null) {
			final GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
			if (geofencingEvent.hasError()) {
				int errorCode = geofencingEvent.getErrorCode();
				Log.e(TAG, "Error while retrieving event, code: " + errorCode);
			} else {
				int transitionType = geofencingEvent.getGeofenceTransition();
				// One event can hold several geofences and each gets the same transition, so
				// entering two overlapping regions at once yields two didEnterCircularRegion calls
				// with their request ids, which are the region ids.
				for (Geofence cur : geofencingEvent.getTriggeringGeofences()) {
					switch (transitionType) {
						case Geofence.GEOFENCE_TRANSITION_ENTER:
							virtualRegionMonitor.didEnterCircularRegion(cur.getRequestId());
							break;
						case Geofence.GEOFENCE_TRANSITION_EXIT:
							virtualRegionMonitor.didExitCircularRegion(cur.getRequestId());
							break;
						// Any other transition type is logged and skipped.
						default:
							Log.e(TAG, "Invalid transition type: " + geofencingEvent.getGeofenceTransition());
							break;
					}
				}
			}
		}
	}

	@Override
	public void onConnected(Bundle bundle) {
		Log.d(TAG, "Connection established!");
		// Null until bind has been called.
		if (virtualBeaconConsumer != null) {
			virtualBeaconConsumer.onVirtualBeaconServiceConnect();
		}
	}

	@Override
	public void onConnectionSuspended(int cause) {
		// The connection to Google Play services was lost for some reason.
		Log.d(TAG, "Connection suspended");
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		// Refer to the javadoc for ConnectionResult to see what error codes might be returned in
		// onConnectionFailed.
		Log.e(TAG, "Connection failed: ConnectionResult.getErrorCode() = " + connectionResult.getErrorCode());
	}

}
