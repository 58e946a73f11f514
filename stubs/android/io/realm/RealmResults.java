// Stand-in for Realm's RealmResults (Realm 0.8x API): the rows that a query found; clear() deletes
// them from the Realm.
package io.realm;

import java.util.ArrayList;

public class RealmResults<E extends RealmObject> extends ArrayList<E> {

    private final transient Realm realm;
    private final Class<E> clazz;

    RealmResults(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    @Override
    public void clear() {
        // Needs no write transaction here, unlike Realm, which throws outside one.
        synchronized (realm.lock()) {
            realm.table(clazz).values().removeIf(this::contains);
        }
        super.clear();
    }
}
