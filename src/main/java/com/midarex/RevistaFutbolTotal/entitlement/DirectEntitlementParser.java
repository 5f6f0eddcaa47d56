/*
 * Builds the XML credentials body for the SignInWithCredentials service and reads its XML reply
 * into a DirectEntitlementResponse. Parsing relies on the createParser, readXmlTextNoFail and
 * skipTag helpers of BaseXmlParser.
 */
package com.midarex.RevistaFutbolTotal.entitlement;

import com.google.common.escape.Escaper;
import com.google.common.xml.XmlEscapers;
import com.midarex.RevistaFutbolTotal.utils.BaseXmlParser;

import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

@Singleton
public class DirectEntitlementParser extends BaseXmlParser {
    @Inject
    DirectEntitlementParser() {
    }

    /**
     * Creates the direct entitlement credentials payload to be sent to the
     * SignInWithCredentials web service. Null values are treated as empty and
     * both values are XML-escaped.
     *
     * @throws DirectEntitlementParserException
     */

    public String createCredentialsPayload(String emailAddress, String password)
            throws DirectEntitlementParserException {
        // The content escaper suits element text, which is the only place the values are written.
        Escaper escaper = XmlEscapers.xmlContentEscaper();
        // For example, an address "a&b" becomes "<emailAddress>a&amp;b</emailAddress>".
        String safeXml = String
                .format("<credentials>" + "<emailAddress>%s</emailAddress>" +
                                "<password>%s</password>" +
                                "</credentials>",
                        escaper.escape(emailAddress == null ? "" : emailAddress),
                        escaper.escape(password == null ? "" : password));
        return safeXml;
    }

    /**
     * Parses the XML response of the SignInWithCredentials web service and
     * closes the stream afterwards.
     *
     * @return the parsed response; an empty response if the stream is null
     */

    public DirectEntitlementResponse parseSignInResponse(InputStream stream)
            throws DirectEntitlementParserException {
        DirectEntitlementResponse result = new DirectEntitlementResponse();
        if (stream != null) {
            try {

                XmlPullParser parser = createParser(stream);
                // The loop stops at the first END_TAG returned by next(), so the authToken and
                // skip branches must leave the parser past their own element's end tag, or later
                // elements go unread.
                while (parser.next() != XmlPullParser.END_TAG) {
                    if (parser.getEventType() == XmlPullParser.START_TAG) {
                        String name = parser.getName();
                        if (name.equals("result")) {
                            // A missing httpResponseCode attribute yields null, which parseInt
                            // rejects with NumberFormatException; that exception is wrapped below,
                            // so the whole parse fails.
                            result.httpResponseCode = Integer
                                    .parseInt(parser.getAttributeValue(null,
                                            "httpResponseCode"));
                            result.errorCode = parser.getAttributeValue(null,
                                    "errorCode");
                        } else if (name.equals("authToken")) {
                            // The token keeps its null default if no authToken element appears
                            // before the loop ends.
                            result.token = readXmlTextNoFail(parser);
                        } else {
                            skipTag(parser);
                        }
                    }
                }
            } catch (IOException e) {
                // All three failure types are wrapped in one checked exception, and the finally
                // block still closes the stream first.
                throw new DirectEntitlementParserException(e);
            } catch (XmlPullParserException e) {
                throw new DirectEntitlementParserException(e);
            } catch (NumberFormatException e) {
                throw new DirectEntitlementParserException(e);
            } finally {
                if (stream != null) {
                    try {
                        // Close errors are swallowed so they neither replace a parsed result nor
                        // mask the wrapped exception.
                        stream.close();
                    } catch (Exception ignore) {
                    }
                }
            }
        }

        // For a null stream this is the untouched default: httpResponseCode -1, with a null token
        // and errorCode.
        return result;
    }

}
