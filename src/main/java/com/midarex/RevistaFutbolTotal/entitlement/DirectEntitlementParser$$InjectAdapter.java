/*
 * Dagger binding that creates DirectEntitlementParser objects and fills in their injected members.
 * attach must run first, because it resolves the members binding for BaseXmlParser into supertype,
 * which stays null until then. get builds the parser with its no-argument constructor, and
 * injectMembers hands the object to that binding.
 */
package com.midarex.RevistaFutbolTotal.entitlement;

import com.midarex.RevistaFutbolTotal.utils.BaseXmlParser;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class DirectEntitlementParser$$InjectAdapter extends Binding<DirectEntitlementParser>
    implements
    MembersInjector<DirectEntitlementParser>,
    Provider<DirectEntitlementParser> {

  // Values to be linked:
  private Binding<BaseXmlParser> supertype;

  public DirectEntitlementParser$$InjectAdapter() {
    // The true flag marks the binding as a singleton, matching the class's @Singleton annotation.
    super(
        "com.midarex.RevistaFutbolTotal.entitlement.DirectEntitlementParser",
        "members/com.midarex.RevistaFutbolTotal.entitlement.DirectEntitlementParser", true,
        DirectEntitlementParser.class);
  }

  // Attaches this adapter before use.
  @Override
  public void attach(Linker linker) {
    supertype =
        (Binding<BaseXmlParser>) linker.requestBinding(
            "members/com.midarex.RevistaFutbolTotal.utils.BaseXmlParser",
            DirectEntitlementParser.class, false, true);
  }

  @Override
  public void getDependencies(
      Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }

  @Override
  public DirectEntitlementParser get() {
    DirectEntitlementParser result = new DirectEntitlementParser();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(DirectEntitlementParser object) {
    // Delegates to the superclass binding so that fields injected in BaseXmlParser are set on the
    // parser.
    supertype.injectMembers(object);
  }

}
