// Stand-in for Realm (Realm 0.8x API: getInstance, allObjects, where, copyToRealmOrUpdate,
// deleteRealm), which no registry serves in a form that runs here. Rows live in memory, per
// configuration name and model class, keyed by the model's @PrimaryKey field; they outlive one Realm
// instance until deleteRealm empties them. As in Realm, getInstance hands a thread the same open
// instance until it has closed it as often as it got it. Transactions do not isolate: every write is
// seen at once, and cancelTransaction undoes none.
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Realm {

    private static final Map<String, Map<Class<?>, Map<Object, RealmObject>>> STORES = new HashMap<>();

    private static final ThreadLocal<Map<String, Realm>> OPEN = ThreadLocal.withInitial(HashMap::new);

    private final String name;
    private int references;

    private Realm(String name) {
        this.name = name;
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        Realm realm = OPEN.get().computeIfAbsent(configuration.getName(), Realm::new);
        realm.references++;
        return realm;
    }

    /**
     * Empties the rows even while an instance is still open, where Realm throws
     * IllegalStateException.
     */
    public static boolean deleteRealm(RealmConfiguration configuration) {
        synchronized (STORES) {
            STORES.remove(configuration.getName());
        }
        return true;
    }

    public void close() {
        if (references > 0 && --references == 0) {
            OPEN.get().remove(name);
        }
    }

    public void beginTransaction() {
    }

    public void commitTransaction() {
    }

    public void cancelTransaction() {
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public <E extends RealmObject> RealmResults<E> allObjects(Class<E> clazz) {
        return where(clazz).findAll();
    }

    /**
     * Runs outside a transaction and stores the given object itself, so later changes to it show
     * without a write; Realm throws outside a transaction and returns a managed copy.
     */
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
