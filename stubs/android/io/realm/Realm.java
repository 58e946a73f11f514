// Stand-in for Realm (Realm 0.8x API: getInstance, allObjects, where, copyToRealmOrUpdate,
// deleteRealm), which no registry serves in a form that runs here. Rows live in memory, per
// configuration name and model class, keyed by the model's @PrimaryKey field; they outlive one Realm
// instance until deleteRealm empties them. Transactions do not isolate: every write is seen at once.
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Realm {

    private static final Map<String, Map<Class<?>, Map<Object, RealmObject>>> STORES = new HashMap<>();

    private final String name;

    private Realm(String name) {
        this.name = name;
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        return new Realm(configuration.getName());
    }

    public static boolean deleteRealm(RealmConfiguration configuration) {
        synchronized (STORES) {
            STORES.remove(configuration.getName());
        }
        return true;
    }

    public void close() {
    }

    public void beginTransaction() {
    }

    public void commitTransaction() {
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public <E extends RealmObject> RealmResults<E> allObjects(Class<E> clazz) {
        return where(clazz).findAll();
    }

    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        synchronized (STORES) {
            table(object.getClass()).put(primaryKey(object), object);
        }
        return object;
    }

    /** The rows of one model class; callers hold the STORES lock. */
    Map<Object, RealmObject> table(Class<?> clazz) {
        return STORES.computeIfAbsent(name, n -> new HashMap<>()).computeIfAbsent(clazz, c -> new LinkedHashMap<>());
    }

    Object lock() {
        return STORES;
    }

    private static Object primaryKey(RealmObject object) {
        for (Field field : object.getClass().getDeclaredFields()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return RealmQuery.read(object, field.getName());
            }
        }
        throw new IllegalArgumentException(object.getClass().getName() + " has no @PrimaryKey");
    }
}
