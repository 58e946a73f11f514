/*
 * Generic Realm repository in which K is the stored Realm entity and T the plain object:
 * T.getEntity converts to K for writes and K.getRawObject converts back for reads. Every operation
 * uses the Realm the injected session returns for the calling thread, and each write wraps its
 * changes in begin and commit.
 */
package io.alderix.sdk.entity;

import io.realm.Realm;
import io.realm.RealmObject;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

public class BaseRepository<K extends RealmObject & RawObject<T>, T extends Persistable<K>> {

    @Inject
    Session session;

    /**
     * Reads the first type argument from the subclass's generic superclass, e.g.
     * MonitoringRegionRepository yields MonitoringRegionRealm.
     */
    protected Class<K> getEntityClass() {
        ParameterizedType superclass = (ParameterizedType) getClass().getGenericSuperclass();
        return (Class<K>) superclass.getActualTypeArguments()[0];
    }

    protected Realm getRealm() {
        return session.getOrCreate();
    }

    protected void begin() {
        getRealm().beginTransaction();
    }

    protected void commit() {
        getRealm().commitTransaction();
    }

    public void close() {
        session.close();
    }

    public List<T> findAll() {
        List<K> entities = getRealm().allObjects(getEntityClass());
        List<T> rawObjects = new ArrayList<>(entities.size());
        for (K e : entities) {
            rawObjects.add(e.getRawObject());
        }
        return rawObjects;
    }

    public void deleteAll() {
        begin();
        getRealm().where(getEntityClass()).findAll().clear();
        commit();
    }

    /**
     * A null entity is ignored. On a runtime failure the open transaction is cancelled before
     * rethrowing, so the thread's Realm is not left mid-transaction.
     */
    public void addOrUpdate(T entity) {
        if (entity != null) {
            begin();
            try {
                getRealm().copyToRealmOrUpdate(entity.getEntity());
            } catch (RuntimeException e) {
                getRealm().cancelTransaction();
                throw e;
            }
            commit();
        }
    }

    /**
     * All items go in one transaction, so one failure cancels the whole batch; null or empty input
     * does nothing.
     */
    public void addOrUpdate(Collection<T> entityList) {
        if (entityList != null && !entityList.isEmpty()) {
            begin();
            try {
                for (T entity : entityList) {
                    getRealm().copyToRealmOrUpdate(entity.getEntity());
                }
            } catch (RuntimeException e) {
                getRealm().cancelTransaction();
                throw e;
            }
            commit();
        }
    }
}
