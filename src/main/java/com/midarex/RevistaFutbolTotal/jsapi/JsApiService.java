package com.midarex.RevistaFutbolTotal.jsapi;

import com.midarex.RevistaFutbolTotal.debug.log.DpsLog;
import com.midarex.RevistaFutbolTotal.debug.log.DpsLogCategory;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * A service the page reaches by its name. Its updates go to the page of every mediator on which it
 * is active.
 */
public abstract class JsApiService {

	/**
	 * Copy-on-write, so sendUpdate can iterate while a page is added or removed on another thread.
	 */
	private final Set<JsApiMediator> _mediators = new CopyOnWriteArraySet<JsApiMediator>();
	private boolean _activated = false;

	public abstract String getName();

	/**
	 * The state the page gets when the service is activated: {"path": name} unless a service has
	 * more to tell.
	 */
	protected JSONObject getInitJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("path", getName());
		} catch (JSONException exception) {
			DpsLog.e(DpsLogCategory.JS_BRIDGE, exception);
		}
		return json;
	}

	/**
	 * Handles a call from the page; a service with no methods logs each call as not supported.
	 */
	protected void call(JsApiAction action) {
		DpsLog.w(DpsLogCategory.JS_BRIDGE, "Warning: the method received from javascript is not supported by native viewer");
	}

	/**
	 * Called when a mediator's page has loaded; returns the init JSON for that page.
	 */
	public JSONObject onActivate() {
		return getInitJson();
	}

	/**
	 * Adds the mediator's page to those that get the updates and returns its init JSON. Only the
	 * first activation calls onActivate, which sets the service's handlers going; later pages get
	 * the init JSON alone.
	 */
	synchronized JSONObject activate(JsApiMediator mediator) {
		_mediators.add(mediator);
		// _activated is read and set only under this method's lock.
		if (_activated) {
			return getInitJson();
		}
		_activated = true;
		return onActivate();
	}

	void removeMediator(JsApiMediator mediator) {
		_mediators.remove(mediator);
	}

	/**
	 * Sends the update to the pages as it is.
	 */
	protected void sendUpdate(JSONObject json) {
		for (JsApiMediator mediator : _mediators) {
			mediator.sendUpdate(json);
		}
	}

	/**
	 * Sends an update of one part of the service: its path becomes "name.subPath".
	 */
	protected void sendUpdate(JSONObject json, String subPath) throws JSONException {
		// Replaces any "path" the JSON holds; e.g. subPath "folios" on "libraryService" gives
		// "libraryService.folios".
		json.put("path", getName() + "." + subPath);
		sendUpdate(json);
	}
}
