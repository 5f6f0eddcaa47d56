/*
 * Serves the library to the page. The init JSON lists a JSON for each folio the library model
 * holds. The first activation calls init and addFolioSignals for every folio present at that
 * moment. sendFolioUpdate sends a folio JSON under the "libraryService.folios" path, and page
 * calls name a method and a folio id. The mediator runs call on the UI thread.
 */
package com.midarex.RevistaFutbolTotal.jsapi;

import android.app.Activity;
import android.content.Intent;

import com.midarex.RevistaFutbolTotal.MainApplication;
import com.midarex.RevistaFutbolTotal.ReadingActivity;
import com.midarex.RevistaFutbolTotal.debug.log.DpsLog;
import com.midarex.RevistaFutbolTotal.debug.log.DpsLogCategory;
import com.midarex.RevistaFutbolTotal.library.model.LibraryModel;
import com.midarex.RevistaFutbolTotal.library.operation.FolioArchive;
import com.midarex.RevistaFutbolTotal.model.Folio;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Exposed to JavaScript as "libraryService". It sends the library's folios, follows their changes,
 * and opens or archives a folio that the page names by id.
 */
@Singleton
public class LibraryApi extends FolioApiService {

	@Inject
	LibraryApi(LibraryModel libraryModel) {
		_libraryModel = libraryModel;
	}

	@Override
	public String getName() {
		return "libraryService";
	}

	/**
	 * {"path": "libraryService", "update": {"folios": [folio JSON, ...]}}; null when it cannot be
	 * built.
	 */
	@Override
	protected JSONObject getInitJson() {
		// Starting from null lets a failed build return null, which JsApiMediator.activate leaves
		// out of the ready event's array.
		JSONObject json = null;

		try {
			json = new JSONObject();
			JSONArray folios = new JSONArray();
			// getFolios hands back a copy, so the loop cannot trip over changes to the model's own
			// map.
			for (Folio folio : _libraryModel.getFolios().values()) {
				folios.put(getFolioJson(folio));
			}
			json.put("path", getName());
			json.put("update", new JSONObject().put("folios", folios));
		} catch (JSONException exception) {
			DpsLog.e(DpsLogCategory.JS_BRIDGE, exception);
			json = null;
		}

		return json;
	}

	@Override
	public JSONObject onActivate() {
		init();
		// Only the folios in the model at the first activation are hooked here; activate on a
		// later page skips onActivate.
		for (Folio folio : _libraryModel.getFolios().values()) {
			addFolioSignals(folio);
		}
		// super.onActivate calls getInitJson, which resolves to the override above, so the first
		// page gets the full folio list.
		return super.onActivate();
	}

	/**
	 * Sends {"path": "libraryService.folios", "update": folio JSON}.
	 */
	@Override
	protected void sendFolioUpdate(JSONObject folioJson, Folio folio) throws JSONException {
		JSONObject update = new JSONObject();
		update.put("update", folioJson);
		sendUpdate(update, "folios");
	}

	@Override
	protected void call(JsApiAction action) {
		try {
			// A missing "method", or a missing "id" for the two folio methods, throws
			// JSONException and is logged below.
			String method = action.data.getString("method");
			if (method.equals("viewFolio") || method.equals("archiveFolio")) {
				String id = action.data.getString("id");
				Folio folio = _libraryModel.getFolios().get(id);
				if (folio == null) {
					DpsLog.w(DpsLogCategory.JS_BRIDGE, "No folio %s in the library", id);
				} else if (method.equals("viewFolio")) {
					Activity activity = MainApplication.getCurrentActivity();
					activity.startActivity(new Intent(activity, ReadingActivity.class).putExtra(ReadingActivity.EXTRA_FOLIO_ID, id));
				} else {
					FolioArchive archive = MainApplication.getApplication().getApplicationGraph().get(FolioArchive.class);
					archive.setFolio(folio);
					archive.start();
				}
			} else {
				DpsLog.w(DpsLogCategory.JS_BRIDGE, "Warning: the method received from javascript is not supported by native viewer");
			}
		} catch (JSONException ex) {
			DpsLog.w(DpsLogCategory.JS_BRIDGE, ex, "Method not found on call action");
		}
	}

	private LibraryModel _libraryModel;
}
