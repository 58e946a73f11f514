/*
 * Builds DeviceStateMonitor instances and injects their context and preference store. attach
 * resolves both bindings from the Linker, getDependencies lists them as members-injection
 * dependencies, and get constructs the monitor with its no-argument constructor before filling the
 * fields. Calling get or injectMembers before attach fails because the binding fields are still
 * null.
 */
package io.alderix.sdk;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import io.alderix.sdk.misc.Preference;

import java.util.Set;

import javax.inject.Provider;

public final class DeviceStateMonitor$$InjectAdapter extends Binding<DeviceStateMonitor> implements Provider<DeviceStateMonitor>, MembersInjector<DeviceStateMonitor> {
  private Binding<AldeRixContext> aldeRixContext;
  private Binding<Preference> preference;

  public DeviceStateMonitor$$InjectAdapter() {
    // The false flag makes the binding non-singleton, so each get() creates another monitor with
    // its own sdkEnabled state.
    super("io.alderix.sdk.DeviceStateMonitor", "members/io.alderix.sdk.DeviceStateMonitor", false, DeviceStateMonitor.class);
  }

  @Override
  public void attach(Linker linker) {
    aldeRixContext = (Binding<AldeRixContext>) linker.requestBinding("io.alderix.sdk.AldeRixContext", DeviceStateMonitor.class, getClass().getClassLoader());
    preference = (Binding<Preference>) linker.requestBinding("io.alderix.sdk.misc.Preference", DeviceStateMonitor.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(aldeRixContext);
    injectMembersBindings.add(preference);
  }

  @Override
  public DeviceStateMonitor get() {
    DeviceStateMonitor result = new DeviceStateMonitor();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(DeviceStateMonitor object) {
    object.aldeRixContext = aldeRixContext.get();
    object.preference = preference.get();
  }
}
