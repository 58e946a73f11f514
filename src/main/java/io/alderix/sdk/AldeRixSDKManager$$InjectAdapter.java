/*
 * Fills the nine @Inject fields of AldeRixSDKManager for a Dagger 1 object graph, with one binding
 * per field. The linker calls attach first, which looks up each binding by a string key and names
 * AldeRixSDKManager as the class that needs it. getDependencies then reports all nine to the graph
 * so they can be checked and linked. injectMembers reads each binding's value and assigns it to
 * the matching field. The binding fields are the state shared by these steps, so injectMembers
 * must not run before attach fills them.
 */
package io.alderix.sdk;

import android.content.Context;
import android.support.v4.content.LocalBroadcastManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import io.alderix.sdk.cache.InternalCache;
import io.alderix.sdk.entity.Session;
import io.alderix.sdk.misc.Preference;
import io.alderix.sdk.service.AldeRixService;

import java.util.Set;

/**
 * Members injector that populates the injected fields of {@link AldeRixSDKManager}.
 */
public final class AldeRixSDKManager$$InjectAdapter extends Binding<AldeRixSDKManager> implements MembersInjector<AldeRixSDKManager> {
    /**
     * Each binding matches the AldeRixSDKManager field of the same name and stays null until
     * attach runs.
     */
    private Binding<AldeRixService> realBeaconService;
    private Binding<AldeRixService> virtualBeaconService;
    private Binding<DeviceStateMonitor> deviceStateMonitor;
    private Binding<Context> appContext;
    private Binding<Session> session;
    private Binding<AldeRixContext> aldeRixContext;
    private Binding<Preference> preference;
    private Binding<InternalCache> internalCache;
    private Binding<LocalBroadcastManager> localBroadcastManager;

    /**
     * Members-only binding with no provide key, because it only fills fields and never builds a
     * AldeRixSDKManager. It is not a singleton, and AldeRixSDKManager is the class that requires
     * it.
     */
    public AldeRixSDKManager$$InjectAdapter() {
        super(null, "members/io.alderix.sdk.AldeRixSDKManager", false, io.alderix.sdk.AldeRixSDKManager.class);
    }

    @Override
    public void attach(Linker linker) {
        // The key must match the field's @Named qualifier exactly. "Real" and "Virtual" resolve to
        // two separate AldeRixService bindings.
        realBeaconService = (Binding<AldeRixService>) linker.requestBinding("@javax.inject.Named(value=Real)/io.alderix.sdk.service.AldeRixService", io.alderix.sdk.AldeRixSDKManager.class, getClass().getClassLoader());
        virtualBeaconService = (Binding<AldeRixService>) linker.requestBinding("@javax.inject.Named(value=Virtual)/io.alderix.sdk.service.AldeRixService", io.alderix.sdk.AldeRixSDKManager.class, getClass().getClassLoader());
        deviceStateMonitor = (Binding<DeviceStateMonitor>) linker.requestBinding("io.alderix.sdk.DeviceStateMonitor", io.alderix.sdk.AldeRixSDKManager.class, getClass().getClassLoader());
        // Unqualified key, so any plain Context binding in the module satisfies it.
        appContext = (Binding<Context>) linker.requestBinding("android.content.Context", io.alderix.sdk.AldeRixSDKManager.class, getClass().getClassLoader());
        session = (Binding<Session>) linker.requestBinding("io.alderix.sdk.entity.Session", io.alderix.sdk.AldeRixSDKManager.class, getClass().getClassLoader());
        aldeRixContext = (Binding<AldeRixContext>) linker.requestBinding("io.alderix.sdk.AldeRixContext", io.alderix.sdk.AldeRixSDKManager.class, getClass().getClassLoader());
        preference = (Binding<Preference>) linker.requestBinding("io.alderix.sdk.misc.Preference", io.alderix.sdk.AldeRixSDKManager.class, getClass().getClassLoader());
        internalCache = (Binding<InternalCache>) linker.requestBinding("io.alderix.sdk.cache.InternalCache", io.alderix.sdk.AldeRixSDKManager.class, getClass().getClassLoader());
        localBroadcastManager = (Binding<LocalBroadcastManager>) linker.requestBinding("android.support.v4.content.LocalBroadcastManager", io.alderix.sdk.AldeRixSDKManager.class, getClass().getClassLoader());
    }

    /**
     * Only fields are filled and no instance is constructed, so getBindings is left empty.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // The graph links and checks these nine bindings before injectMembers can call get() on
        // them.
        injectMembersBindings.add(realBeaconService);
        injectMembersBindings.add(virtualBeaconService);
        injectMembersBindings.add(deviceStateMonitor);
        injectMembersBindings.add(appContext);
        injectMembersBindings.add(session);
        injectMembersBindings.add(aldeRixContext);
        injectMembersBindings.add(preference);
        injectMembersBindings.add(internalCache);
        injectMembersBindings.add(localBroadcastManager);
    }

    /**
     * Assigns the fields directly, so they must stay visible to this class, which is in the same
     * package; making them private would stop this class from compiling.
     */
    @Override
    public void injectMembers(io.alderix.sdk.AldeRixSDKManager object) {
        // get() returns whatever the binding provides, which is a shared or a new object depending
        // on how that binding is scoped.
        object.realBeaconService = realBeaconService.get();
        object.virtualBeaconService = virtualBeaconService.get();
        object.deviceStateMonitor = deviceStateMonitor.get();
        object.appContext = appContext.get();
        object.session = session.get();
        object.aldeRixContext = aldeRixContext.get();
        object.preference = preference.get();
        object.internalCache = internalCache.get();
        object.localBroadcastManager = localBroadcastManager.get();
    }
}
