/*
 * Supplies AldeRixBeaconHandler instances with their context and listener through field injection.
 * attach resolves the two bindings, getDependencies reports them as members-injection
 * dependencies, and get builds a handler with its no-argument constructor and fills both fields.
 * attach must run before get or injectMembers, otherwise the binding fields are null.
 */
package io.alderix.sdk;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class AldeRixBeaconHandler$$InjectAdapter extends Binding<AldeRixBeaconHandler> implements Provider<AldeRixBeaconHandler>, MembersInjector<AldeRixBeaconHandler> {
  private Binding<AldeRixContext> aldeRixContext;
  private Binding<AldeRixSDKManager.AlderixListener> alderixListener;

  public AldeRixBeaconHandler$$InjectAdapter() {
    // The false flag marks the binding as non-singleton, so every get() yields a new handler.
    super("io.alderix.sdk.AldeRixBeaconHandler", "members/io.alderix.sdk.AldeRixBeaconHandler", false, AldeRixBeaconHandler.class);
  }

  @Override
  public void attach(Linker linker) {
    aldeRixContext = (Binding<AldeRixContext>) linker.requestBinding("io.alderix.sdk.AldeRixContext", AldeRixBeaconHandler.class, getClass().getClassLoader());
    // A nested type is requested by its binary name, with a dollar sign before the inner class
    // name.
    alderixListener = (Binding<AldeRixSDKManager.AlderixListener>) linker.requestBinding("io.alderix.sdk.AldeRixSDKManager$AlderixListener", AldeRixBeaconHandler.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(aldeRixContext);
    injectMembersBindings.add(alderixListener);
  }

  @Override
  public AldeRixBeaconHandler get() {
    AldeRixBeaconHandler result = new AldeRixBeaconHandler();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AldeRixBeaconHandler object) {
    object.aldeRixContext = aldeRixContext.get();
    object.alderixListener = alderixListener.get();
  }
}
