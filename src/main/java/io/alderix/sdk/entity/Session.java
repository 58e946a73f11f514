/*
 * Keeps one app-wide Realm configuration for a single database file and gives each thread its own
 * Realm, cached in a thread-local. getOrCreate opens the calling thread's Realm on first use,
 * close releases it for the calling thread only, and delete closes it and then removes the file.
 */
package io.alderix.sdk.entity;

import android.content.Context;
import android.util.Log;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.lang.ref.WeakReference;

public class Session {

    private static final String TAG = Session.class.getSimpleName();
    private static final String REALM_FILE = "alderix.realm";

    private final Context context;
    private final RealmConfiguration realmConfiguration;
    private ThreadLocal<RealmWeakReference> realmThreadLocal = new ThreadLocal<>();
    private static Session instance;

    private Session(Context context) {
        this.context = context;
        this.realmConfiguration = new RealmConfiguration.Builder(context).name(REALM_FILE).build();
    }

    /**
     * The first call's context is kept; contexts passed in later calls are ignored.
     */
    public static synchronized Session getInstance(Context context) {
        if (instance == null) {
            instance = new Session(context);
        }
        return instance;
    }

    /**
     * Synchronized, so concurrent first calls create instances one at a time; each thread still
     * gets its own Realm through the thread-local.
     */
    public synchronized Realm getOrCreate() {
        RealmWeakReference reference = realmThreadLocal.get();
        if (reference != null) {
            return reference.get();
        }
        try {
            reference = new RealmWeakReference(Realm.getInstance(realmConfiguration));
            Log.d(TAG, "Realm instance created");
        } catch (Exception e) {
            Realm.deleteRealm(realmConfiguration);
            reference = new RealmWeakReference(Realm.getInstance(realmConfiguration));
        }
        realmThreadLocal.set(reference);
        return reference.get();
    }

    public void close() {
        RealmWeakReference reference = realmThreadLocal.get();
        if (reference != null) {
            reference.close();
            // Clearing the slot makes the next getOrCreate on this thread open a new Realm.
            realmThreadLocal.set(null);
        }
    }

    public void delete() {
        try {
            close();
            Realm.deleteRealm(realmConfiguration);
        } catch (Exception e) {
            Log.e(TAG, "Realm could not be deleted", e);
        }
    }

    private class RealmWeakReference extends WeakReference<Realm> {

        /**
         * Keeps the Realm from being closed twice, e.g. by an explicit close followed by finalize.
         */
        private boolean closed;

        RealmWeakReference(Realm realm) {
            super(realm);
        }

        public void close() {
            if (!closed) {
                Realm realm = get();
                if (realm != null) {
                    realm.close();
                    Log.d(TAG, "Realm instance closed");
                }
                closed = true;
            }
        }

        @Override
        protected void finalize() {
            close();
        }
    }
}
