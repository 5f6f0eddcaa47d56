/*
 * Checks the direct-entitlement parser in both directions: building the credentials XML sent on
 * sign-in, and reading the server's result element into a DirectEntitlementResponse. It also
 * covers a null input stream and a response code that is not a number.
 */
package com.midarex.RevistaFutbolTotal.entitlement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.midarex.RevistaFutbolTotal.AppTestCase;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

public class DirectEntitlementParserTest extends AppTestCase {
    private final DirectEntitlementParser _parser = new DirectEntitlementParser();

    /**
     * Encodes the reply as UTF-8 bytes, so the parser reads it as it would read a response body
     * stream.
     */
    private DirectEntitlementResponse parse(String reply) throws Exception {
        return _parser.parseSignInResponse(new ByteArrayInputStream(reply.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void payloadEscapesItsValuesAndTakesNullAsEmpty() throws Exception {
        // The characters &, < and > in the email must come out as entities, and a null password
        // must become an empty password element rather than being left out or written as text.
        assertEquals("<credentials><emailAddress>a&amp;b&lt;c&gt;</emailAddress><password></password></credentials>",
                _parser.createCredentialsPayload("a&b<c>", null));
    }

    @Test
    public void aReplyGivesItsTokenOrItsErrorCode() throws Exception {
        // The token is taken from the authToken child, and the sibling user element is ignored;
        // errorCode stays null when the attribute is absent.
        DirectEntitlementResponse signedIn = parse("<result httpResponseCode=\"200\">\n  <user>x</user>\n  <authToken>t1</authToken>\n</result>");
        assertEquals(200, signedIn.httpResponseCode);
        assertEquals("t1", signedIn.token);
        assertNull(signedIn.errorCode);
        DirectEntitlementResponse refused = parse("<result httpResponseCode=\"401\" errorCode=\"InvalidCredentials\"/>");
        assertEquals(401, refused.httpResponseCode);
        assertEquals("InvalidCredentials", refused.errorCode);
        assertNull(refused.token);
        // A null stream still yields a response instead of an exception, with -1 as its code and
        // no token.
        DirectEntitlementResponse none = _parser.parseSignInResponse(null);
        assertEquals(-1, none.httpResponseCode);
        assertNull(none.token);
    }

    @Test
    public void aNonNumericResponseCodeRaisesTheParserException() throws Exception {
        try {
            // The value "ok" cannot be read as an integer, so the parser must throw its own
            // exception with the NumberFormatException kept as the cause.
            parse("<result httpResponseCode=\"ok\"/>");
            fail();
        } catch (DirectEntitlementParserException expected) {
            assertEquals(NumberFormatException.class, expected.getCause().getClass());
        }
    }
}
