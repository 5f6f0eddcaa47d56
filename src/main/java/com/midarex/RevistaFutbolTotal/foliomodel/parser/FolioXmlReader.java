/*
 * Turns an article's Folio.xml into an ArticleDescriptor made of a title, page file paths and
 * overlays, using a pull parser that walks the tags in document order. readArticleFolioXml reads
 * the article's children, readOverlay reads each overlay's onEvent bindings, and readAction
 * recurses into sequence and parallel groups, so nested groups build a tree of BaseOverlayAction.
 * Each reader leaves the parser on the END_TAG of the element it read, and that is what lets each
 * caller's nextTag loop stop at its own end tag. Any parse, I/O or runtime error reaches the
 * caller as a single FolioReaderException.
 */
package com.midarex.RevistaFutbolTotal.foliomodel.parser;

import android.net.Uri;

import com.midarex.RevistaFutbolTotal.foliomodel.BaseOverlayAction;
import com.midarex.RevistaFutbolTotal.foliomodel.OnEventOverlayBinding;
import com.midarex.RevistaFutbolTotal.foliomodel.OpenLinkAction;
import com.midarex.RevistaFutbolTotal.foliomodel.Overlay;
import com.midarex.RevistaFutbolTotal.foliomodel.OverlayAction;
import com.midarex.RevistaFutbolTotal.foliomodel.OverlayActionGroup;
import com.midarex.RevistaFutbolTotal.foliomodel.SleepOverlayAction;
import com.midarex.RevistaFutbolTotal.model.vo.ArticleDescriptor;
import com.midarex.RevistaFutbolTotal.utils.BaseXmlParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Reads an article's Folio.xml:
 * <pre>
 * &lt;article id="a1" title="Match report"&gt;
 *   &lt;page src="page1.html"/&gt;
 *   &lt;overlay id="o1" label="More"&gt;
 *     &lt;onEvent type="tap"&gt; one action &lt;/onEvent&gt;
 *   &lt;/overlay&gt;
 * &lt;/article&gt;
 * </pre>
 * An action is &lt;action target name/&gt;, &lt;sleep timeInMs loopCount/&gt;,
 * &lt;openLink uri openInApp requestConfirmation/&gt;, or a &lt;sequence loopCount&gt; or
 * &lt;parallel loopCount&gt; of actions.
 */
@Singleton
public class FolioXmlReader extends BaseXmlParser {
    @Inject
    public FolioXmlReader() {
    }

    /**
     * Reads the article and closes the stream. Page sources are resolved under contentDir; a
     * right-bound folio is read from right to left, so its pages come in reverse order.
     */
    public ArticleDescriptor readArticleFolioXml(InputStream stream, File contentDir, boolean isRightBinding)
            throws FolioReaderException {
        try {
            XmlPullParser parser = createParser(stream);
            // Moves past whitespace to the first start tag; require then fails unless that tag is
            // article.
            parser.nextTag();
            parser.require(XmlPullParser.START_TAG, null, "article");
            ArticleDescriptor descriptor = new ArticleDescriptor();
            descriptor.title = parser.getAttributeValue(null, "title");
            // Loops until nextTag reaches the article's END_TAG; each branch must leave the parser
            // on the END_TAG of the child it handled, or the next nextTag would land inside that
            // child.
            while (parser.nextTag() == XmlPullParser.START_TAG) {
                if (parser.getName().equals("page")) {
                    // src is resolved against contentDir, so src="page1.html" with contentDir
                    // /data/a1 adds /data/a1/page1.html; a missing src throws NullPointerException
                    // from File, which is reported as FolioReaderException.
                    descriptor.pages.add(new File(contentDir, parser.getAttributeValue(null, "src")).getPath());
                    // Moves to the page's END_TAG, so a page is read as an empty element.
                    parser.nextTag();
                } else if (parser.getName().equals("overlay")) {
                    descriptor.overlays.add(readOverlay(parser));
                } else {
                    skipTag(parser);
                }
            }
            if (isRightBinding) {
                // Reversal happens after all pages are read, so [p1, p2, p3] becomes [p3, p2, p1];
                // overlays keep their document order.
                Collections.reverse(descriptor.pages);
            }
            return descriptor;
        } catch (IOException | XmlPullParserException | RuntimeException e) {
            throw new FolioReaderException(e);
        } finally {
            try {
                // The stream is closed on success and on failure; an error while closing is
                // ignored, so it cannot replace the result or the original exception.
                stream.close();
            } catch (IOException ignore) {
            }
        }
    }

