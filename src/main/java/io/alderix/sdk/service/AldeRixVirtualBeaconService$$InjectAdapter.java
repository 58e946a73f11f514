/*
 * Supplies the virtual beacon service to the dependency graph. attach looks up bindings for the
 * region manager, its consumer, the region monitor and the Android Context; getDependencies lists
 * them as member dependencies; get constructs a new service and injectMembers copies each
 * binding's current value into its fields. attach has to run first, or those bindings are still
 * null when get or injectMembers reads them.
 */
package io.alderix.sdk.service;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import io.alderix.sdk.virtual.VirtualBeaconConsumer;
import io.alderix.sdk.virtual.VirtualBeaconManager;
import io.alderix.sdk.virtual.VirtualRegionMonitor;

import java.util.Set;

import javax.inject.Provider;

public final class AldeRixVirtualBeaconService$$InjectAdapter extends Binding<AldeRixVirtualBeaconService> implements Provider<AldeRixVirtualBeaconService>, MembersInjector<AldeRixVirtualBeaconService> {
  private Binding<VirtualBeaconManager> virtualBeaconManager;
  private Binding<VirtualBeaconConsumer> virtualBeaconConsumer;
  private Binding<VirtualRegionMonitor> regionMonitor;
  private Binding<Context> context;

  public AldeRixVirtualBeaconService$$InjectAdapter() {
    // Passing false means this binding is not a singleton, so every get call creates another
    // service instance.
    super("io.alderix.sdk.service.AldeRixVirtualBeaconService", "members/io.alderix.sdk.service.AldeRixVirtualBeaconService", false, AldeRixVirtualBeaconService.class);
  }

  @Override
  public void attach(Linker linker) {
    virtualBeaconManager = (Binding<VirtualBeaconManager>) linker.requestBinding("io.alderix.sdk.virtual.VirtualBeaconManager", AldeRixVirtualBeaconService.class, getClass().getClassLoader());
    virtualBeaconConsumer = (Binding<VirtualBeaconConsumer>) linker.requestBinding("io.alderix.sdk.virtual.VirtualBeaconConsumer", AldeRixVirtualBeaconService.class, getClass().getClassLoader());
    regionMonitor = (Binding<VirtualRegionMonitor>) linker.requestBinding("io.alderix.sdk.virtual.VirtualRegionMonitor", AldeRixVirtualBeaconService.class, getClass().getClassLoader());
    context = (Binding<Context>) linker.requestBinding("android.content.Context", AldeRixVirtualBeaconService.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four go into the member set and none into the first set, because the service has only a
    // no-argument constructor.
    injectMembersBindings.add(virtualBeaconManager);
    injectMembersBindings.add(virtualBeaconConsumer);
    injectMembersBindings.add(regionMonitor);
    injectMembersBindings.add(context);
  }

  @Override
  public AldeRixVirtualBeaconService get() {
    AldeRixVirtualBeaconService result = new AldeRixVirtualBeaconService();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AldeRixVirtualBeaconService object) {
    object.virtualBeaconManager = virtualBeaconManager.get();
    object.virtualBeaconConsumer = virtualBeaconConsumer.get();
    object.regionMonitor = regionMonitor.get();
    // The Context is needed by start, which checks whether location service is on before binding.
    object.context = context.get();
  }
}
