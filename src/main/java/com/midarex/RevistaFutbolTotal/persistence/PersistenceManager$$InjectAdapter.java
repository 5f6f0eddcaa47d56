/*
 * Supplies PersistenceManager with its object cache and open helper. attach asks the linker for
 * the two bindings, and getDependencies reports them as member-injection needs. get builds a
 * manager with its no-argument constructor and then injects both fields, so attach must have run
 * before get or injectMembers.
 */
package com.midarex.RevistaFutbolTotal.persistence;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing field injection for the class
 * com.midarex.RevistaFutbolTotal.persistence.PersistenceManager. This was automatically generated
 * by the compiler plugin and should not be modified manually.
 */
public final class PersistenceManager$$InjectAdapter 
    extends Binding<PersistenceManager> implements MembersInjector<PersistenceManager>, Provider<PersistenceManager> {
  private  Binding<ModelObjectCache> _modelObjectCache;
  private  Binding<ApplicationOpenHelper> _helper;

  public PersistenceManager$$InjectAdapter() {
    // The provide key and the members key both name PersistenceManager, and the true flag marks
    // the binding as a singleton.
    super("com.midarex.RevistaFutbolTotal.persistence.PersistenceManager",
        "members/com.midarex.RevistaFutbolTotal.persistence.PersistenceManager",
        true, PersistenceManager.class);
  }

  @Override
  public void attach(Linker linker) {
    _modelObjectCache =
        (Binding<ModelObjectCache>) linker.requestBinding(
            "com.midarex.RevistaFutbolTotal.persistence.ModelObjectCache",
            PersistenceManager.class);
    _helper =
        (Binding<ApplicationOpenHelper>) linker.requestBinding(
            "com.midarex.RevistaFutbolTotal.persistence.ApplicationOpenHelper",
            PersistenceManager.class);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_modelObjectCache);
    injectMembersBindings.add(_helper);
  }

  @Override
  public PersistenceManager get() {
    PersistenceManager result =
        new PersistenceManager();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PersistenceManager object) {
    // Fields are assigned only after construction, so the manager's cache and helper stay null
    // until this runs.
    object._modelObjectCache =
        _modelObjectCache.get();
    object._helper =
        _helper.get();
  }
}
