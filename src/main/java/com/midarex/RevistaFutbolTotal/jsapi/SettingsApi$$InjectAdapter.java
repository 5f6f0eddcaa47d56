/*
 * Supplies SettingsApi objects to Dagger. get() constructs one with the TrackerService from its
 * binding and then injects the JsApiService superclass fields through injectMembers. That is the
 * only injection SettingsApi needs beyond its constructor argument.
 */
package com.midarex.RevistaFutbolTotal.jsapi;

import com.midarex.RevistaFutbolTotal.analytics.TrackerService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link SettingsApi}'s members.
 */
public final class SettingsApi$$InjectAdapter extends Binding<SettingsApi> implements Provider<SettingsApi>, MembersInjector<SettingsApi> {
  private Binding<TrackerService> trackerService;
  private Binding<JsApiService> supertype;

  public SettingsApi$$InjectAdapter() {
    // With the singleton flag false, each get() call makes a new SettingsApi, so every
    // LibraryApiMediator gets its own instance and therefore its own tracker handler.
    super("com.midarex.RevistaFutbolTotal.jsapi.SettingsApi", "members/com.midarex.RevistaFutbolTotal.jsapi.SettingsApi", false, SettingsApi.class);
  }

  @Override
  public void attach(Linker linker) {
    trackerService = (Binding<TrackerService>) linker.requestBinding("com.midarex.RevistaFutbolTotal.analytics.TrackerService", SettingsApi.class);
    supertype = (Binding<JsApiService>) linker.requestBinding("members/com.midarex.RevistaFutbolTotal.jsapi.JsApiService", SettingsApi.class, false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> injectMembersBindings, Set<Binding<?>> injectTypeBindings) {
    injectMembersBindings.add(trackerService);
    injectTypeBindings.add(supertype);
  }

  @Override
  public SettingsApi get() {
    // The tracker binding is read on each call, so attach must already have set it.
    SettingsApi result = new SettingsApi(trackerService.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SettingsApi object) {
    supertype.injectMembers(object);
  }
}
