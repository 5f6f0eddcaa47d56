package com.midarex.RevistaFutbolTotal.jsapi;

import com.midarex.RevistaFutbolTotal.debug.log.DpsLog;
import com.midarex.RevistaFutbolTotal.debug.log.DpsLogCategory;
import com.midarex.RevistaFutbolTotal.model.Folio;
import com.midarex.RevistaFutbolTotal.signal.Signal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A service that tells the page about folios and follows the changes of those it is given.
 */
public abstract class FolioApiService extends JsApiService {

	/**
	 * Null until init runs. Call init before addFolioSignals or removeFolioSignals.
	 */
	private Signal.Handler<Folio> _folioChanged = null;

	/**
	 * Prepares the handler that sends a followed folio's changes.
	 */
	protected void init() {
		// One handler instance serves every folio, so remove takes off exactly what add put on.
		_folioChanged = new Signal.Handler<Folio>() {
			@Override
			public void onDispatch(Folio folio) {
				try {
					sendFolioUpdate(getFolioJson(folio), folio);
				} catch (JSONException jsone) {
					// A folio that cannot be turned into JSON is logged, and that update is
					// dropped.
					DpsLog.e(DpsLogCategory.JS_BRIDGE, jsone);
				}
			}
		};
	}

	protected void addFolioSignals(Folio folio) {
		if (folio != null) {
			folio.getChangedSignal().add(_folioChanged);
		}
	}

	protected void removeFolioSignals(Folio folio) {
		if (folio != null) {
			folio.getChangedSignal().remove(_folioChanged);
		}
	}

	protected abstract void sendFolioUpdate(JSONObject folioJson, Folio folio) throws JSONException;

	/**
	 * The folio's fields; an empty object for a null folio.
	 */
	protected JSONObject getFolioJson(Folio folio) throws JSONException {
		JSONObject json = new JSONObject();
		if (folio != null) {
			// With org.json, putting a null value removes the key, so a folio with a null title
			// has no "title" entry.
			json.put("id", folio.getId());
			json.put("title", folio.getTitle());
			json.put("productId", folio.getProductId());
			json.put("isFree", folio.isFree());
			json.put("isInstalled", folio.isInstalled());
			json.put("isRightBinding", folio.isRightBinding());
			json.put("entitlementType", folio.getEntitlementType());
			json.put("subscriberId", folio.getSubscriberId());
			json.put("subscriberType", folio.getSubscriberType());
		}
		return json;
	}
}
