package com.midarex.RevistaFutbolTotal.jsapi;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Exposed to JavaScript as "dialogService". It has no methods yet: its init JSON holds only its path, and
 * every call is logged as not supported.
 */
@Singleton
public class DialogApi extends JsApiService {

	@Inject
	DialogApi() {
	}

	@Override
	public String getName() {
		// Scripts reach this service by this exact name, so renaming it breaks them.
		return "dialogService";
	}
}
