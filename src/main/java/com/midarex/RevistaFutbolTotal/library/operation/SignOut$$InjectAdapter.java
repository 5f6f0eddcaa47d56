/*
 * Wires SignOut into a Dagger object graph. attach asks the Linker for one binding per dependency,
 * plus the members binding of the Operation superclass. getDependencies reports all of them as
 * members-injection dependencies, and get builds a new SignOut and fills its fields from those
 * bindings. attach must run before get or injectMembers, because the binding fields stay null
 * until then.
 */
package com.midarex.RevistaFutbolTotal.library.operation;

import com.midarex.RevistaFutbolTotal.auth.AuthenticationProvider;
import com.midarex.RevistaFutbolTotal.configuration.SettingsService;
import com.midarex.RevistaFutbolTotal.entitlement.EntitlementService;
import com.midarex.RevistaFutbolTotal.library.model.LibraryModel;
import com.midarex.RevistaFutbolTotal.persistence.PersistenceManager;
import com.midarex.RevistaFutbolTotal.utils.NetworkUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link dagger.internal.Binding} implementation for
 * {@link SignOut} members injection.
 */
public final class SignOut$$InjectAdapter extends Binding<SignOut>
  implements MembersInjector<SignOut>, Provider<SignOut> {
	private Binding<LibraryModel> _libraryModel;
	private Binding<AuthenticationProvider> _authenticationProvider;
	private Binding<NetworkUtils> _networkUtils;
	private Binding<PersistenceManager> _persistenceManager;
	private Binding<EntitlementService> _entitlementService;
	private Binding<SettingsService> _settingsService;
	private Binding<Operation> supertype;

	/**
	 * Constructor
	 */
	public SignOut$$InjectAdapter()
	{
		// The first key is used to provide a SignOut and the second to inject members into an
		// existing one. The false flag marks the binding as not a singleton, so each get call
		// builds a fresh instance.
		super("com.midarex.RevistaFutbolTotal.library.operation.SignOut", "members/com.midarex.RevistaFutbolTotal.library.operation.SignOut", false, SignOut.class);
	}



	@Override
	public void attach(Linker linker)
	{
		_authenticationProvider = (Binding<AuthenticationProvider>) linker.requestBinding("com.midarex.RevistaFutbolTotal.auth.AuthenticationProvider", SignOut.class);
		_entitlementService = (Binding<EntitlementService>) linker.requestBinding("com.midarex.RevistaFutbolTotal.entitlement.EntitlementService", SignOut.class);
		_libraryModel = (Binding<LibraryModel>) linker.requestBinding("com.midarex.RevistaFutbolTotal.library.model.LibraryModel", SignOut.class);
		_networkUtils = (Binding<NetworkUtils>) linker.requestBinding("com.midarex.RevistaFutbolTotal.utils.NetworkUtils", SignOut.class);
		_persistenceManager = (Binding<PersistenceManager>) linker.requestBinding("com.midarex.RevistaFutbolTotal.persistence.PersistenceManager", SignOut.class);
		_settingsService = (Binding<SettingsService>) linker.requestBinding("com.midarex.RevistaFutbolTotal.configuration.SettingsService", SignOut.class);
		// The members-prefixed key resolves the binding that injects Operation's own fields, which
		// injectMembers reuses instead of setting those fields itself.
		supertype = (Binding<Operation>) linker.requestBinding("members/com.midarex.RevistaFutbolTotal.library.operation.Operation", SignOut.class, false, true);
	}



	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
	{
		// Only the members-injection set is filled; the getBindings set is left untouched.
		injectMembersBindings.add(_authenticationProvider);
		injectMembersBindings.add(_entitlementService);
		injectMembersBindings.add(_libraryModel);
		injectMembersBindings.add(_networkUtils);
		injectMembersBindings.add(_persistenceManager);
		injectMembersBindings.add(_settingsService);
		injectMembersBindings.add(supertype);
	}



	@Override
	public SignOut get()
	{
		// The protected constructor is reachable only because this adapter sits in SignOut's
		// package.
		SignOut result = new SignOut();
		injectMembers(result);

		return result;
	}


	
	@Override
	public void injectMembers(SignOut signOut)
	{
		// Fields are assigned directly, which works because SignOut declares them package-private
		// in the same package.
		signOut._authenticationProvider = _authenticationProvider.get();
		signOut._entitlementService = _entitlementService.get();
		signOut._libraryModel = _libraryModel.get();
		signOut._networkUtils = _networkUtils.get();
		signOut._persistenceManager = _persistenceManager.get();
		signOut._settingsService = _settingsService.get();
		// Superclass fields are injected last, after SignOut's own fields are set.
		supertype.injectMembers(signOut);
	}
}
