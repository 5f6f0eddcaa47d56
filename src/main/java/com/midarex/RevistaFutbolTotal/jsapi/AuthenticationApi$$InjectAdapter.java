package com.midarex.RevistaFutbolTotal.jsapi;

import com.midarex.RevistaFutbolTotal.auth.AuthenticationProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code dagger.Lazy Lazy} {@code dagger.MembersInjector MemberInjector} for
 * AuthenticationApi.
 *
 */
public final class AuthenticationApi$$InjectAdapter extends Binding<AuthenticationApi> implements MembersInjector<AuthenticationApi>, Provider<AuthenticationApi> {
  private Binding<AuthenticationProvider> authenticationProvider;
  private Binding<JsApiService> supertype;

  public AuthenticationApi$$InjectAdapter() {
    // The third argument is true because AuthenticationApi is @Singleton, so every request shares
    // one instance.
    super("com.midarex.RevistaFutbolTotal.jsapi.AuthenticationApi", "members/com.midarex.RevistaFutbolTotal.jsapi.AuthenticationApi", true, com.midarex.RevistaFutbolTotal.jsapi.AuthenticationApi.class);
  }

  /**
   * Used internally to link bindings/providers together at run time according to their
   * dependencies as described in the {@code @Inject} constructor and fields and method
   * injection points of the superclass.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Bound by the AuthenticationProvider key. Whatever this graph binds to that key is passed in,
    // and AuthenticationApi checks at run time whether it is an EntitlementService.
    authenticationProvider = (Binding<AuthenticationProvider>) linker.requestBinding("com.midarex.RevistaFutbolTotal.auth.AuthenticationProvider", com.midarex.RevistaFutbolTotal.jsapi.AuthenticationApi.class);
    // Requests JsApiService's member injector via the "members/" key. The false flag permits a
    // superclass without injectable members.
    supertype = (Binding<JsApiService>) linker.requestBinding("members/com.midarex.RevistaFutbolTotal.jsapi.JsApiService", com.midarex.RevistaFutbolTotal.jsapi.AuthenticationApi.class, false, true);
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
    // The provider is a constructor dependency. The superclass binding is only used for member
    // injection, so it goes in the other set.
    getBindings.add(authenticationProvider);
    injectMembersBindings.add(supertype);
  }

  /**
   * Get the fully injected instance.
   */
  @Override
  public com.midarex.RevistaFutbolTotal.jsapi.AuthenticationApi get() {
    // Builds with the provider first, then injects members, so the instance is complete before it
    // is returned.
    com.midarex.RevistaFutbolTotal.jsapi.AuthenticationApi result = new com.midarex.RevistaFutbolTotal.jsapi.AuthenticationApi(authenticationProvider.get());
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
   *     {@code AuthenticationApi}.
   */
  @Override
  public void injectMembers(com.midarex.RevistaFutbolTotal.jsapi.AuthenticationApi object) {
    // AuthenticationApi has no @Inject fields itself, so this only delegates to JsApiService.
    supertype.injectMembers(object);
  }

}
