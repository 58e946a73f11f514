/*
 * Dagger binding that resolves a Session and assigns it to a BaseRepository's session field.
 * attach looks up the Session binding by its key, getDependencies reports it as a members
 * dependency, and injectMembers takes a Session from it; get builds a new repository and injects
 * it the same way.
 */
package io.alderix.sdk.entity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link BaseRepository}'s members.
 */
public final class BaseRepository$$InjectAdapter extends Binding<BaseRepository> implements Provider<BaseRepository>, MembersInjector<BaseRepository> {
  private Binding<Session> session;

  public BaseRepository$$InjectAdapter() {
    super("io.alderix.sdk.entity.BaseRepository<K, T>", "members/io.alderix.sdk.entity.BaseRepository", false, BaseRepository.class);
  }

  @Override public void attach(Linker linker) {
    session = (Binding<Session>) linker.requestBinding("io.alderix.sdk.entity.Session", BaseRepository.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(session);
  }

  @Override public BaseRepository get() {
    BaseRepository result = new BaseRepository();
    injectMembers(result);
    return result;
  }

  /**
   * attach must have run before this, or the session binding is still null.
   */
  @Override public void injectMembers(BaseRepository object) {
    object.session = session.get();
  }
}
