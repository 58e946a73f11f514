/*
 * Builds the value on the first getObject call and caches it atomically for later callers.
 */
package io.alderix.sdk.misc;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A class for lazy initialization
 *
 */
public class Lazy<T> {

    private AtomicReference<T> reference = new AtomicReference<>(null);
    private LazyInitializer<T> initializer;

    public interface LazyInitializer<T> {
        T createObject();
    }

    public Lazy(LazyInitializer<T> initializer) {
        this.initializer = initializer;
    }

    public T getObject() {
        T object = reference.get();
        if( object == null ) {
            object = initializer.createObject();

            // Concurrent first callers may each build one; only the first compare-and-set is kept,
            // and losers return that stored object.
            if( !reference.compareAndSet(null,object) ) {
                return reference.get();
            } else {
                return object;
            }
        } else {
            return object;
        }
    }
}
