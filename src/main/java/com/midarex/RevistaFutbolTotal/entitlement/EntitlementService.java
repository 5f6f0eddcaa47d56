/*
 * Keeps the user's sign-in with the entitlement server and builds the entitlement request from it.
 * signIn turns an email address and password into a token through DirectEntitlementService and
 * stores the token and user name in private preferences, which are then the only record of sign-in
 * state: isAuthenticated, getToken and getUserName read them back, and logout removes them.
 * Listeners learn of each change through two signals, one carrying true or false and one carrying
 * the new token or null. getEntitlements reads the endpoint from settings, sends device
 * identifiers plus the stored token when there is one, and hands the XML reply to
 * EntitlementParser.
 */
package com.midarex.RevistaFutbolTotal.entitlement;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.common.base.Strings;
import com.midarex.RevistaFutbolTotal.auth.AuthenticationProvider;
import com.midarex.RevistaFutbolTotal.configuration.SettingsService;
import com.midarex.RevistaFutbolTotal.debug.log.DpsLog;
import com.midarex.RevistaFutbolTotal.debug.log.DpsLogCategory;
import com.midarex.RevistaFutbolTotal.entitlement.exceptions.EntitlementException;
import com.midarex.RevistaFutbolTotal.signal.Signal;
import com.midarex.RevistaFutbolTotal.signal.SignalFactory;
import com.midarex.RevistaFutbolTotal.utils.DeviceUtils;
import com.midarex.RevistaFutbolTotal.utils.HttpUtils;
import com.midarex.RevistaFutbolTotal.utils.UriUtils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Signs the user in against the direct entitlement server and asks it what the app may open. The
 * token and user name of a sign-in are kept in the app's preferences until logout.
 */
@Singleton
public class EntitlementService implements AuthenticationProvider {
    /**
     * Preference keys for the token and the email address; signIn writes both in one edit and
     * logout removes both in one edit.
     */
    private static final String TOKEN = "token";
    private static final String USER_NAME = "userName";

    private final DirectEntitlementService _directEntitlementService;
    private final EntitlementParser _entitlementParser;
    private final HttpUtils _httpUtils;
    private final SettingsService _settingsService;
    private final DeviceUtils _deviceUtils;
    /**
     * Private preferences file named "entitlement"; its token entry is the sign-in state, so a
     * sign-in lasts across restarts of the app until logout.
     */
    private final SharedPreferences _preferences;
    /**
     * Dispatched with true on a successful sign-in and with false on logout.
     */
    private final Signal<Boolean> _authenticationChangedSignal;
    /**
     * Dispatched with the new token on sign-in and with null on logout; callers get it from
     * getTokenChangedChangedSignal.
     */
    private final Signal<String> _tokenChangedSignal;

    @Inject
    public EntitlementService(Context context, SignalFactory signalFactory,
                              DirectEntitlementService directEntitlementService,
                              EntitlementParser entitlementParser, HttpUtils httpUtils,
                              SettingsService settingsService, DeviceUtils deviceUtils) {
        _directEntitlementService = directEntitlementService;
        _entitlementParser = entitlementParser;
        _httpUtils = httpUtils;
        _settingsService = settingsService;
        _deviceUtils = deviceUtils;
        _preferences = context.getSharedPreferences("entitlement", Context.MODE_PRIVATE);
        _authenticationChangedSignal = signalFactory.createSignal();
        _tokenChangedSignal = signalFactory.createSignal();
    }

    /**
     * Asks the server for a token. A token signs the user in and dispatches both signals; no token
     * leaves the state as it was and returns false.
     *
     * @throws EntitlementException when the server cannot be reached or its reply read
     */
    public boolean signIn(String emailAddress, String password) throws EntitlementException {
        DirectEntitlementResponse response;
        try {
            // Any failure of the call, checked or unchecked, is wrapped so callers see only
            // EntitlementException; a reply without a token is not treated as a failure here but
            // as a refusal, handled below.
            response = _directEntitlementService.getToken(emailAddress, password);
        } catch (Exception e) {
            throw new EntitlementException(e);
        }
        // Null and empty tokens both count as a refusal; nothing is stored and no signal fires, so
        // an earlier sign-in, if any, stays in place.
        if (Strings.isNullOrEmpty(response.token)) {
            DpsLog.w(DpsLogCategory.AUTHENTICATION, "Sign-in refused: response code %d, error %s",
                    response.httpResponseCode, response.errorCode);
            return false;
        }
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // listeners reached by the dispatches below already see isAuthenticated as true and the
        // new token from getToken.
        _preferences.edit().putString(TOKEN, response.token).putString(USER_NAME, emailAddress).apply();
        _authenticationChangedSignal.dispatch(true);
        _tokenChangedSignal.dispatch(response.token);
        return true;
    }

    @Override
    public Signal<Boolean> getAuthenticationChangedSignal() {
        return _authenticationChangedSignal;
    }

    public Signal<String> getTokenChangedChangedSignal() {
        return _tokenChangedSignal;
    }

    @Override
    public boolean isAuthenticated() {
        // Signed in means a token entry exists; signIn never stores an empty token, so only null
        // marks the signed-out state.
        return getToken() != null;
    }

    public String getToken() {
        return _preferences.getString(TOKEN, null);
    }

    public String getUserName() {
        return _preferences.getString(USER_NAME, null);
    }

    @Override
    public void logout() {
        // Logging out while signed out does nothing, so listeners never get a false or null that
        // is not an actual change.
        if (isAuthenticated()) {
            _preferences.edit().remove(TOKEN).remove(USER_NAME).apply();
            _authenticationChangedSignal.dispatch(false);
            _tokenChangedSignal.dispatch(null);
        }
    }

    /**
     * The entitlements the server grants this app on this device, and to the user while signed in.
     *
     * @throws EntitlementException when the server cannot be reached, answers with a status other
     *                              than 2xx, or sends a reply that cannot be read
     */
    public List<Entitlement> getEntitlements() throws EntitlementException {
        // Settings key holding the server base URL; a missing or empty value fails before any
        // network work starts.
        String endpoint = _settingsService.getString("Endpoints/DirectEntitlement");
        if (Strings.isNullOrEmpty(endpoint)) {
            throw new EntitlementException("The direct entitlement endpoint is not set");
        }
        // The query identifies the app, its version and the device; authToken is added only while
        // signed in, so a request sent while signed out carries no user.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("appId", _deviceUtils.getApplicationId()));
        params.add(new BasicNameValuePair("appVersion", _deviceUtils.getMarketingVersion()));
        params.add(new BasicNameValuePair("uuid", _deviceUtils.getDeviceId()));
        if (isAuthenticated()) {
            params.add(new BasicNameValuePair("authToken", getToken()));
        }
        HttpURLConnection connection = null;
        try {
            // The request path is the endpoint joined with /entitlements, sent as a GET that asks
            // for XML, which is the format EntitlementParser is given below.
            connection = _httpUtils.createConnection(UriUtils.combinePathParts(endpoint, "/entitlements"), params,
                    null, Collections.singletonList(new BasicHeader("Accept", "application/xml")),
                    "application/xml", "GET", 0L);
            int responseCode = connection.getResponseCode();
            // A non-success status fails before the body is read; this EntitlementException is not
            // caught by the catch below, which takes only IOException and
            // EntitlementParserException, so it reaches the caller unchanged.
            if (!HttpUtils.isHttpSuccessful(responseCode)) {
                throw new EntitlementException("Entitlement server answered " + responseCode);
            }
            return _entitlementParser.parseEntitlements(connection.getInputStream());
        } catch (IOException | EntitlementParserException e) {
            throw new EntitlementException(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
