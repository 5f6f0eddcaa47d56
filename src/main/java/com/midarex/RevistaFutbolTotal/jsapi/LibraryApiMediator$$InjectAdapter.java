/*
 * Lets Dagger fill the injected fields of a LibraryApiMediator that has already been constructed;
 * it offers no way to build one. attach looks up a binding for each of the eight JS API services
 * and for the JsApiMediator members binding. getDependencies reports those bindings to the graph.
 * injectMembers pulls an instance from each binding into the matching field and then passes the
 * object to the superclass injector. attach has to run first, because the binding fields stay null
 * until it does.
 */
package com.midarex.RevistaFutbolTotal.jsapi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link LibraryApiMediator}'s members.
 */
public final class LibraryApiMediator$$InjectAdapter extends Binding<LibraryApiMediator> implements MembersInjector<LibraryApiMediator> {
  private Binding<AuthenticationApi> _authenticationApi;
  private Binding<LibraryApi> _libraryApi;
  private Binding<TransactionApi> _transactionApi;
  private Binding<DialogApi> _dialogApi;
  private Binding<DeviceApi> _deviceApi;
  private Binding<SettingsApi> _settingsApi;
  private Binding<ConfigurationApi> _configurationApi;
  private Binding<AnalyticsApi> _analyticsApi;
  private Binding<JsApiMediator> supertype;

  public LibraryApiMediator$$InjectAdapter() {
    // The null provide key means the graph can only inject members of LibraryApiMediator, never
    // create one, and false marks the binding as not a singleton.
    super(null, "members/com.midarex.RevistaFutbolTotal.jsapi.LibraryApiMediator", false, LibraryApiMediator.class);
  }

  @Override
  public void attach(Linker linker) {
    _authenticationApi = (Binding<AuthenticationApi>) linker.requestBinding("com.midarex.RevistaFutbolTotal.jsapi.AuthenticationApi", LibraryApiMediator.class);
    _libraryApi = (Binding<LibraryApi>) linker.requestBinding("com.midarex.RevistaFutbolTotal.jsapi.LibraryApi", LibraryApiMediator.class);
    _transactionApi = (Binding<TransactionApi>) linker.requestBinding("com.midarex.RevistaFutbolTotal.jsapi.TransactionApi", LibraryApiMediator.class);
    _dialogApi = (Binding<DialogApi>) linker.requestBinding("com.midarex.RevistaFutbolTotal.jsapi.DialogApi", LibraryApiMediator.class);
    _deviceApi = (Binding<DeviceApi>) linker.requestBinding("com.midarex.RevistaFutbolTotal.jsapi.DeviceApi", LibraryApiMediator.class);
    _settingsApi = (Binding<SettingsApi>) linker.requestBinding("com.midarex.RevistaFutbolTotal.jsapi.SettingsApi", LibraryApiMediator.class);
    _configurationApi = (Binding<ConfigurationApi>) linker.requestBinding("com.midarex.RevistaFutbolTotal.jsapi.ConfigurationApi", LibraryApiMediator.class);
    _analyticsApi = (Binding<AnalyticsApi>) linker.requestBinding("com.midarex.RevistaFutbolTotal.jsapi.AnalyticsApi", LibraryApiMediator.class);
    // The superclass members binding lets JsApiMediator's own injected fields be filled through
    // the same graph after this class's fields.
    supertype = (Binding<JsApiMediator>) linker.requestBinding("members/com.midarex.RevistaFutbolTotal.jsapi.JsApiMediator", LibraryApiMediator.class, false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> injectedBindings, Set<Binding<?>> dependencies) {
    // All nine bindings, the superclass one included, go into the second set, and nothing is added
    // to the first.
    dependencies.add(_authenticationApi);
    dependencies.add(_libraryApi);
    dependencies.add(_transactionApi);
    dependencies.add(_dialogApi);
    dependencies.add(_deviceApi);
    dependencies.add(_settingsApi);
    dependencies.add(_configurationApi);
    dependencies.add(_analyticsApi);
    dependencies.add(supertype);
  }

  @Override
  public void injectMembers(LibraryApiMediator object) {
    // Each get() returns whatever its binding provides; SettingsApi's binding is not a singleton,
    // so each injected mediator receives its own SettingsApi.
    object._authenticationApi = _authenticationApi.get();
    object._libraryApi = _libraryApi.get();
    object._transactionApi = _transactionApi.get();
    object._dialogApi = _dialogApi.get();
    object._deviceApi = _deviceApi.get();
    object._settingsApi = _settingsApi.get();
    object._configurationApi = _configurationApi.get();
    object._analyticsApi = _analyticsApi.get();
    // Superclass fields are injected last, after all eight subclass fields are set.
    supertype.injectMembers(object);
  }
}
