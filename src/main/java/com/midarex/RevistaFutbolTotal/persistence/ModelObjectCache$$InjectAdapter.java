/*
 * Supplies ModelObjectCache instances and fills their injected members. In attach the linker
 * resolves the object graph binding and the members binding of the ORMLite cache supertype. Then
 * get constructs a cache, and injectMembers sets the graph field before letting the supertype
 * binding inject inherited members.
 */
package com.midarex.RevistaFutbolTotal.persistence;

import com.j256.ormlite.dao.ReferenceObjectCache;

import dagger.MembersInjector;
import dagger.ObjectGraph;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing field injection for the class
 * com.midarex.RevistaFutbolTotal.persistence.ModelObjectCache. This was automatically generated
 * by the compiler plugin and should not be modified manually.
 */
public final class ModelObjectCache$$InjectAdapter 
    extends Binding<ModelObjectCache> implements MembersInjector<ModelObjectCache>, Provider<ModelObjectCache> {
  private  Binding<ObjectGraph> applicationGraph;
  private  Binding<ReferenceObjectCache> supertypeBinding;

  public ModelObjectCache$$InjectAdapter() {
    // The provide key and the members key both name ModelObjectCache, and the true flag marks the
    // binding as a singleton.
    super("com.midarex.RevistaFutbolTotal.persistence.ModelObjectCache",
        "members/com.midarex.RevistaFutbolTotal.persistence.ModelObjectCache",
        true, ModelObjectCache.class);
  }

  @Override
  public void attach(Linker linker) {
    applicationGraph =
        (Binding<ObjectGraph>) linker.requestBinding("dagger.ObjectGraph",
            ModelObjectCache.class);
    // Requested as a members-only library binding that need not have injections, so the
    // supertype's fields are handled without constructing it.
    supertypeBinding =
        (Binding<ReferenceObjectCache>) linker.requestBinding(
            "members/com.j256.ormlite.dao.ReferenceObjectCache",
            ModelObjectCache.class, false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    // Both bindings are listed as member-injection dependencies because the no-argument
    // constructor needs neither.
    injectMembersBindings.add(applicationGraph);
    injectMembersBindings.add(supertypeBinding);
  }

  @Override
  public ModelObjectCache get() {
    ModelObjectCache result =
        new ModelObjectCache();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ModelObjectCache object) {
    object.applicationGraph =
        applicationGraph.get();
    supertypeBinding.injectMembers(object);
  }
}
