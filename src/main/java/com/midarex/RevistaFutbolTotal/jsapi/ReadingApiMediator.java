/*
 * Connects a WebView to the reading page's JavaScript services. The constructor registers seven
 * injected services in _services under their own names, ReadingApi first. The overrides name the
 * ReadingAPIReady and ReadingAPIActions events for this page.
 */
package com.midarex.RevistaFutbolTotal.jsapi;

import android.webkit.WebView;

import javax.inject.Inject;

public class ReadingApiMediator extends JsApiMediator 
{
	// ////////////////////////////////////////////////////////////////
	//
	// Fields
	//
	// ////////////////////////////////////////////////////////////////
	
	@Inject
	TransactionApi _transactionApi;
	
	@Inject
	DialogApi _dialogApi;
	
	@Inject
	DeviceApi _deviceApi;
	
	@Inject
	ConfigurationApi _configurationApi;
	
	@Inject
	AnalyticsApi _analyticsApi;
		
	/**
	 * ReadingApi's binding is a singleton, so every reading mediator registers the same instance.
	 */
	@Inject
	ReadingApi _readingApi;
	
	@Inject
	FolioDataApi _folioDataApi;
	
	// ////////////////////////////////////////////////////////////////
	//
	// Constructors
	//
	// ////////////////////////////////////////////////////////////////

	public ReadingApiMediator(WebView webView)
	{
		super(webView);
		
		// Every injected field has to be set by the time super(webView) returns, or getName()
		// throws a NullPointerException.
		_services.put(_readingApi.getName(), _readingApi);
		_services.put(_transactionApi.getName(), _transactionApi);
		_services.put(_dialogApi.getName(), _dialogApi);
		_services.put(_deviceApi.getName(), _deviceApi);
		_services.put(_configurationApi.getName(), _configurationApi);
		_services.put(_analyticsApi.getName(), _analyticsApi);
		_services.put(_folioDataApi.getName(), _folioDataApi);
	}

	// ////////////////////////////////////////////////////////////////
	//
	// Methods
	//
	// ////////////////////////////////////////////////////////////////

	@Override 
	protected String getJsApiReadyEventType() { return "ReadingAPIReady"; }
	
	@Override 
	protected String getJsApiActionsEventType() { return "ReadingAPIActions"; }

}
