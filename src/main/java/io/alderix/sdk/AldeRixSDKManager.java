package io.alderix.sdk;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import io.alderix.sdk.cache.InternalCache;
import io.alderix.sdk.client.Callback;
import io.alderix.sdk.client.request.UpdateMetadataRequest;
import io.alderix.sdk.client.response.UpdateMetadataResponse;
import io.alderix.sdk.dagger.Injector;
import io.alderix.sdk.dagger.AldeRixSDKModule;
import io.alderix.sdk.entity.Session;
import io.alderix.sdk.intent.SDKReset;
import io.alderix.sdk.intent.SDKStarted;
import io.alderix.sdk.intent.SDKStopped;
import io.alderix.sdk.misc.Preference;
import io.alderix.sdk.misc.Utils;
import io.alderix.sdk.model.BeaconNotificationObject;
import io.alderix.sdk.service.AldeRixService;

import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Process-wide entry point. initialize() must run once before start(), stop() or isStarted(), and
 * those three throw until it has.
 */
public class AldeRixSDKManager {

    private static final String TAG = AldeRixSDKManager.class.getSimpleName();
    /**
     * Preference key for the persisted running state. initialize() reads it, so start() and stop()
     * outlast a process restart.
     */
    private static final String STARTED = "STARTED";
    private static final String METADATA_HASH = "METADATA_HASH";
    private static final Object LOCK = new Object();
    private static AldeRixSDKManager instance;
    /**
     * Static so listeners added before initialize() still receive events. The forwarder passed to
     * the module reads this set at each event, iterating over a snapshot, so a listener may add or
     * remove listeners, itself included, while it is called.
     */
    private static Set<AlderixListener> mListeners = new CopyOnWriteArraySet<>();

    @Inject @Named("Real") AldeRixService realBeaconService;
    @Inject @Named("Virtual") AldeRixService virtualBeaconService;
    @Inject DeviceStateMonitor deviceStateMonitor;
    @Inject Context appContext;
    @Inject Session session;
    @Inject AldeRixContext aldeRixContext;
    @Inject Preference preference;
    @Inject InternalCache internalCache;
    @Inject LocalBroadcastManager localBroadcastManager;

    /**
     * Intent for BackgroundService. start() starts it and stop() stops it, so the same intent is
     * used for both.
     */
    private final Intent mKeepAlive;
    private boolean started;

    private AldeRixSDKManager(Context context) {
        mKeepAlive = new Intent(context, BackgroundService.class);
    }

    // region Public static methods

    public static void initialize(Context context, String apiKey) {
        initialize(context, apiKey, Constants.DEFAULT_BASE_URL, true);
    }

    public static void initialize(Context context, String apiKey, boolean autoStart) {
        initialize(context, apiKey, Constants.DEFAULT_BASE_URL, autoStart);
    }

    public static void initialize(Context context, String apiKey, String baseUrl) {
        initialize(context, apiKey, baseUrl, true);
    }

    /**
     * Throws on a second call. Returns without doing anything on an incompatible OS, and instance
     * then stays null, so later start(), stop() and isStarted() calls throw.
     */
    public static void initialize(Context context, String apiKey, String baseUrl, boolean autoStart) {
        synchronized (LOCK) {
            Log.d(TAG, "Initializing AldeRix SDK...");

            // Do not allow launching AldeRix SDK more than once
            if (instance != null) throw new RuntimeException("AldeRix SDK is already launched");

            // Only launch AldeRix SDK if OS and device are compatible
            if (!Utils.isAndroidOsCompatible()) return;
            // Created before injection so Injector.inject() can fill its fields. The fields are
            // null until then.
            instance = new AldeRixSDKManager(context);

            // Inject dependencies
            Injector.init(new AldeRixSDKModule(new AldeRixContext(context, baseUrl, apiKey, "2.2.2"), new AlderixListener() {
                // Forwards each tag-set change to every listener currently in mListeners.
                @Override
                public void didChangeTagsSet(BeaconNotificationObject beaconNotification) {
                    for (AlderixListener cur : mListeners) {
                        cur.didChangeTagsSet(beaconNotification);
                    }
                }
            }));
            Injector.inject(instance);
            // Needs the injected preference and aldeRixContext, so it must follow inject(). It
            // also runs before start(), so a reset broadcast comes before the started one.
            instance.saveFingerprint(apiKey, baseUrl);

            // Restore the persisted running state; without one, follow autoStart
            if (instance.preference.getBoolean(STARTED, autoStart)) {
                // A stored STARTED value overrides autoStart. After stop() the SDK stays stopped
                // on the next initialize, even with autoStart true.
                AldeRixSDKManager.start();
            }

        }
    }

