/*
 * Runs EntitlementService against a local EntitlementServer that is started on PORT with one
 * account before each test. Every authentication-changed signal is counted in _changes. The tests
 * cover sign-in and logout in both direct-entitlement versions, a wrong password read at the lower
 * DirectEntitlementService level, and sign-in while the server is down. They also check that
 * entitlements are fetched and that a bad endpoint or a malformed reply surfaces as an exception.
 */
package com.midarex.RevistaFutbolTotal.entitlement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.midarex.RevistaFutbolTotal.AppTestCase;
import com.midarex.RevistaFutbolTotal.configuration.SettingsService;
import com.midarex.RevistaFutbolTotal.entitlement.exceptions.EntitlementException;

import entitlementserver.EntitlementServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.inject.Inject;

public class EntitlementServiceTest extends AppTestCase {
    @Inject
    EntitlementService _entitlementService;
    @Inject
    SettingsService _settingsService;
    @Inject
    EntitlementParser _entitlementParser;

    private EntitlementServer _server;
    /**
     * Raised by the listener added in startServer; tests assert its final count to learn how many
     * authentication changes were signalled.
     */
    private int _changes;

    @Before
    public void startServer() throws Exception {
        // The server must be running before any sign-in; stopServer stops it after each test.
        _server = new EntitlementServer(PORT).addAccount(EMAIL, PASSWORD).start();
        _entitlementService.getAuthenticationChangedSignal().add(value -> _changes++);
    }

    @After
    public void stopServer() {
        _server.stop();
    }

    @Test
    public void signInWorksInBothVersionsWithTheRightPassword() throws Exception {
        assertTrue(_entitlementService.signIn(EMAIL, PASSWORD));
        String token = _entitlementService.getToken();
        assertEquals(EMAIL, _entitlementService.getUserName());
        _entitlementService.logout();
        assertNull(_entitlementService.getToken());

        // After DirectEntitlementVersion is set to 1, the next sign-in must still succeed and must
        // hand out a token different from the first one.
        setSetting(_settingsService, "Endpoints", "DirectEntitlementVersion", 1);
        assertTrue(_entitlementService.signIn(EMAIL, PASSWORD));
        assertTrue(_entitlementService.isAuthenticated());
        assertFalse(token.equals(_entitlementService.getToken()));
        // Three changes are expected: the first sign-in, the logout and the second sign-in.
        assertEquals(3, _changes);
    }

    @Test
    public void aRefusedSignInIsReadAndAStoppedServerLeavesTheUserSignedOut() throws Exception {
        // Reads the private _directEntitlementService field to call getToken directly, so a wrong
        // password can be checked as a parsed 401 reply with its error code.
        DirectEntitlementResponse refused = ((DirectEntitlementService) field(EntitlementService.class,
                _entitlementService, "_directEntitlementService")).getToken(EMAIL, "wrong");
        assertEquals(401, refused.httpResponseCode);
        assertEquals("InvalidCredentials", refused.errorCode);
        // With the server stopped, signIn must throw EntitlementException instead of returning
        // false, and it must fire no change signal.
        _server.stop();
        try {
            _entitlementService.signIn(EMAIL, PASSWORD);
            fail();
        } catch (EntitlementException expected) {
        }
        assertFalse(_entitlementService.isAuthenticated());
        assertEquals(0, _changes);
    }

    @Test
    public void entitlementsAreReadFromTheServer() throws Exception {
        // Before anyone signs in, the entitlement list is empty rather than an error.
        assertTrue(_entitlementService.getEntitlements().isEmpty());
        _server.addEntitlement("p1", "subscription", "s1", "print");
        _entitlementService.signIn(EMAIL, PASSWORD);
        List<Entitlement> entitlements = _entitlementService.getEntitlements();
        Entitlement expected = new Entitlement();
        expected.productId = "p1";
        expected.type = "subscription";
        expected.subscriberId = "s1";
        expected.subscriberType = "print";
        assertEquals(1, entitlements.size());
        assertEquals(expected, entitlements.get(0));
    }

    @Test
    public void aRefusedOrBadEntitlementsReplyRaisesEntitlementException() throws Exception {
        // Points the DirectEntitlement endpoint at a path the server does not serve; the resulting
        // 404 must appear in the exception message.
        setSetting(_settingsService, null, "Endpoints", new org.json.JSONObject().put("DirectEntitlement", "http://localhost:" + PORT + "/nothing"));
        try {
            _entitlementService.getEntitlements();
            fail();
        } catch (EntitlementException expected) {
            assertTrue(expected.getMessage(), expected.getMessage().contains("404"));
        }
        // Three bad replies are tried: a non-200 code, a non-numeric code and an unclosed element.
        // Each must raise EntitlementParserException.
        for (String reply : new String[] {"<result httpResponseCode=\"500\"/>", "<result httpResponseCode=\"x\"/>", "<result>"}) {
            try {
                _entitlementParser.parseEntitlements(new ByteArrayInputStream(reply.getBytes(StandardCharsets.UTF_8)));
                fail(reply);
            } catch (EntitlementParserException expected) {
            }
        }
    }
}
