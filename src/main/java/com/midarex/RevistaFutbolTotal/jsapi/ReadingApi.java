/*
 * Publishes the folio currently open in the reader to JavaScript under the name readingService,
 * wrapped as {"path": "readingService", "update": {"currentFolio": ...}}. onActivate runs init()
 * first so that _currentFolioChanged exists before it is added to the view model's current-folio
 * signal. From then on, each folio switch moves the per-folio signal handlers from the old folio
 * to the new one and sends the new folio's full JSON.
 */
package com.midarex.RevistaFutbolTotal.jsapi;

import com.midarex.RevistaFutbolTotal.debug.log.DpsLog;
import com.midarex.RevistaFutbolTotal.debug.log.DpsLogCategory;
import com.midarex.RevistaFutbolTotal.folioview.model.FolioViewModel;
import com.midarex.RevistaFutbolTotal.model.Folio;
import com.midarex.RevistaFutbolTotal.signal.ChangeSignalMessage;
import com.midarex.RevistaFutbolTotal.signal.Signal;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class ReadingApi extends FolioApiService
{
	// ////////////////////////////////////////////////////////////////
	//
	// Fields
	//
	// ////////////////////////////////////////////////////////////////

	private FolioViewModel _folioViewModel;

	/**
	 * Null until init() runs; each onActivate calls init() and so replaces it with a new handler.
	 */
	private Signal.Handler<ChangeSignalMessage<Folio>> _currentFolioChanged = null;

	// ////////////////////////////////////////////////////////////////
	//
	// Constructor
	//
	// ////////////////////////////////////////////////////////////////

	@Inject
	public ReadingApi(FolioViewModel folioViewModel)
	{
		_folioViewModel = folioViewModel;
	}

	// ////////////////////////////////////////////////////////////////
	//
	// Methods
	//
	// ////////////////////////////////////////////////////////////////

	@Override
	public String getName() { return "readingService"; }

	@Override
	protected JSONObject getInitJson()
	{
		JSONObject initJson = null;
		
		try {
			initJson = getFolioUpdateJson(getCurrentFolio());
			
		} catch (JSONException jsone) {
			// On a JSON error the exception is logged and null is returned as the init JSON.
			DpsLog.e(DpsLogCategory.JS_BRIDGE, jsone);
		}
		
		return initJson;
	}
	
	@Override 
	public JSONObject onActivate()
	{
		init();
		
		// Per-folio signals are hooked to the folio open at activation time; later switches are
		// handled by onCurrentFolioChanged.
		addFolioSignals(getCurrentFolio());
		
		_folioViewModel.getCurrentFolioChangedSignal().add(_currentFolioChanged);
		
		return super.onActivate();
	}

	@Override 
	protected void sendFolioUpdate(JSONObject folioJson, Folio folio) throws JSONException
	{
		// Unlike onCurrentFolioChanged, this sends only the folio's JSON wrapped in {"update":
		// ...}, with "currentFolio" as the second argument to sendUpdate; the folio argument is
		// not read.
		JSONObject update = new JSONObject();
		update.put("update", folioJson);
		sendUpdate(update, "currentFolio");
	}

	@Override
	protected void init()
	{
		super.init();

		_currentFolioChanged = new Signal.Handler<ChangeSignalMessage<Folio>>()
		{
			@Override
			public void onDispatch(ChangeSignalMessage<Folio> message) {
				onCurrentFolioChanged(message.getOldValue(), message.getNewValue());
			}
		};		
	}

	private Folio getCurrentFolio() { return _folioViewModel.getCurrentFolio(); }

	private void onCurrentFolioChanged(Folio oldFolio, Folio newFolio)
	{
		// Old-folio handlers are removed before the null check, so a switch from a folio to none
		// still detaches them but sends nothing to the page.
		removeFolioSignals(oldFolio);

		if (newFolio != null) {

			addFolioSignals(newFolio);

			try {
				JSONObject folioUpdate = getFolioUpdateJson(newFolio);
				sendUpdate(folioUpdate);

			} catch (JSONException jsone) {
				DpsLog.e(DpsLogCategory.JS_BRIDGE, jsone);
			}
		}
	}
	
	private JSONObject getFolioUpdateJson(Folio folio) throws JSONException
	{
		JSONObject folioUpdate = new JSONObject();
		
		folioUpdate.put("path", getName());
		
		JSONObject readingServiceData = new JSONObject();
		
		JSONObject currentFolio = getFolioJson(folio);
		readingServiceData.put("currentFolio", currentFolio);
		
		folioUpdate.put("update", readingServiceData);
		
		return folioUpdate;		
	}
}
