/*
 * Dagger 1 adapter that builds InternalCache and fills its two injected fields. The linker first
 * calls attach to resolve the Session and AldeRixBeaconMonitor bindings by key, and
 * getDependencies then reports them so the graph can be checked. Only after that may get or
 * injectMembers run, since both read the resolved bindings.
 */
package io.alderix.sdk.cache;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import io.alderix.sdk.AldeRixBeaconMonitor;
import io.alderix.sdk.entity.Session;

import java.util.Set;

import javax.inject.Provider;

public final class InternalCache$$InjectAdapter extends Binding<InternalCache> implements Provider<InternalCache>, MembersInjector<InternalCache> {
  private Binding<Session> session;
  private Binding<AldeRixBeaconMonitor> beaconMonitor;

  public InternalCache$$InjectAdapter() {
    // Registers the provide key and the members key for InternalCache, marks the binding as not a
    // singleton, and names InternalCache as the type that requires it.
    super("io.alderix.sdk.cache.InternalCache", "members/io.alderix.sdk.cache.InternalCache", false, io.alderix.sdk.cache.InternalCache.class);
  }

  @Override
  public void attach(Linker linker) {
    // Bindings are looked up by fully qualified type name, so renaming or moving Session or
    // AldeRixBeaconMonitor means changing these keys.
    session = (Binding<Session>) linker.requestBinding("io.alderix.sdk.entity.Session", io.alderix.sdk.cache.InternalCache.class, getClass().getClassLoader());
    beaconMonitor = (Binding<AldeRixBeaconMonitor>) linker.requestBinding("io.alderix.sdk.AldeRixBeaconMonitor", io.alderix.sdk.cache.InternalCache.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(session);
    injectMembersBindings.add(beaconMonitor);
  }

  @Override
  public io.alderix.sdk.cache.InternalCache get() {
    io.alderix.sdk.cache.InternalCache result = new io.alderix.sdk.cache.InternalCache();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(io.alderix.sdk.cache.InternalCache object) {
    object.session = session.get();
    object.beaconMonitor = beaconMonitor.get();
  }

}
