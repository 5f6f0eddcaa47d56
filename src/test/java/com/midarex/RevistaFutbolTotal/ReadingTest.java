/*
 * Tests the reading view. Each test stores an installed folio f1 with two articles, opens
 * ReadingActivity on it, and waits until the first article's overlays are bound to views. The
 * tests then tap overlays or the contents list and check what the activity, the view model, the
 * started intents and the logs show. They cover the contents drawer, sequence and parallel
 * actions, navto links, confirmed web links with their tracking, and relative links opened in the
 * app.
 */
package com.midarex.RevistaFutbolTotal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midarex.RevistaFutbolTotal.content.overlays.binding.OverlayBindingActionService;
import com.midarex.RevistaFutbolTotal.folioview.WebViewActivity;
import com.midarex.RevistaFutbolTotal.folioview.model.FolioViewModel;
import com.midarex.RevistaFutbolTotal.folioview.toc.TocListView;
import com.midarex.RevistaFutbolTotal.folioview.view.FolioDrawerLayout;
import com.midarex.RevistaFutbolTotal.model.Article;
import com.midarex.RevistaFutbolTotal.model.Folio;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import javax.inject.Inject;

public class ReadingTest extends AppTestCase {
    /**
     * Folio.xml of the first article. "run" taps into an endless sequence (loopCount -1): a 20 ms
     * sleep done twice, a toggle of "box", then an action on "fail". "both" runs hide on "left"
     * and "right" and the same action on "fail" in parallel. The three link overlays open a navto,
     * an http and a relative uri.
     */
    private static final String OVERLAYS = "<article id=\"a1\" title=\"Match report\"><page src=\"p1.html\"/>"
            + "<overlay id=\"run\" label=\"Run\"><onEvent type=\"tap\"><sequence loopCount=\"-1\">"
            + "<sleep timeInMs=\"20\" loopCount=\"2\"/><action target=\"box\" name=\"toggle\"/>"
            + "<action target=\"fail\" name=\"explode\"/></sequence></onEvent></overlay>"
            + "<overlay id=\"both\" label=\"Both\"><onEvent type=\"tap\"><parallel loopCount=\"-1\">"
            + "<action target=\"left\" name=\"hide\"/><action target=\"right\" name=\"hide\"/>"
            + "<action target=\"fail\" name=\"explode\"/></parallel></onEvent></overlay>"
            + "<overlay id=\"box\" label=\"Box\"/><overlay id=\"fail\" label=\"Fail\"/>"
            + "<overlay id=\"left\" label=\"L\"/><overlay id=\"right\" label=\"R\"/>"
            + link("next", "navto://a2", "") + link("web", "http://example.com", " requestConfirmation=\"true\"")
            + link("local", "HTMLResources/info.html", " openInApp=\"true\"") + "</article>";

    @Inject
    FolioViewModel _folioViewModel;
    @Inject
    OverlayBindingActionService _bindingService;

    private Folio _folio;
    private Article _first;
    private ReadingActivity _activity;

    /**
     * Builds an overlay whose tap opens uri. attributes are copied into the openLink element as
     * written, so each needs its own leading space.
     */
    private static String link(String id, String uri, String attributes) {
        return "<overlay id=\"" + id + "\" label=\"" + id + "\"><onEvent type=\"tap\">"
                + "<openLink uri=\"" + uri + "\"" + attributes + "/></onEvent></overlay>";
    }

    @Before
    public void openFolio() throws Exception {
        // Installed, so the folio's root folder exists and each storeArticle writes its Folio.xml
        // beneath it.
        _folio = storeFolio("f1", "p1", false, true);
        _first = storeArticle(_folio, "a1", OVERLAYS);
        storeArticle(_folio, "a2", "<article id=\"a2\" title=\"Interview\"><page src=\"p1.html\"/></article>");
        _activity = Robolectric.buildActivity(ReadingActivity.class,
                new Intent().putExtra(ReadingActivity.EXTRA_FOLIO_ID, "f1")).setup().get();
        // Setup is finished only when the first article's content has loaded and its overlays are
        // bound; overlay("run") gives null until then.
        waitFor(() -> _first.getContent() != null && overlay("run") != null);
    }

