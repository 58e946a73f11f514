/*
 * Implemented by Realm entities that can give back their plain object form.
 */
package io.alderix.sdk.entity;

public interface RawObject<K> {

    K getRawObject();
}
