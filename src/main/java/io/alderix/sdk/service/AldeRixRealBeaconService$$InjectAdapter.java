/*
 * Wires the beacon scan service into the dependency graph. attach resolves bindings for its
 * manager, consumer and ranging callback, get builds a fresh service and fills them in, and
 * getDependencies reports them as member dependencies. attach must run before get or
 * injectMembers, which read those bindings.
 */
package io.alderix.sdk.service;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.RangeNotifier;

public final class AldeRixRealBeaconService$$InjectAdapter extends Binding<AldeRixRealBeaconService> implements Provider<AldeRixRealBeaconService>, MembersInjector<AldeRixRealBeaconService> {
  private Binding<BeaconManager> beaconManager;
  private Binding<BeaconConsumer> beaconConsumer;
  private Binding<RangeNotifier> rangeNotifier;

  public AldeRixRealBeaconService$$InjectAdapter() {
    // The false flag marks the binding as not a singleton, so each get call yields a new service;
    // the members key names the field-injection binding.
    super("io.alderix.sdk.service.AldeRixRealBeaconService", "members/io.alderix.sdk.service.AldeRixRealBeaconService", false, AldeRixRealBeaconService.class);
  }

  @Override
  public void attach(Linker linker) {
    beaconManager = (Binding<BeaconManager>) linker.requestBinding("org.altbeacon.beacon.BeaconManager", AldeRixRealBeaconService.class, getClass().getClassLoader());
    beaconConsumer = (Binding<BeaconConsumer>) linker.requestBinding("org.altbeacon.beacon.BeaconConsumer", AldeRixRealBeaconService.class, getClass().getClassLoader());
    rangeNotifier = (Binding<RangeNotifier>) linker.requestBinding("org.altbeacon.beacon.RangeNotifier", AldeRixRealBeaconService.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only field dependencies exist, since the service is built with its no-argument constructor,
    // so the first set stays empty.
    injectMembersBindings.add(beaconManager);
    injectMembersBindings.add(beaconConsumer);
    injectMembersBindings.add(rangeNotifier);
  }

  @Override
  public AldeRixRealBeaconService get() {
    AldeRixRealBeaconService result = new AldeRixRealBeaconService();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AldeRixRealBeaconService object) {
    // Writes straight into the service's package-private fields, one lookup per binding.
    object.beaconManager = beaconManager.get();
    object.beaconConsumer = beaconConsumer.get();
    object.rangeNotifier = rangeNotifier.get();
  }
}
