/*
 * Connects a WebView to the library page's set of JavaScript API services. The constructor
 * registers eight injected services in the base class's _services, each under the name it reports.
 * The two overrides give the ready and actions event names for this page.
 */
package com.midarex.RevistaFutbolTotal.jsapi;

import android.webkit.WebView;

import javax.inject.Inject;

public class LibraryApiMediator extends JsApiMediator 
{
	// ////////////////////////////////////////////////////////////////
	//
	// Fields
	//
	// ////////////////////////////////////////////////////////////////
	
	@Inject
	AuthenticationApi _authenticationApi;
	
	/**
	 * Fields are package-private so that the members adapter in this package can assign them
	 * directly.
	 */
	@Inject
	LibraryApi _libraryApi;
	
	@Inject
	TransactionApi _transactionApi;
	
	@Inject
	DialogApi _dialogApi;
	
	@Inject
	DeviceApi _deviceApi;
	
	@Inject
	SettingsApi _settingsApi;
	
	@Inject
	ConfigurationApi _configurationApi;
	
	@Inject
	AnalyticsApi _analyticsApi;
		
	// ////////////////////////////////////////////////////////////////
	//
	// Constructors
	//
	// ////////////////////////////////////////////////////////////////

	public LibraryApiMediator(WebView webView)
	{
		super(webView);
		
		// Every injected field must already be set when super(webView) returns, since a null field
		// makes getName() throw a NullPointerException here.
		_services.put(_authenticationApi.getName(), _authenticationApi);
		_services.put(_libraryApi.getName(), _libraryApi);
		_services.put(_transactionApi.getName(), _transactionApi);
		_services.put(_dialogApi.getName(), _dialogApi);
		_services.put(_deviceApi.getName(), _deviceApi);
		_services.put(_configurationApi.getName(), _configurationApi);
		_services.put(_analyticsApi.getName(), _analyticsApi);
		_services.put(_settingsApi.getName(), _settingsApi);		
	}

	// ////////////////////////////////////////////////////////////////
	//
	// Methods
	//
	// ////////////////////////////////////////////////////////////////

	@Override 
	protected String getJsApiReadyEventType() { return "LibraryAPIReady"; }
	
	@Override 
	protected String getJsApiActionsEventType() { return "LibraryAPIActions"; }

}
