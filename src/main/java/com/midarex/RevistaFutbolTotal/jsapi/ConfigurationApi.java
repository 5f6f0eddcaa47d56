/*
 * Sends JavaScript the application ID and version details at init and answers "canOpenURL"
 * queries. Each answer is built from the injected ExternalIntentHandler and sent back via
 * sendUpdate, tagged with the caller's callbackId so script can match reply to request.
 */
package com.midarex.RevistaFutbolTotal.jsapi;

import android.net.Uri;

import com.google.common.base.Strings;
import com.midarex.RevistaFutbolTotal.MainApplication;
import com.midarex.RevistaFutbolTotal.debug.log.DpsLog;
import com.midarex.RevistaFutbolTotal.debug.log.DpsLogCategory;
import com.midarex.RevistaFutbolTotal.utils.DeviceUtils;
import com.midarex.RevistaFutbolTotal.utils.ExternalIntentHandler;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Application specific configuration API
 */
public class ConfigurationApi extends JsApiService {

	/**
	 * Without a singleton annotation, and with its adapter passing false, each injection gets a
	 * new instance.
	 */
	@Inject
	public ConfigurationApi(DeviceUtils deviceUtils, ExternalIntentHandler externalIntentHandler) {
		_deviceUtils = deviceUtils;
		_externalIntentHandler = externalIntentHandler;
	}

	@Override
	public String getName() {
		return "configurationService";
	}

	@Override
	protected JSONObject getInitJson() {
		JSONObject json = null;

		try {
			json = new JSONObject();
			JSONObject update = new JSONObject();
			json.put("path", getName());
			update.put("applicationID", _deviceUtils.getApplicationId());
			update.put("applicationVersion", _deviceUtils.getMarketingVersion());
			// The viewer version comes from a MainApplication constant, not from DeviceUtils.
			update.put("adobeApplicationVersion", MainApplication.VIEWER_VERSION.toString());
			json.put("update", update);
		} catch (JSONException exception) {
			DpsLog.e(DpsLogCategory.JS_BRIDGE, exception);
			json = null;
		}

		return json;
	}

	@Override
	protected void call(JsApiAction action) {
		try {
			String method = action.data.getString("method");
			if (method.equals("canOpenURL")) {
				// A missing url or callbackId throws into the catch below. Empty values pass
				// getString and are then skipped without any reply.
				String urlStr = action.data.getString("url");
				String callbackId = action.data.getString("callbackId");
				if (!Strings.isNullOrEmpty(urlStr) && !Strings.isNullOrEmpty(callbackId)) {
					JSONObject json = new JSONObject();
					JSONObject update = new JSONObject();
					update.put("callbackId", callbackId);
					// For example, callbackId "7" with an openable URL sends update {callbackId
					// "7", urlCanBeOpened true}.
					update.put("urlCanBeOpened", canUrlBeOpened(urlStr));
					json.put("update", update);
					sendUpdate(json);
				}
			} else {
				DpsLog.w(DpsLogCategory.JS_BRIDGE, "Warning: the method received from javascript is not supported by native viewer");
			}

		} catch (JSONException ex) {
			DpsLog.w(DpsLogCategory.JS_BRIDGE, ex, "Method not found on call action");
		}
	}

	/**
	 * Any exception from parsing or from the handler check yields false.
	 */
	private boolean canUrlBeOpened(String urlStr) {
		boolean canBeOpened = false;
		try {
			Uri uri = Uri.parse(urlStr);
			canBeOpened = _externalIntentHandler.canHandleUri(uri);
		} catch (Exception e) {}
		return canBeOpened;
	}

	private DeviceUtils _deviceUtils;
	private ExternalIntentHandler _externalIntentHandler;
}
