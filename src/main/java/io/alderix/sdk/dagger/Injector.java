/*
 * Holds one process-wide Dagger object graph plus named child graphs built from it. init must run
 * once before inject or plus, because both read the root graph, and a second init throws. Child
 * graphs are cached by key until destroy drops them.
 */
package io.alderix.sdk.dagger;

import dagger.ObjectGraph;

import java.util.HashMap;

/**
 * ObjectGraph for AldeRixSdk.
 */
public class Injector {

    private static Injector INSTANCE = new Injector();
    private ObjectGraph objectGraph;
    private HashMap<String, ObjectGraph> childGraph = new HashMap<>();

    private Injector() {
    }

    public static void init(Object module) {
        init(new Object[]{module});
    }

    public static void init(Object[] modules) {
        if (INSTANCE.objectGraph != null) {
            throw new RuntimeException("ObjectGraph was already initialized");
        }
        INSTANCE.objectGraph = ObjectGraph.create(modules);
    }

    public static <T> T inject(T object) {
        return INSTANCE.objectGraph.inject(object);
    }

    public static ObjectGraph plus(String key, Object... module) {
        // A repeated key returns the cached graph and ignores the modules passed in this call.
        if (INSTANCE.childGraph.containsKey(key)) {
            return INSTANCE.childGraph.get(key);
        }
        ObjectGraph g = INSTANCE.objectGraph.plus(module);
        INSTANCE.childGraph.put(key, g);
        return g;
    }


    public static void destroy(String key) {
        if (INSTANCE.childGraph.containsKey(key)) {
            INSTANCE.childGraph.remove(key);
        }
    }
}
