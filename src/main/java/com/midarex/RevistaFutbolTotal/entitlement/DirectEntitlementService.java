/*
 * Signs a user in against the direct entitlement web service and returns the parsed token
 * response, as a blocking HTTP call. getToken picks GET with credentials in the query, or POST
 * with an XML body from DirectEntitlementParser, according to a configured version. It then adds
 * device identifiers, opens a connection through HttpUtils to the SignInWithCredentials path of
 * the configured endpoint, and hands a successful body back to the parser. Empty credentials, a
 * missing endpoint, no connection and an unsuccessful status are logged and give a default or
 * status-only response, while connection and parse exceptions propagate to the caller.
 */
package com.midarex.RevistaFutbolTotal.entitlement;

import com.google.common.base.Strings;
import com.midarex.RevistaFutbolTotal.configuration.SettingsService;
import com.midarex.RevistaFutbolTotal.debug.log.DpsLog;
import com.midarex.RevistaFutbolTotal.debug.log.DpsLogCategory;
import com.midarex.RevistaFutbolTotal.signal.SignalFactory;
import com.midarex.RevistaFutbolTotal.utils.DeviceUtils;
import com.midarex.RevistaFutbolTotal.utils.HttpUtils;
import com.midarex.RevistaFutbolTotal.utils.UriUtils;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;

@Singleton
public class DirectEntitlementService {
    private HttpUtils _httpUtils;
    private SettingsService _settingsService;
    private DeviceUtils _deviceUtils;
    private DirectEntitlementParser _xmlParser;

    @Inject
    public DirectEntitlementService(SignalFactory signalFactory,
                                    HttpUtils httpUtils,
                                    SettingsService settingsService,
                                    DeviceUtils deviceUtils,
                                    DirectEntitlementParser xmlParser) {
        _httpUtils = httpUtils;
        _settingsService = settingsService;
        _deviceUtils = deviceUtils;
        _xmlParser = xmlParser;
    }

    /**
     * Given a username and password, requests a token from the direct
     * entitlement SignInWithCredentials service.
     * <p/>
     * NOTE: this is a synchronous network operation.
     */
    public DirectEntitlementResponse getToken(String username, String password) throws Exception {
        // Declared outside the try so the finally block can disconnect it whatever path is taken.
        HttpURLConnection connection = null;
        // Returned as is when no request completes, with httpResponseCode -1.
        DirectEntitlementResponse result = new DirectEntitlementResponse();
        if (!Strings.isNullOrEmpty(username) && !Strings.isNullOrEmpty(password)) {
            List<NameValuePair> uriParams = new ArrayList<NameValuePair>();
            String payload = null;
            // Only 1 and 2 add credentials; any other value leaves the method as GET with no
            // emailAddress, password or payload.
            int dev_version = _settingsService.getInteger("Endpoints/DirectEntitlementVersion");

            // Version 1 sends the credentials as query parameters, version 2 as an XML body
            String method = "GET";
            if (dev_version == 1) {
                uriParams.add(new BasicNameValuePair("emailAddress", username));
                uriParams.add(new BasicNameValuePair("password", password));
            } else if (dev_version == 2) {
                method = "POST";
                // The payload stays null for version 1, so only version 2 sends a body.
                payload = _xmlParser.createCredentialsPayload(username, password);
            }

            // Device identifiers are appended for every version, after any credentials, so version
            // 1 sends emailAddress, password, appId, appVersion and uuid in that order.
            uriParams.add(new BasicNameValuePair("appId", _deviceUtils
                    .getApplicationId()));
            uriParams.add(new BasicNameValuePair("appVersion",
                    _deviceUtils.getMarketingVersion()));
            uriParams.add(new BasicNameValuePair("uuid", _deviceUtils
                    .getDeviceId()));

            try {
                String endpoint = _settingsService
                        .getString("Endpoints/DirectEntitlement");

                // Without an endpoint nothing is sent and the default response is returned.
                if (!Strings.isNullOrEmpty(endpoint)) {
                    List<Header> additionalHeaders = new ArrayList<Header>();
                    additionalHeaders.add(new BasicHeader("Accept",
                            "application/xml"));

                    connection =
                            _httpUtils
                                    .createConnection(UriUtils.combinePathParts(endpoint,
                                            "/SignInWithCredentials"), uriParams,
                                            payload, additionalHeaders,
                                    "application/xml", method, 0L);

                    if (connection != null) {
                        connection.connect();
                        int responseCode = connection.getResponseCode();
                        if (HttpUtils
                                .isHttpSuccessful(responseCode)) {
                            // The parsed response replaces result wholesale, so its
                            // httpResponseCode comes from the XML result element, not from the
                            // HTTP status; the parser also closes the stream.
                            result =
                                    _xmlParser.parseSignInResponse(connection
                                            .getInputStream());
                        } else {
                            // For example, a 401 status yields httpResponseCode 401 with a null
                            // token and errorCode.
                            result.httpResponseCode = responseCode;
                            DpsLog.e(DpsLogCategory.ENTITLEMENT,
                                    "Unsuccessful response code [%d] received from direct entitlement server.",
                                    responseCode);
                        }
                    } else {
                        DpsLog.e(DpsLogCategory.ENTITLEMENT,
                                "no connection available for host: %s",
                                endpoint);
                    }
                } else {
                    DpsLog.e(
                            DpsLogCategory.ENTITLEMENT,
                            "direct entitlement endpoint setting is null or empty, so no direct entitlement was attempted.");
                }
            } finally {
                // Runs even when connect or parsing throws, so a failed sign-in does not leave the
                // connection open.
                if (connection != null) {
                    connection.disconnect();
                }
            }
            // Keeps the contract that callers never receive null.
            if (result == null) {
                result = new DirectEntitlementResponse();
            }
        } else {
            DpsLog.e(DpsLogCategory.ENTITLEMENT,
                    "username or password was null or empty");
        }
        return result;
    }
}
