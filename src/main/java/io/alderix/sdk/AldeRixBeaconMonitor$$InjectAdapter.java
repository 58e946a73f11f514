/*
 * Builds AldeRixBeaconMonitor instances for Dagger and fills their four injected fields. The
 * linker must call attach first, because the four binding fields stay null until then and get() or
 * injectMembers() would fail on them. getDependencies reports the same four bindings to the graph
 * for validation such as cycle detection.
 */
package io.alderix.sdk;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import io.alderix.sdk.entity.AldeRixBeaconRepository;
import io.alderix.sdk.virtual.VirtualBeaconManager;

import java.util.Set;

import javax.inject.Provider;

/**
 * A manifest of {@code @Inject}-annotated constructors, fields and methods.
 */
public final class AldeRixBeaconMonitor$$InjectAdapter extends Binding<AldeRixBeaconMonitor> implements Provider<AldeRixBeaconMonitor>, MembersInjector<AldeRixBeaconMonitor> {
  private Binding<VirtualBeaconManager> virtualBeaconManager;
  private Binding<AldeRixBeaconRepository> aldeRixBeaconRepository;
  private Binding<AldeRixBeaconHandler> beaconHandler;
  private Binding<AldeRixContext> context;

  public AldeRixBeaconMonitor$$InjectAdapter() {
    // Registers both a provide key and a members key for the monitor; because of NOT_SINGLETON,
    // this binding does not cache the object it builds.
    super("io.alderix.sdk.AldeRixBeaconMonitor", "members/io.alderix.sdk.AldeRixBeaconMonitor", NOT_SINGLETON, AldeRixBeaconMonitor.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each request names the monitor as the requester, for error reporting, and resolves the key
    // through this adapter's class loader.
    virtualBeaconManager = (Binding<VirtualBeaconManager>) linker.requestBinding("io.alderix.sdk.virtual.VirtualBeaconManager", AldeRixBeaconMonitor.class, getClass().getClassLoader());
    aldeRixBeaconRepository = (Binding<AldeRixBeaconRepository>) linker.requestBinding("io.alderix.sdk.entity.AldeRixBeaconRepository", AldeRixBeaconMonitor.class, getClass().getClassLoader());
    beaconHandler = (Binding<AldeRixBeaconHandler>) linker.requestBinding("io.alderix.sdk.AldeRixBeaconHandler", AldeRixBeaconMonitor.class, getClass().getClassLoader());
    context = (Binding<AldeRixContext>) linker.requestBinding("io.alderix.sdk.AldeRixContext", AldeRixBeaconMonitor.class, getClass().getClassLoader());
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four go into the member set rather than the get set, since they are field injections and
    // the constructor takes no arguments.
    injectMembersBindings.add(virtualBeaconManager);
    injectMembersBindings.add(aldeRixBeaconRepository);
    injectMembersBindings.add(beaconHandler);
    injectMembersBindings.add(context);
  }

  @Override
  public AldeRixBeaconMonitor get() {
    AldeRixBeaconMonitor result = new AldeRixBeaconMonitor();
    // The fields are set only after the constructor returns, so the monitor cannot use them inside
    // its constructor.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AldeRixBeaconMonitor object) {
    object.virtualBeaconManager = virtualBeaconManager.get();
    object.aldeRixBeaconRepository = aldeRixBeaconRepository.get();
    object.beaconHandler = beaconHandler.get();
    object.context = context.get();
  }

}