    private Overlay readOverlay(XmlPullParser parser) throws IOException, XmlPullParserException {
        Overlay overlay = new Overlay();
        overlay.id = parser.getAttributeValue(null, "id");
        overlay.label = parser.getAttributeValue(null, "label");
        // Every child of overlay must be onEvent, or require throws.
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            parser.require(XmlPullParser.START_TAG, null, "onEvent");
            OnEventOverlayBinding binding = new OnEventOverlayBinding();
            // Upper-casing with Locale.ROOT maps tap to TAP whatever the device locale is; a type
            // with no matching constant throws IllegalArgumentException.
            binding.event = OnEventOverlayBinding.Type.valueOf(upper(parser.getAttributeValue(null, "type")));
            // Steps from onEvent's start tag to the START_TAG of its action, which readAction
            // expects to be current.
            parser.nextTag();
            binding.action = readAction(parser);
            // Moves from the action's END_TAG to onEvent's END_TAG, so the loop's next nextTag
            // reaches either the next onEvent or the overlay's END_TAG.
            parser.nextTag();
            overlay.bindings.add(binding);
        }
        return overlay;
    }

    /**
     * Reads the action whose START_TAG is current and leaves the parser on its END_TAG.
     */
    private BaseOverlayAction readAction(XmlPullParser parser) throws IOException, XmlPullParserException {
        String name = parser.getName();
        if (name.equals("sequence") || name.equals("parallel")) {
            OverlayActionGroup group = new OverlayActionGroup();
            group.type = name.equals("sequence") ? OverlayActionGroup.Type.SEQUENCE : OverlayActionGroup.Type.PARALLEL;
            // A missing loopCount means one round; any written value is kept as it is, including a
            // negative one.
            group.loopCount = intAttribute(parser, "loopCount", 1);
            // Each child leaves the parser on its own END_TAG, so this loop ends on the group's
            // END_TAG, which is where readAction must leave the parser.
            while (parser.nextTag() == XmlPullParser.START_TAG) {
                group.actions.add(readAction(parser));
            }
            return group;
        }
        OverlayAction action;
        if (name.equals("sleep")) {
            SleepOverlayAction sleep = new SleepOverlayAction();
            sleep.timeInMs = intAttribute(parser, "timeInMs", 0);
            // A missing timeInMs means no wait, and a missing loopCount means 1.
            sleep.loopCount = intAttribute(parser, "loopCount", 1);
            action = sleep;
        } else if (name.equals("openLink")) {
            OpenLinkAction link = new OpenLinkAction();
            link.uri = Uri.parse(parser.getAttributeValue(null, "uri"));
            // parseBoolean is true only for "true" in any letter case; a missing or different
            // value gives false.
            link.openInApp = Boolean.parseBoolean(parser.getAttributeValue(null, "openInApp"));
            link.requestConfirmation = Boolean.parseBoolean(parser.getAttributeValue(null, "requestConfirmation"));
            action = link;
        } else if (name.equals("action")) {
            action = new OverlayAction();
        } else {
            throw new XmlPullParserException("Unknown action " + name);
        }
        // target and name are read for every single action, sleep and openLink included, because
        // both extend OverlayAction.
        action.target = parser.getAttributeValue(null, "target");
        action.name = parser.getAttributeValue(null, "name");
        // Leaves the parser on this element's END_TAG, so a single action is read as an empty
        // element.
        parser.nextTag();
        return action;
    }

    private static int intAttribute(XmlPullParser parser, String name, int defaultValue) {
        String value = parser.getAttributeValue(null, name);
        // parseInt throws NumberFormatException on text such as "2.5", and readArticleFolioXml
        // reports that as FolioReaderException.
        return value == null ? defaultValue : Integer.parseInt(value);
    }

    private static String upper(String value) {
        return value.toUpperCase(Locale.ROOT);
    }
}