    private View overlay(String id) {
        // Looks in the current article, so after navigation it finds the other article's overlays,
        // not a1's.
        return _bindingService.getOverlayById(_folioViewModel.getCurrentArticle(), id);
    }

    private boolean showing(String title) {
        // Takes the title view to be the first child of the web view's parent. Its text tells
        // which article is shown.
        TextView shown = (TextView) ((ViewGroup) findWebView(_activity).getParent()).getChildAt(0);
        return title.equals(shown.getText().toString());
    }

    @Test
    public void theFolioViewOpensWithItsContentsAndChoosingAnArticleShowsIt() throws Exception {
        assertTrue(showing("Match report"));
        assertEquals(_folio, _folioViewModel.getCurrentFolio());
        FolioDrawerLayout drawer = (FolioDrawerLayout) _activity.findViewById(R.id.folio_content).getParent();
        TocListView contents = _activity.findViewById(R.id.main_tochamburguer);
        // One entry for each stored article: a1 and a2.
        assertEquals(2, contents.getAdapter().getCount());
        _activity.onOptionsItemSelected(new RoboMenuItem());
        assertTrue(drawer.isDrawerOpen());

        // Position 1 is the second entry, a2 titled "Interview". Choosing it also closes the
        // drawer.
        contents.performItemClick(null, 1, 1);
        waitFor(() -> showing("Interview"));
        assertFalse(drawer.isDrawerOpen());
        String html = shadowOf(findWebView(_activity)).getLastLoadDataWithBaseURL().data;
        // The page is loaded as data and must reference a2's page by its path under the folio
        // root, here a2/p1.html.
        assertTrue(html, html.contains(new File(_folio.getRoot(), "a2/p1.html").getPath()));
    }

    @Test
    public void aSequenceAndAParallelGroupRunEachChildUntilATargetCancels() throws Exception {
        overlay("run").performClick();
        // The group logs "Finished with sequence" when it ends, even though its loopCount is
        // endless.
        waitFor(() -> logs("Dps.OVERLAYS").stream().anyMatch(line -> line.startsWith("Finished with sequence")));
        // INVISIBLE means "box" was toggled exactly once. A second pass would have toggled it
        // back, so the sequence stopped during its first pass, at the action on "fail".
        assertEquals(View.INVISIBLE, overlay("box").getVisibility());

        overlay("both").performClick();
        waitFor(() -> logs("Dps.OVERLAYS").stream().anyMatch(line -> line.startsWith("Finished with parallel")));
        // Both hides took effect before the parallel group ended.
        assertEquals(View.INVISIBLE, overlay("left").getVisibility());
        assertEquals(View.INVISIBLE, overlay("right").getVisibility());
    }

    @Test
    public void navtoShowsAnotherArticle() throws Exception {
        overlay("next").performClick();
        waitFor(() -> showing("Interview"));
        // The navto uri names the article id, so a2 becomes the view model's current article.
        assertEquals("a2", _folioViewModel.getCurrentArticle().getId());
    }

    @Test
    public void aWebLinkAsksFirstAndOpensOutsideOnlyOnThePositiveButton() throws Exception {
        // Registers an app that takes an ACTION_VIEW of this URL, so the link can be opened
        // outside the app.
        installBrowserFor("http://example.com");

        overlay("web").performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(_activity.getString(R.string.folio_external_link_dialog_title), shadowOf(dialog).getTitle().toString());
        // Pressing negative closes the dialog, and no activity is started.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> !dialog.isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Cleared so that the wait below sees the new dialog, not the one already closed.
        ShadowAlertDialog.reset();
        overlay("web").performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://example.com", opened.getDataString());
        // The tracker logs the click with its URL, where it opened (the device browser), the
        // article a1 and the HYPERLINK kind.
        assertTrue(logs("Tracker").contains("URL_CLICK [http://example.com, IN_DEVICE_BROWSER, a1, HYPERLINK]"));
    }

    @Test
    public void aRelativeLinkResolvesUnderTheFoliosHtmlResources() throws Exception {
        overlay("local").performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        // The relative uri resolves against the folio root, not against a1's folder, and opens as
        // a file URI in WebViewActivity.
        assertEquals("file://" + new File(_folio.getRoot(), "HTMLResources/info.html").getAbsolutePath(), opened.getDataString());
    }
}
