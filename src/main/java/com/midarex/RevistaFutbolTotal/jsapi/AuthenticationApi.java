/*
 * Exposes the user's sign-in state and entitlement token to JavaScript and lets script ask for the
 * sign-in screen. onActivate subscribes handlers that push updates through sendUpdate whenever
 * authentication or, for an EntitlementService provider, the token changes. getUpdateJson builds
 * both the initial payload and those pushed updates, and call handles only "displaySignIn".
 */
package com.midarex.RevistaFutbolTotal.jsapi;

import android.app.Activity;

import com.midarex.RevistaFutbolTotal.LibraryActivity;
import com.midarex.RevistaFutbolTotal.MainApplication;
import com.midarex.RevistaFutbolTotal.auth.AuthenticationProvider;
import com.midarex.RevistaFutbolTotal.debug.log.DpsLog;
import com.midarex.RevistaFutbolTotal.debug.log.DpsLogCategory;
import com.midarex.RevistaFutbolTotal.entitlement.EntitlementService;
import com.midarex.RevistaFutbolTotal.signal.Signal;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class AuthenticationApi extends JsApiService {

	@Inject
	AuthenticationApi(AuthenticationProvider authenticationProvider) {
		_authenticationProvider = authenticationProvider;
	}

	@Override
	public String getName() {
		return "authenticationService";
	}

	@Override
	public JSONObject onActivate() {
		// Each authentication change sends the new state with a null path, so the update includes
		// userName and token.
		_authenticationChangedHandler = new Signal.Handler<Boolean>() {
			@Override
			public void onDispatch(Boolean isAuthenticated) {
				try {
					sendUpdate(getUpdateJson(null, isAuthenticated));
				} catch (JSONException exception) {
					DpsLog.e(DpsLogCategory.JS_BRIDGE, exception);
				}
			}
		};
		_authenticationProvider.getAuthenticationChangedSignal().add(_authenticationChangedHandler);
		// Only an EntitlementService offers a token-changed signal; with any other provider, no
		// token updates are sent.
		if (_authenticationProvider instanceof EntitlementService) {
			_tokenChangedHandler = new Signal.Handler<String>() {
				@Override
				public void onDispatch(String token) {
					try {
						// Passing a null state makes the update carry only "token", not
						// "isUserAuthenticated" or "userName".
						sendUpdate(getTokenUpdateJson(null));
					} catch (JSONException exception) {
						DpsLog.e(DpsLogCategory.JS_BRIDGE, exception);
					}
				}

			};
			((EntitlementService) _authenticationProvider).getTokenChangedChangedSignal().add(_tokenChangedHandler);
		}
		// The handlers are registered before the superclass activation result is returned.
		return super.onActivate();
	}

	@Override
	protected JSONObject getInitJson() {
		JSONObject json = null;

		try {
			// The initial payload uses the service name as its path, unlike pushed updates, which
			// pass null.
			json = getUpdateJson(getName(), _authenticationProvider.isAuthenticated());
		} catch (JSONException exception) {
			DpsLog.e(DpsLogCategory.JS_BRIDGE, exception);
		}

		return json;
	}

	@Override
	protected void call(JsApiAction action) {
		try {
			String method = action.data.getString("method");
			if (method.equals("displaySignIn")) {
				// An already signed-in user gets no sign-in screen.
				if ( !_authenticationProvider.isAuthenticated()) {
					final Activity currentActivity = MainApplication.getCurrentActivity();
					// The request is ignored unless the current activity is a LibraryActivity.
					// runOnUiThread makes showAuthentication run on that activity's UI thread.
					if (currentActivity instanceof LibraryActivity) {
						currentActivity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								((LibraryActivity) currentActivity).showAuthentication();
							}
						});
					}
				}
			}
		} catch (JSONException ex) {
			DpsLog.w(DpsLogCategory.JS_BRIDGE, ex, "Method not found on call action");
		}
	}

	private JSONObject getTokenUpdateJson(String path) throws JSONException {
		return getUpdateJson(path, null);
	}

	/**
	 * For example, with isAuthenticated true and a provider that is not an EntitlementService, the
	 * result is an update of isUserAuthenticated true, userName "" and token "". A null
	 * isAuthenticated leaves only token.
	 */
	private JSONObject getUpdateJson(String path, Boolean isAuthenticated) throws JSONException {
		String entitlementToken = null;
		String userName = null;
		JSONObject json = new JSONObject();
		JSONObject update = new JSONObject();

		if (_authenticationProvider instanceof EntitlementService) {
			EntitlementService entitlementService = (EntitlementService) _authenticationProvider;
			entitlementToken = entitlementService.getToken();
			userName = entitlementService.getUserName();
		}

		// With org.json, putting a null value removes the name, so a null path produces no "path"
		// key.
		json.put("path", path);

		if(isAuthenticated != null) {
			update.put("isUserAuthenticated", isAuthenticated);
			update.put("userName", (userName == null) ? "" : userName);
		}
		update.put("token", (entitlementToken == null) ? "" : entitlementToken);
		json.put("update", update);

		return json;
	}

	/**
	 * The handler fields stay null until onActivate creates them.
	 */
	private AuthenticationProvider _authenticationProvider;
	private Signal.Handler<String> _tokenChangedHandler = null;
	private Signal.Handler<Boolean> _authenticationChangedHandler = null;
}
