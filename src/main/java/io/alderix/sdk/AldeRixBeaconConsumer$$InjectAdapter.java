/*
 * Builds and fills AldeRixBeaconConsumer instances for Dagger's object graph through field
 * injection. The Linker calls attach first, which resolves one binding for each injected field.
 * getDependencies then reports those bindings as members-injection dependencies. get and
 * injectMembers read each binding into the matching package-visible field. attach must run before
 * get or injectMembers, because until then every binding field is null and the first get() call on
 * it throws a NullPointerException.
 */
package io.alderix.sdk;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import io.alderix.sdk.entity.MonitoringRegionRepository;
import io.alderix.sdk.entity.AldeRixBeaconRepository;
import io.alderix.sdk.virtual.VirtualBeaconManager;

import java.util.Set;

import javax.inject.Provider;

import org.altbeacon.beacon.BeaconManager;

public final class AldeRixBeaconConsumer$$InjectAdapter extends Binding<AldeRixBeaconConsumer> implements Provider<AldeRixBeaconConsumer>, MembersInjector<AldeRixBeaconConsumer> {
  private Binding<BeaconManager> beaconManager;
  private Binding<VirtualBeaconManager> virtualBeaconManager;
  private Binding<AldeRixContext> aldeRixContext;
  private Binding<Context> context;
  private Binding<MonitoringRegionRepository> monitoringRegionRepository;
  private Binding<AldeRixBeaconRepository> aldeRixBeaconRepository;

  public AldeRixBeaconConsumer$$InjectAdapter() {
    // The provide key and the members key are both built from the class name. The false flag marks
    // the binding as non-singleton, so each get() produces a separate consumer.
    super("io.alderix.sdk.AldeRixBeaconConsumer", "members/io.alderix.sdk.AldeRixBeaconConsumer", false, AldeRixBeaconConsumer.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each key is a fully qualified type name with no qualifier, and the class argument records
    // which type asked for the binding. The cast is unchecked because requestBinding returns an
    // untyped binding.
    beaconManager = (Binding<BeaconManager>) linker.requestBinding("org.altbeacon.beacon.BeaconManager", AldeRixBeaconConsumer.class, getClass().getClassLoader());
    virtualBeaconManager = (Binding<VirtualBeaconManager>) linker.requestBinding("io.alderix.sdk.virtual.VirtualBeaconManager", AldeRixBeaconConsumer.class, getClass().getClassLoader());
    aldeRixContext = (Binding<AldeRixContext>) linker.requestBinding("io.alderix.sdk.AldeRixContext", AldeRixBeaconConsumer.class, getClass().getClassLoader());
    context = (Binding<Context>) linker.requestBinding("android.content.Context", AldeRixBeaconConsumer.class, getClass().getClassLoader());
    monitoringRegionRepository = (Binding<MonitoringRegionRepository>) linker.requestBinding("io.alderix.sdk.entity.MonitoringRegionRepository", AldeRixBeaconConsumer.class, getClass().getClassLoader());
    aldeRixBeaconRepository = (Binding<AldeRixBeaconRepository>) linker.requestBinding("io.alderix.sdk.entity.AldeRixBeaconRepository", AldeRixBeaconConsumer.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All six bindings go into the members set and none into getBindings, because the consumer is
    // built with its no-argument constructor and needs nothing at construction time.
    injectMembersBindings.add(beaconManager);
    injectMembersBindings.add(virtualBeaconManager);
    injectMembersBindings.add(aldeRixContext);
    injectMembersBindings.add(context);
    injectMembersBindings.add(monitoringRegionRepository);
    injectMembersBindings.add(aldeRixBeaconRepository);
  }

  @Override
  public AldeRixBeaconConsumer get() {
    AldeRixBeaconConsumer result = new AldeRixBeaconConsumer();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AldeRixBeaconConsumer object) {
    // Fields are assigned in declaration order, and no value is checked for null, so whatever each
    // binding returns is stored as is.
    object.beaconManager = beaconManager.get();
    object.virtualBeaconManager = virtualBeaconManager.get();
    object.aldeRixContext = aldeRixContext.get();
    object.context = context.get();
    object.monitoringRegionRepository = monitoringRegionRepository.get();
    object.aldeRixBeaconRepository = aldeRixBeaconRepository.get();
  }
}
