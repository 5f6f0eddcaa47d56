/*
 * Creates and injects ReadingApi for Dagger. get() builds the object through its FolioViewModel
 * constructor and then runs injectMembers. injectMembers only forwards to the FolioApiService
 * members binding, because ReadingApi declares no injected fields of its own.
 */
package com.midarex.RevistaFutbolTotal.jsapi;

import com.midarex.RevistaFutbolTotal.folioview.model.FolioViewModel;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link ReadingApi}'s members.
 */
public final class ReadingApi$$InjectAdapter extends Binding<ReadingApi> implements Provider<ReadingApi>, MembersInjector<ReadingApi> {
  private Binding<FolioViewModel> folioViewModel;
  private Binding<FolioApiService> supertype;

  public ReadingApi$$InjectAdapter() {
    // The true flag makes this a singleton binding, matching @Singleton, so every requester, each
    // ReadingApiMediator included, shares one ReadingApi.
    super("com.midarex.RevistaFutbolTotal.jsapi.ReadingApi", "members/com.midarex.RevistaFutbolTotal.jsapi.ReadingApi", true, ReadingApi.class);
  }

  @Override
  public void attach(Linker linker) {
    folioViewModel = (Binding<FolioViewModel>) linker.requestBinding("com.midarex.RevistaFutbolTotal.folioview.model.FolioViewModel", ReadingApi.class);
    supertype = (Binding<FolioApiService>) linker.requestBinding("members/com.midarex.RevistaFutbolTotal.jsapi.FolioApiService", ReadingApi.class, false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> injectMembersBindings, Set<Binding<?>> injectTypeBindings) {
    // The constructor argument and the superclass members binding are reported in different sets.
    injectMembersBindings.add(folioViewModel);
    injectTypeBindings.add(supertype);
  }

  @Override
  public ReadingApi get() {
    ReadingApi result = new ReadingApi(folioViewModel.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ReadingApi object) {
    supertype.injectMembers(object);
  }
}
