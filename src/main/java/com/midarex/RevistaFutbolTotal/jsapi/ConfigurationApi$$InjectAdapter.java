package com.midarex.RevistaFutbolTotal.jsapi;

import com.midarex.RevistaFutbolTotal.utils.DeviceUtils;
import com.midarex.RevistaFutbolTotal.utils.ExternalIntentHandler;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code dagger.Lazy Lazy} {@code dagger.MembersInjector MemberInjector} for
 * ConfigurationApi.
 *
 */
public final class ConfigurationApi$$InjectAdapter extends Binding<ConfigurationApi> implements MembersInjector<ConfigurationApi>, Provider<ConfigurationApi> {
  private Binding<DeviceUtils> deviceUtils;
  private Binding<ExternalIntentHandler> externalIntentHandler;
  private Binding<JsApiService> supertype;

  public ConfigurationApi$$InjectAdapter() {
    // The third argument is false because ConfigurationApi lacks @Singleton. Each get() then
    // builds a new instance.
    super("com.midarex.RevistaFutbolTotal.jsapi.ConfigurationApi", "members/com.midarex.RevistaFutbolTotal.jsapi.ConfigurationApi", false, com.midarex.RevistaFutbolTotal.jsapi.ConfigurationApi.class);
  }

  /**
   * Used internally to link bindings/providers together at run time according to their
   * dependencies as described in the {@code @Inject} constructor and fields and method
   * injection points of the superclass.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Both bindings are required by ConfigurationApi and are looked up by type key.
    deviceUtils = (Binding<DeviceUtils>) linker.requestBinding("com.midarex.RevistaFutbolTotal.utils.DeviceUtils", com.midarex.RevistaFutbolTotal.jsapi.ConfigurationApi.class);
    externalIntentHandler = (Binding<ExternalIntentHandler>) linker.requestBinding("com.midarex.RevistaFutbolTotal.utils.ExternalIntentHandler", com.midarex.RevistaFutbolTotal.jsapi.ConfigurationApi.class);
    // The "members/" key fetches JsApiService's member injector. The false flag allows a
    // superclass with no injectable members.
    supertype = (Binding<JsApiService>) linker.requestBinding("members/com.midarex.RevistaFutbolTotal.jsapi.JsApiService", com.midarex.RevistaFutbolTotal.jsapi.ConfigurationApi.class, false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   *
   * Also used by {@code ModuleAdapter} to verify that each entry point is reachable in a
   * module that doesn't {@code @Module#complete complete} the graph.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both constructor dependencies go in the first set. The superclass binding is only for member
    // injection.
    getBindings.add(deviceUtils);
    getBindings.add(externalIntentHandler);
    injectMembersBindings.add(supertype);
  }

  /**
   * Get the fully injected instance.
   */
  @Override
  public com.midarex.RevistaFutbolTotal.jsapi.ConfigurationApi get() {
    // Argument order must match the constructor: DeviceUtils first, then ExternalIntentHandler.
    // Members are injected before return.
    com.midarex.RevistaFutbolTotal.jsapi.ConfigurationApi result = new com.midarex.RevistaFutbolTotal.jsapi.ConfigurationApi(deviceUtils.get(), externalIntentHandler.get());
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the the given instance,
   * recursively injecting all of its superclasses.
   *
   * @param object An object instance to be injected.
   * @throws IllegalArgumentException if the the given instance is
   *     not compatible with the type injected by this {@link Binding}. The
   *     offending instance must be either null} or an instance of
   *     {@code ConfigurationApi}.
   */
  @Override
  public void injectMembers(com.midarex.RevistaFutbolTotal.jsapi.ConfigurationApi object) {
    // ConfigurationApi has no @Inject fields of its own, so member injection only reaches the
    // superclass.
    supertype.injectMembers(object);
  }

}
