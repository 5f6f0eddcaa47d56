/*
 * Forwards analytics requests that arrive from JavaScript to the injected TrackerService. Each
 * call action carries a "method" string and an "event" object whose "variables" object supplies
 * the tracked fields. call picks one of three branches by that method name and passes the
 * variables to the tracker in a fixed positional order. getInitJson announces only the service
 * path, with no update payload, and unknown method or custom event names are logged or dropped
 * rather than thrown.
 */
package com.midarex.RevistaFutbolTotal.jsapi;

import com.midarex.RevistaFutbolTotal.analytics.PurchaseType;
import com.midarex.RevistaFutbolTotal.analytics.TrackEventType;
import com.midarex.RevistaFutbolTotal.analytics.TrackerService;
import com.midarex.RevistaFutbolTotal.debug.log.DpsLog;
import com.midarex.RevistaFutbolTotal.debug.log.DpsLogCategory;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton scope gives one shared instance per object graph, matching the singleton flag its
 * inject adapter passes to Binding.
 */
@Singleton
public class AnalyticsApi extends JsApiService {

	/**
	 * Set once by the injected constructor and used by every tracking branch in call.
	 */
	TrackerService _trackerService;

	@Inject
	AnalyticsApi(TrackerService trackerService) {
		this._trackerService = trackerService;
	}

	@Override
	public String getName() {
		return "analyticsService";
	}

	@Override
	protected JSONObject getInitJson() {
		JSONObject json = null;

		try {
			json = new JSONObject();
			json.put("path", getName());
		} catch (JSONException exception) {
			DpsLog.e(DpsLogCategory.JS_BRIDGE, exception);
			// On a JSON failure the method returns null rather than a half-built object.
			json = null;
		}

		return json;
	}

	@Override
	protected void call(JsApiAction action) {
		try {
			// getString and getJSONObject throw when a key is missing, so an action lacking
			// "method", "event" or "event.variables" goes to the catch below and nothing is
			// tracked, even for trackCustomEvent.
			String method = action.data.getString("method");
			JSONObject event = action.data.getJSONObject("event");
			JSONObject variables = event.getJSONObject("variables");
			if (method.equals("trackPurchaseStart")) {
				// optString yields "" for absent keys, so missing variables reach the tracker as
				// empty strings. The start event passes "" in the sixth slot where the complete
				// event passes purchasePrice.
				_trackerService.trackFolioPurchaseExtra(TrackEventType.FOLIO_PURCHASE_START,
						PurchaseType.fromString(variables.optString("entitlementCategory")),
						variables.optString("productId"),
						"",
						variables.optString("folioManifestId"),
						"",
						null, null,
						variables.optString("screenId"),
						variables.optString("stackId"),
						variables.optString("stackTitle"),
						variables.optString("customVariable1"),
						variables.optString("customVariable2"),
						variables.optString("customVariable3"),
						variables.optString("customVariable4"),
						variables.optString("customVariable5"),
						variables.optString("customVariable6"),
						variables.optString("customVariable7"),
						variables.optString("customVariable8"),
						variables.optString("customVariable9"),
						variables.optString("customVariable10"));

			} else if (method.equals("trackPurchaseComplete")) {
				_trackerService.trackFolioPurchaseExtra(TrackEventType.FOLIO_PURCHASE_COMPLETE,
						PurchaseType.fromString(variables.optString("entitlementCategory")),
						variables.optString("productId"),
						"",
						variables.optString("folioManifestId"),
						variables.optString("purchasePrice"),
						null, null,
						variables.optString("screenId"),
						variables.optString("stackId"),
						variables.optString("stackTitle"),
						variables.optString("customVariable1"),
						variables.optString("customVariable2"),
						variables.optString("customVariable3"),
						variables.optString("customVariable4"),
						variables.optString("customVariable5"),
						variables.optString("customVariable6"),
						variables.optString("customVariable7"),
						variables.optString("customVariable8"),
						variables.optString("customVariable9"),
						variables.optString("customVariable10"));
			} else if (method.equals("trackCustomEvent")) {
				// The custom event name comes from the event object itself, not from its
				// variables. An absent name becomes "", which matches no custom name.
				String eventName = event.optString("analyticsEvent");
				TrackEventType eventType = getCustomEventType(eventName);
				// An unrecognised event name is dropped silently, unlike an unknown method, which
				// is logged below.
				if (eventType != null) {
					_trackerService.trackCustom(eventType,
							variables.optString("productId"),
							variables.optString("folioManifestId"),
							variables.optString("purchasePrice"),
							variables.optString("screenId"),
							variables.optString("stackId"),
							variables.optString("stackTitle"),
							variables.optString("customVariable1"),
							variables.optString("customVariable2"),
							variables.optString("customVariable3"),
							variables.optString("customVariable4"),
							variables.optString("customVariable5"),
							variables.optString("customVariable6"),
							variables.optString("customVariable7"),
							variables.optString("customVariable8"),
							variables.optString("customVariable9"),
							variables.optString("customVariable10"));
				}
			} else {
				DpsLog.w(DpsLogCategory.JS_BRIDGE, "Warning: the method received from javascript is not supported by native viewer");
			}
		} catch (JSONException ex) {
			DpsLog.w(DpsLogCategory.JS_BRIDGE, ex, "Method not found on call action");
		}
	}

	/**
	 * Maps exactly "customEvent1" to "customEvent10" (case-sensitive) onto the matching constants,
	 * so "customEvent3" gives CUSTOM_EVENT3, while "CustomEvent3" or "customEvent11" gives null.
	 */
	private TrackEventType getCustomEventType(String customEventName) {
		TrackEventType eventType = null;
		// A null name skips every comparison and returns null.
		if (customEventName != null) {
			if (customEventName.equals("customEvent1")) {
				eventType = TrackEventType.CUSTOM_EVENT1;
			} else if (customEventName.equals("customEvent2")) {
				eventType = TrackEventType.CUSTOM_EVENT2;
			} else if (customEventName.equals("customEvent3")) {
				eventType = TrackEventType.CUSTOM_EVENT3;
			} else if (customEventName.equals("customEvent4")) {
				eventType = TrackEventType.CUSTOM_EVENT4;
			} else if (customEventName.equals("customEvent5")) {
				eventType = TrackEventType.CUSTOM_EVENT5;
			} else if (customEventName.equals("customEvent6")) {
				eventType = TrackEventType.CUSTOM_EVENT6;
			} else if (customEventName.equals("customEvent7")) {
				eventType = TrackEventType.CUSTOM_EVENT7;
			} else if (customEventName.equals("customEvent8")) {
				eventType = TrackEventType.CUSTOM_EVENT8;
			} else if (customEventName.equals("customEvent9")) {
				eventType = TrackEventType.CUSTOM_EVENT9;
			} else if (customEventName.equals("customEvent10")) {
				eventType = TrackEventType.CUSTOM_EVENT10;
			}
		}
		return eventType;
	}
}
