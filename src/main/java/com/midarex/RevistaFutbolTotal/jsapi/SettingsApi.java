/*
 * Exposes the analytics tracking setting to the page's JavaScript as settingsService and handles
 * one call, displaySettingsDialog. getInitJson reports the current tracker state. onActivate
 * starts pushing later changes through a handler on the tracker's enabled signal, and
 * removeMediator takes that handler off again.
 */
package com.midarex.RevistaFutbolTotal.jsapi;

import android.app.Activity;
import android.content.Intent;

import com.midarex.RevistaFutbolTotal.MainApplication;
import com.midarex.RevistaFutbolTotal.analytics.TrackerService;
import com.midarex.RevistaFutbolTotal.debug.log.DpsLog;
import com.midarex.RevistaFutbolTotal.debug.log.DpsLogCategory;
import com.midarex.RevistaFutbolTotal.library.settings.SettingsActivity;
import com.midarex.RevistaFutbolTotal.signal.Signal;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JavaScript API service exposing the analytics tracking setting
 * and opening the settings dialog.
 **/

public class SettingsApi extends JsApiService
{
	// ////////////////////////////////////////////////////////////////
	//
	// Fields
	//
	// ////////////////////////////////////////////////////////////////

	private TrackerService _trackerService;

	/**
	 * Null until onActivate runs; each activation replaces it, and removeMediator removes whatever
	 * it holds at that time.
	 */
	private Signal.Handler<Boolean> _changeHandler = null;


	// ////////////////////////////////////////////////////////////////
	//
	// Constructor
	//
	// ////////////////////////////////////////////////////////////////

	@Inject
	public SettingsApi(TrackerService trackerService)
	{
		_trackerService = trackerService;
	}


	// ////////////////////////////////////////////////////////////////
	//
	// Methods
	//
	// ////////////////////////////////////////////////////////////////

	@Override
	public String getName() { return "settingsService"; }

	@Override
	protected JSONObject getInitJson()
	{
		JSONObject initJson = null;

		try {
			JSONObject settingsObject;
			JSONObject analyticsObject;
			JSONObject analyticsUpdate;
			// Result shape: {"path": "settingsService", "update": {"analytics": {"update":
			// {"isEnabled": <tracker state>, "isSupported": true}}}}, where isSupported is always
			// true.
			initJson = new JSONObject();
			settingsObject = new JSONObject();

			initJson.put("path", getName());

			analyticsUpdate = new JSONObject();
			analyticsUpdate.put("isEnabled", _trackerService.getTrackerEnabled());
			analyticsUpdate.put("isSupported", true);

			analyticsObject = new JSONObject();
			analyticsObject.put("update", analyticsUpdate);
			settingsObject.put("analytics", analyticsObject);

			initJson.put("update", settingsObject);
		} catch (JSONException jsone) {
			// Any JSON error discards the partly built object, so the caller gets null rather than
			// a half-filled init JSON.
			initJson = null;
			DpsLog.e(DpsLogCategory.JS_BRIDGE, jsone);
		}

		return initJson;
	}

	@Override
	protected void call(JsApiAction action)
	{
		try {
			// getString throws JSONException when "method" is absent, which ends in the warning in
			// the catch block.
			String method = action.data.getString("method");

			if (method.equals("displaySettingsDialog")) {

				Activity activity = MainApplication.getCurrentActivity();
				Intent intent = new Intent(activity, SettingsActivity.class);
				// FLAG_ACTIVITY_REORDER_TO_FRONT brings an already running SettingsActivity in the
				// task to the front instead of stacking a second copy.
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				// Started with request code 0 from whichever activity is current.
				activity.startActivityForResult(intent, 0);
			}
			else {
				// Any method name other than displaySettingsDialog is only logged.
				DpsLog.w(DpsLogCategory.JS_BRIDGE, "Warning: the method received from javascript is not supported by native viewer");
			}
		} catch (JSONException jsone) {
			DpsLog.w(DpsLogCategory.JS_BRIDGE, jsone, "Method not found on call action");
		}
	}

	@Override 
	public JSONObject onActivate() 
	{
		// A new handler is made on activation and removed when the page closes. Each tracker
		// change sends {"path": "settingsService", "update": {"isEnabled": value}} under
		// "analytics", which is one level flatter than the init JSON.
		_changeHandler = new Signal.Handler<Boolean>()
		{
			@Override
			public void onDispatch(Boolean update) 
			{
				JSONObject json = new JSONObject();
				JSONObject values = new JSONObject();
				
				try {
					json.put("path", getName());			
					values.put("isEnabled", update);
					json.put("update", values);

					sendUpdate(json, "analytics");
				} catch (JSONException jsone) {
					DpsLog.e(DpsLogCategory.JS_BRIDGE, jsone);
				}
			}
		};
		
		_trackerService.getTrackerEnabledSignal().add(_changeHandler);

		return super.onActivate();
	}

	@Override
	void removeMediator(JsApiMediator mediator)
	{
		super.removeMediator(mediator);
		// Each library page has its own instance, so its handler goes when the page closes.
		_trackerService.getTrackerEnabledSignal().remove(_changeHandler);
	}
}