    /**
     * Does nothing if already started. The flag is set last, after the services, the keep-alive
     * service and the broadcast.
     */
    public static void start() {
        synchronized (LOCK) {
            throwExceptionIfNotInitialized();
            if (!instance.started) {
                Log.d(TAG, "Starting AldeRix SDK...");
                instance.realBeaconService.start();
                instance.virtualBeaconService.start();
                instance.appContext.startService(instance.mKeepAlive);

                // Persisted so the next initialize() starts again on its own.
                instance.preference.setBoolean(STARTED, true);
                instance.localBroadcastManager.sendBroadcast(new SDKStarted());
                instance.started = true;
            }
        }
    }

    public static void stop() {
        synchronized (LOCK) {
            throwExceptionIfNotInitialized();
            if (instance.started) {
                Log.d(TAG, "Stopping AldeRix SDK!");
                instance.realBeaconService.stop();
                instance.virtualBeaconService.stop();
                instance.appContext.stopService(instance.mKeepAlive);

                // Persisted so the next initialize() stays stopped whatever autoStart says.
                instance.preference.setBoolean(STARTED, false);
                instance.localBroadcastManager.sendBroadcast(new SDKStopped());
                instance.started = false;
            }
        }
    }

    public static boolean isStarted() {
        synchronized (LOCK) {
            throwExceptionIfNotInitialized();
            return instance.started;
        }
    }

    /**
     * Throws if the SDK is not initialized. If it is not started, this returns and
     * completionHandler is never called.
     */
    public static void updateMetadata(HashMap<String, Object> metadata, final CompletionHandler completionHandler) {
        if (!isStarted()) return; // AldeRix SDK must be started before updating metadata

        final String currentMetadataHash = Utils.createHash(metadata);
        String lastMetadataHash = instance.preference.getString(METADATA_HASH, null);
        // Equal hashes mean this metadata was last sent successfully, so it reports success
        // without a request.
        if (currentMetadataHash.equals(lastMetadataHash)) {
            // Metadata has already been updated, so there's no need to update metadata again
            completionHandler.onUpdateCompleted(true, null);
            return;
        }

        new UpdateMetadataRequest(instance.aldeRixContext, metadata).invoke(new Callback<UpdateMetadataResponse>() {
            @Override
            public void onSuccess(UpdateMetadataResponse response) {
                // The hash is stored only on success, so a failed update is sent again next time.
                instance.preference.setString(METADATA_HASH, currentMetadataHash);
                completionHandler.onUpdateCompleted(true, null);
            }

            @Override
            public void onError(UpdateMetadataResponse response, Throwable e) {
                completionHandler.onUpdateCompleted(false, new Exception(e.getMessage(), e));
            }
        });
    }

    /**
     * Can be called before initialize(). The set is static and holds listeners strongly until they
     * are removed.
     */
    public static void addListener(AlderixListener listener) {
        mListeners.add(listener);
    }

    public static void removeListener(AlderixListener listener) {
        mListeners.remove(listener);
    }

    // endregion

    // region Private static methods

    private static void throwExceptionIfNotInitialized() {
        if (instance == null) throw new RuntimeException("AldeRix SDK must be initialized");
    }

    // endregion

    // region Public interfaces

    public interface AlderixListener {
        void didChangeTagsSet(BeaconNotificationObject beaconNotification);
    }

    public interface CompletionHandler {
        void onUpdateCompleted(boolean success, Exception error);
    }

    // endregion

    // region Private instance methods

    private void saveFingerprint(String apiKey, String baseUrl) {
        // When the fingerprint differs from the stored one, broadcast an SDK reset event
        // that the app may listen to, then store the new fingerprint.

        final String FINGER_PRINT = "FINGER_PRINT";
        String oldHash = preference.getString(FINGER_PRINT, null);
        String newHash = aldeRixContext.getFingerprint();
        // Skipped on first run, when no fingerprint is stored yet. Any later change sends SDKReset
        // once, before the new value is saved, and forgets the metadata sent under the old one.
        if (oldHash != null && !newHash.equals(oldHash)) {
            instance.localBroadcastManager.sendBroadcast(new SDKReset());
            preference.setString(METADATA_HASH, null);
        }
        preference.setString(FINGER_PRINT, newHash);
    }

    // endregion

}
