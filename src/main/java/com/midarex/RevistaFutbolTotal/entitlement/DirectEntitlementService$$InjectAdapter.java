/*
 * Dagger binding that creates DirectEntitlementService through its injected constructor. attach
 * must run before get, because it looks up one binding per constructor argument and the fields
 * stay null until then. getDependencies reports all of them as needed at get time, and get asks
 * each binding for an instance and passes the instances to the constructor.
 */
package com.midarex.RevistaFutbolTotal.entitlement;

import com.midarex.RevistaFutbolTotal.configuration.SettingsService;
import com.midarex.RevistaFutbolTotal.signal.SignalFactory;
import com.midarex.RevistaFutbolTotal.utils.DeviceUtils;
import com.midarex.RevistaFutbolTotal.utils.HttpUtils;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class DirectEntitlementService$$InjectAdapter extends Binding<DirectEntitlementService>
    implements
    Provider<DirectEntitlementService> {

  // Values to be linked:
  private Binding<SignalFactory> signalFactory;
  private Binding<HttpUtils> httpUtils;
  private Binding<SettingsService> settingsService;
  private Binding<DeviceUtils> deviceUtils;
  private Binding<DirectEntitlementParser> xmlParser;

  public DirectEntitlementService$$InjectAdapter() {
    // As in the parser adapter, the true flag marks the binding as a singleton.
    super(
        "com.midarex.RevistaFutbolTotal.entitlement.DirectEntitlementService",
        "members/com.midarex.RevistaFutbolTotal.entitlement.DirectEntitlementService", true,
        DirectEntitlementService.class);
  }

  // Attaches this adapter before use.
  @Override
  public void attach(Linker linker) {
    // Keys without the members/ prefix request full provider bindings, so each argument arrives
    // constructed and injected.
    signalFactory =
        (Binding<SignalFactory>) linker.requestBinding(
            "com.midarex.RevistaFutbolTotal.signal.SignalFactory", DirectEntitlementService.class);
    httpUtils =
        (Binding<HttpUtils>) linker.requestBinding("com.midarex.RevistaFutbolTotal.utils.HttpUtils",
            DirectEntitlementService.class);
    settingsService =
        (Binding<SettingsService>) linker.requestBinding(
            "com.midarex.RevistaFutbolTotal.configuration.SettingsService",
            DirectEntitlementService.class);
    deviceUtils =
        (Binding<DeviceUtils>) linker.requestBinding("com.midarex.RevistaFutbolTotal.utils.DeviceUtils",
            DirectEntitlementService.class);
    xmlParser =
        (Binding<DirectEntitlementParser>) linker.requestBinding(
            "com.midarex.RevistaFutbolTotal.entitlement.DirectEntitlementParser",
            DirectEntitlementService.class);
  }

  @Override
  public void getDependencies(
      Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    // All five go to getBindings because get consumes them; injectMembersBindings stays empty
    // since the service has no member injection.
    getBindings.add(signalFactory);
    getBindings.add(httpUtils);
    getBindings.add(settingsService);
    getBindings.add(deviceUtils);
    getBindings.add(xmlParser);
  }

  @Override
  public DirectEntitlementService get() {
    // Arguments must follow the constructor's parameter order: signal factory, HTTP utilities,
    // settings, device utilities, parser.
    return new DirectEntitlementService(signalFactory.get(), httpUtils.get(), settingsService
        .get(), deviceUtils.get(), xmlParser.get());
  }

}
