/*
 * Signs the current user out, then brings the library's folios in line with the entitlements that
 * remain. On the Adobe Content Viewer it drops every folio that is not installed. Otherwise it
 * re-derives each folio's entitlement from the entitlement service, and falls back to clearing
 * only integrator entitlements when offline or when the fetch fails. Folio changes go through
 * updateWith with the operation's key, and the library model is persisted only when something
 * changed.
 */
package com.midarex.RevistaFutbolTotal.library.operation;

import com.google.common.base.Strings;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;
import com.midarex.RevistaFutbolTotal.auth.AuthenticationProvider;
import com.midarex.RevistaFutbolTotal.configuration.SettingsService;
import com.midarex.RevistaFutbolTotal.debug.log.DpsLog;
import com.midarex.RevistaFutbolTotal.debug.log.DpsLogCategory;
import com.midarex.RevistaFutbolTotal.entitlement.Entitlement;
import com.midarex.RevistaFutbolTotal.entitlement.EntitlementService;
import com.midarex.RevistaFutbolTotal.entitlement.exceptions.EntitlementException;
import com.midarex.RevistaFutbolTotal.library.model.LibraryModel;
import com.midarex.RevistaFutbolTotal.model.Folio;
import com.midarex.RevistaFutbolTotal.model.vo.FolioDescriptor;
import com.midarex.RevistaFutbolTotal.persistence.PersistenceManager;
import com.midarex.RevistaFutbolTotal.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

/**
 * Handles removing of the logged in user
 */
public class SignOut extends Operation<Void>
{
	/**
	 * Constructor
	 */
	protected SignOut()
	{
		super(true);
	}



	@Override
	public void postConstruct()
	{
		super.postConstruct();

		// Runs after injection, since _libraryModel is null until the adapter sets it.
		setOwner(_libraryModel);
	}



	@Override
	protected void doWork()
		throws Throwable
	{
		_authenticationProvider.logout();

		// for the Adobe Content Viewer, installed folios are kept and all others are removed.
		if (_settingsService.isAdobeContentViewer()) {
			doWorkForAdobeContentViewer();
		} else {
			// Groups folios by product id, where several folios may share one id. Folios with a
			// null or empty product id are left out, so no later step changes their entitlement.
			Multimap<String, Folio> folios = HashMultimap.create();
			for (Folio folio : _libraryModel.getFolios().values()) {
				if (!Strings.isNullOrEmpty(folio.getProductId())) {
					folios.put(folio.getProductId(), folio);

					// Only downloads run by a BaseFolioDownload are cancelled; free folios and
					// folios with no entitlement type keep downloading.
					if (!folio.isFree() &&  folio.isDownloading() &&
							folio.getEntitlementType() != null) {
						Operation operation = folio.getCurrentStateChangingOperation();
						if (operation != null && operation instanceof BaseFolioDownload) {
							operation.cancel();
						}
					}
				}
			}

			boolean modified = false;

			if (_networkUtils.isOnline()) {
				try {
					List<Entitlement> entitlements = _entitlementService.getEntitlements();
					// A null list skips every update and leaves modified false, so nothing is
					// persisted.
					if (entitlements != null) {
						for (Entitlement entitlement : entitlements) {
							// Example: folios A and B have product p1, C has p2, and there is an
							// entitlement for p1 only. A and B get p1's entitlement fields and p1
							// is removed from the map. C is left for the loop below, which blanks
							// its entitlement type.
							Collection<Folio> folioCollection = folios.get(entitlement.productId);
							if (!folioCollection.isEmpty()) {
								for (Folio folio : folioCollection) {
									FolioDescriptor descriptor = new FolioDescriptor();

									descriptor.id = folio.getId();
									descriptor.entitlementType = Strings.nullToEmpty(entitlement.type);
									descriptor.subscriberId = Strings.nullToEmpty(entitlement.subscriberId);
									descriptor.subscriberType = Strings.nullToEmpty(entitlement.subscriberType);

									// updateWith sits before the || so it runs for every folio;
									// writing modified || updateWith(...) would skip updates once
									// modified is true.
									modified = folio.updateWith(_key, descriptor) || modified;
								}

								// remove them from the map
								folios.removeAll(entitlement.productId);
							} else {
								DpsLog.e(DpsLogCategory.AUTHENTICATION,
										"A pending update for folio with product id %s" +
												"could not complete because the folio could not be found.",
										entitlement.productId);
							}
						}

						// any folios remaining lose their entitlement.
						for (Folio folio : folios.values()) {
							FolioDescriptor descriptor = new FolioDescriptor();

							descriptor.id = folio.getId();
							descriptor.entitlementType = "";

							modified = folio.updateWith(_key, descriptor) || modified;
						}

						if (modified) {
							_libraryModel.persist();
							// Reset so the persist at the end of doWork does not run a second time
							// for the same changes.
							modified = false;
						}
					}
				} catch (EntitlementException e) {
					DpsLog.e(DpsLogCategory.AUTHENTICATION, e, "exception while trying to get entitlements.");

					// When entitlements cannot be fetched, only integrator entitlements are
					// removed and all other entitlements stay as they are.
					modified = clearIntegratorEntitlements(folios.values()) || modified;
				}
			} else {
				// clear the entitlements granted by the integrator
				modified = clearIntegratorEntitlements(folios.values()) || modified;
			}

			if (modified) {
				_libraryModel.persist();
			}
		}
	}



	/**
	 * Cancels any running BaseFolioDownload on every folio, installed or not. instanceof is false
	 * for a null operation, so no null check is needed.
	 */
	private void doWorkForAdobeContentViewer() throws Throwable {
		List<Folio> foliosToRemove = new ArrayList<Folio>();
		for (Folio folio : _libraryModel.getFolios().values()) {
			Operation operation = folio.getCurrentStateChangingOperation();
			if (operation instanceof BaseFolioDownload) {
				operation.cancel();
			}
			if (!folio.isInstalled()) {
				foliosToRemove.add(folio);
			}
		}
		if (foliosToRemove.size() > 0) {
			_libraryModel.removeFolios(_key, foliosToRemove);
			_libraryModel.persist();
			for (Folio folio : foliosToRemove) {
				// Each removed folio is unpersisted only after the model without it has been
				// persisted.
				folio.unpersist();
			}
		}
	}


	
	/**
	 * Remove the entitlements of integrator type
	 */
	private boolean clearIntegratorEntitlements(Collection<Folio> folios)
	{
		boolean modified = false;

		for (Folio folio : folios)
		{
			// Comparing from the literal side keeps a null entitlement type from throwing.
			if ("integrator".equals(folio.getEntitlementType()))
			{
				FolioDescriptor descriptor = new FolioDescriptor();

				descriptor.id = folio.getId();
				descriptor.entitlementType = "";

				modified = folio.updateWith(_key, descriptor) || modified;
			}
		}

		return modified;
	}



	/**
	 * These fields are package-private so SignOut$$InjectAdapter can assign them, and they are
	 * null until it runs.
	 */
	@Inject
	AuthenticationProvider _authenticationProvider;
	@Inject
	EntitlementService _entitlementService;
	@Inject
	LibraryModel _libraryModel;
	@Inject
	NetworkUtils _networkUtils;
	@Inject
	PersistenceManager _persistenceManager;
	@Inject
	SettingsService _settingsService;
}
