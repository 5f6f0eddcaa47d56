/*
 * Turns the entitlement server's XML reply into Entitlement objects by walking the pull parser's
 * start tags. A result tag whose httpResponseCode falls outside 200 to 299 aborts parsing. Each
 * entitlement tag adds one entry carrying its four attributes as strings, and every other tag is
 * ignored. Read, XML and number errors are rethrown as EntitlementParserException, and the stream
 * is closed in every case.
 */
package com.midarex.RevistaFutbolTotal.entitlement;

import com.midarex.RevistaFutbolTotal.utils.BaseXmlParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Reads the entitlements reply: a result element whose httpResponseCode attribute must be a 2xx
 * number, holding entitlement elements with the attributes productId, type, subscriberId and
 * subscriberType.
 */
@Singleton
public class EntitlementParser extends BaseXmlParser {
    @Inject
    EntitlementParser() {
    }

    public List<Entitlement> parseEntitlements(InputStream stream) throws EntitlementParserException {
        List<Entitlement> entitlements = new ArrayList<Entitlement>();
        try {
            XmlPullParser parser = createParser(stream);
            // Nesting is not checked; tags are handled in document order, so entitlements that
            // come before the result tag are added before its code is checked.
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if (parser.getName().equals("result")) {
                    // A missing attribute makes parseInt fail with NumberFormatException, which is
                    // wrapped below like the other errors.
                    int code = Integer.parseInt(parser.getAttributeValue(null, "httpResponseCode"));
                    // Example: 204 passes; 304 or 500 throws, and the entitlements gathered so far
                    // are discarded.
                    if (code < 200 || code >= 300) {
                        throw new XmlPullParserException("Entitlement server replied " + code);
                    }
                } else if (parser.getName().equals("entitlement")) {
                    Entitlement entitlement = new Entitlement();
                    // A missing attribute leaves the matching field null.
                    entitlement.productId = parser.getAttributeValue(null, "productId");
                    entitlement.type = parser.getAttributeValue(null, "type");
                    entitlement.subscriberId = parser.getAttributeValue(null, "subscriberId");
                    entitlement.subscriberType = parser.getAttributeValue(null, "subscriberType");
                    entitlements.add(entitlement);
                }
            }
        } catch (IOException | XmlPullParserException | NumberFormatException e) {
            // Callers handle a single exception type whatever went wrong.
            throw new EntitlementParserException(e);
        } finally {
            try {
                // A failure to close is ignored, so it neither replaces the returned list nor
                // hides the exception already in flight.
                stream.close();
            } catch (IOException ignore) {
            }
        }
        // An empty list when the reply holds no entitlement tags.
        return entitlements;
    }
}
