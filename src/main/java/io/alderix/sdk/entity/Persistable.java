/*
 * Implemented by plain objects that can give the Realm entity used to store them.
 */
package io.alderix.sdk.entity;

import io.realm.RealmObject;

public interface Persistable<T extends RealmObject> {

    T getEntity();
}
