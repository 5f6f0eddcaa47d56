package com.midarex.RevistaFutbolTotal.utils;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Pull-parser helpers shared by the XML readers.
 */
public class BaseXmlParser {
    /**
     * A parser over the stream, left before the root element, so the first next() returns the
     * root's START_TAG.
     */
    protected XmlPullParser createParser(InputStream stream) throws XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        // Namespaces are off, so tag names come back as written, prefixes included.
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        // A null encoding lets the parser detect the encoding from the stream.
        parser.setInput(stream, null);
        return parser;
    }

    /**
     * Reads the text of the element whose START_TAG is current and leaves the parser on its
     * END_TAG. An element without text gives "" instead of failing.
     */
    protected String readXmlTextNoFail(XmlPullParser parser) throws IOException, XmlPullParserException {
        String text = "";
        // When the element is empty, next() has already moved onto its END_TAG, so no further step
        // is needed.
        if (parser.next() == XmlPullParser.TEXT) {
            text = parser.getText();
            // Moves past the text onto the END_TAG.
            parser.nextTag();
        }
        return text;
    }

    /**
     * Skips the element whose START_TAG is current, children included, and leaves the parser on
     * its END_TAG.
     */
    protected void skipTag(XmlPullParser parser) throws IOException, XmlPullParserException {
        // Starts at 1 for the current START_TAG, so depth 0 means its own END_TAG has just been
        // read.
        int depth = 1;
        while (depth > 0) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) {
                depth++;
            } else if (event == XmlPullParser.END_TAG) {
                depth--;
            } else if (event == XmlPullParser.END_DOCUMENT) {
                // next() keeps returning END_DOCUMENT, so without this a truncated document would
                // loop here for ever.
                throw new XmlPullParserException("Unexpected end of document");
            }
        }
    }
}
