package com.midarex.RevistaFutbolTotal.jsapi;

import org.json.JSONObject;

/**
 * A call from the page to a service: the data the page sent, with the "method" it asks for.
 */
public class JsApiAction {
	/**
	 * The page's call data as parsed; its "method" names what the page asks for.
	 */
	public final JSONObject data;

	public JsApiAction(JSONObject data) {
		this.data = data;
	}
}
