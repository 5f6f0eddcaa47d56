/*
 * Lets Dagger fill the injected fields of a ReadingApiMediator built elsewhere; with no provide
 * key given, it cannot create one. attach must run before getDependencies or injectMembers,
 * because it sets the seven service bindings and the JsApiMediator members binding that those
 * methods read. injectMembers copies one instance per service into the matching package-private
 * field, then injects the superclass fields.
 */
package com.midarex.RevistaFutbolTotal.jsapi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link ReadingApiMediator}'s members.
 */
public final class ReadingApiMediator$$InjectAdapter extends Binding<ReadingApiMediator> implements MembersInjector<ReadingApiMediator> {
  private Binding<TransactionApi> _transactionApi;
  private Binding<DialogApi> _dialogApi;
  private Binding<DeviceApi> _deviceApi;
  private Binding<ConfigurationApi> _configurationApi;
  private Binding<AnalyticsApi> _analyticsApi;
  private Binding<ReadingApi> _readingApi;
  private Binding<FolioDataApi> _folioDataApi;
  private Binding<JsApiMediator> supertype;

  public ReadingApiMediator$$InjectAdapter() {
    // False marks this binding as non-singleton, so each mediator is injected separately, although
    // the ReadingApi it receives is the shared singleton.
    super(null, "members/com.midarex.RevistaFutbolTotal.jsapi.ReadingApiMediator", false, ReadingApiMediator.class);
  }

  @Override
  public void attach(Linker linker) {
    _transactionApi = (Binding<TransactionApi>) linker.requestBinding("com.midarex.RevistaFutbolTotal.jsapi.TransactionApi", ReadingApiMediator.class);
    _dialogApi = (Binding<DialogApi>) linker.requestBinding("com.midarex.RevistaFutbolTotal.jsapi.DialogApi", ReadingApiMediator.class);
    _deviceApi = (Binding<DeviceApi>) linker.requestBinding("com.midarex.RevistaFutbolTotal.jsapi.DeviceApi", ReadingApiMediator.class);
    _configurationApi = (Binding<ConfigurationApi>) linker.requestBinding("com.midarex.RevistaFutbolTotal.jsapi.ConfigurationApi", ReadingApiMediator.class);
    _analyticsApi = (Binding<AnalyticsApi>) linker.requestBinding("com.midarex.RevistaFutbolTotal.jsapi.AnalyticsApi", ReadingApiMediator.class);
    // ReadingApi and FolioDataApi are the two services requested here that the library mediator
    // does not request; that mediator asks instead for AuthenticationApi, LibraryApi and
    // SettingsApi.
    _readingApi = (Binding<ReadingApi>) linker.requestBinding("com.midarex.RevistaFutbolTotal.jsapi.ReadingApi", ReadingApiMediator.class);
    _folioDataApi = (Binding<FolioDataApi>) linker.requestBinding("com.midarex.RevistaFutbolTotal.jsapi.FolioDataApi", ReadingApiMediator.class);
    supertype = (Binding<JsApiMediator>) linker.requestBinding("members/com.midarex.RevistaFutbolTotal.jsapi.JsApiMediator", ReadingApiMediator.class, false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> injectedBindings, Set<Binding<?>> dependencies) {
    // All eight bindings are reported in the second set, leaving the first empty.
    dependencies.add(_transactionApi);
    dependencies.add(_dialogApi);
    dependencies.add(_deviceApi);
    dependencies.add(_configurationApi);
    dependencies.add(_analyticsApi);
    dependencies.add(_readingApi);
    dependencies.add(_folioDataApi);
    dependencies.add(supertype);
  }

  @Override
  public void injectMembers(ReadingApiMediator object) {
    object._transactionApi = _transactionApi.get();
    object._dialogApi = _dialogApi.get();
    object._deviceApi = _deviceApi.get();
    object._configurationApi = _configurationApi.get();
    object._analyticsApi = _analyticsApi.get();
    object._readingApi = _readingApi.get();
    object._folioDataApi = _folioDataApi.get();
    // Superclass injection runs after every subclass field is set.
    supertype.injectMembers(object);
  }
}
