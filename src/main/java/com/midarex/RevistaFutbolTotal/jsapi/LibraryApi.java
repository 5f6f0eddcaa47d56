package com.midarex.RevistaFutbolTotal.jsapi;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Exposed to JavaScript as "libraryService". It has no methods yet: its init JSON holds only its path, and
 * every call is logged as not supported.
 */
@Singleton
public class LibraryApi extends JsApiService {

	@Inject
	LibraryApi() {
	}

	@Override
	public String getName() {
		return "libraryService";
	}
}
