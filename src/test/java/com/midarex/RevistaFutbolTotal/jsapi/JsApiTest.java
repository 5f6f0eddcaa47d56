/*
 * Drives the JavaScript bridge of the library and reading web views under Robolectric. Before each
 * test, two folios are stored and LibraryActivity is built and loaded. Calls from the page are
 * simulated with callPage on the LibraryAPIActions channel. Native replies are read back from the
 * scripts the web view evaluated, each a CustomEvent dispatch whose detail is JSON with a path and
 * an update. The first script is the ready event holding every service's initial state, and later
 * scripts are incremental updates or answers to calls.
 */
package com.midarex.RevistaFutbolTotal.jsapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.midarex.RevistaFutbolTotal.AppTestCase;
import com.midarex.RevistaFutbolTotal.LibraryActivity;
import com.midarex.RevistaFutbolTotal.ReadingActivity;
import com.midarex.RevistaFutbolTotal.analytics.TrackerService;
import com.midarex.RevistaFutbolTotal.entitlement.EntitlementService;
import com.midarex.RevistaFutbolTotal.folioview.model.FolioViewModel;
import com.midarex.RevistaFutbolTotal.model.Folio;
import com.midarex.RevistaFutbolTotal.model.vo.FolioDescriptor;

import entitlementserver.EntitlementServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class JsApiTest extends AppTestCase {
    /**
     * Event variables shared by the analytics calls; the expected Tracker lines pick these values
     * in an order that differs for each event type.
     */
    private static final String VARIABLES = "\"variables\":{\"entitlementCategory\":\"single\",\"productId\":\"p1\","
            + "\"purchasePrice\":\"2.99\",\"customVariable1\":\"c1\"}";

    @Inject
    EntitlementService _entitlementService;
    @Inject
    TrackerService _trackerService;
    @Inject
    FolioViewModel _folioViewModel;

    private Folio _folio;
    private Folio _other;
    private LibraryActivity _activity;
    private WebView _library;

    @Before
    public void openLibrary() throws Exception {
        // Folio f1 also gets article a1, which the reading test later opens; f2 is the folio the
        // reading view switches to.
        _folio = storeFolio("f1", "p1", false, true);
        storeArticle(_folio, "a1", "<article id=\"a1\" title=\"Match\"><page src=\"p1.html\"/></article>");
        _other = storeFolio("f2", "p2", true, true);
        _activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        _library = findWebView(_activity);
        // The tests read the ready event as the first evaluated script once this loading has
        // finished.
        finishLoading(_library);
    }

    private void call(String service, String data) {
        callPage(_library, "LibraryAPIActions", service, data);
    }

    /**
     * Returns the detail of the most recent script, and fails the test first if that script is not
     * a LibraryAPIActions event dispatch.
     */
    private JSONObject lastUpdate() throws Exception {
        String script = lastScript(_library);
        assertTrue(script, script.startsWith("window.dispatchEvent(new CustomEvent('LibraryAPIActions'"));
        return new JSONObject(eventDetail(script));
    }

    @Test
    public void readyEventCarriesTheInitJsonOfEachService() throws Exception {
        // The ready event's detail is an array with one entry per service in a fixed order, which
        // is why index 5 is configurationService and index 7 is settingsService below.
        JSONArray inits = new JSONArray(eventDetail(scripts(_library).get(0)));
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < inits.length(); i++) {
            paths.add(inits.getJSONObject(i).getString("path"));
        }
        assertEquals(Arrays.asList("authenticationService", "libraryService", "transactionService", "dialogService",
                "deviceService", "configurationService", "analyticsService", "settingsService"), paths);
        assertFalse(inits.getJSONObject(0).getJSONObject("update").getBoolean("isUserAuthenticated"));
        JSONObject configuration = inits.getJSONObject(5).getJSONObject("update");
        assertEquals("com.midarex.RevistaFutbolTotal", configuration.getString("applicationID"));
        assertEquals("1.0", configuration.getString("applicationVersion"));
        assertEquals("1.0", configuration.getString("adobeApplicationVersion"));
        // The analytics flag is nested: the settingsService update holds an analytics object that
        // has its own update.
        assertTrue(inits.getJSONObject(7).getJSONObject("update").getJSONObject("analytics")
                .getJSONObject("update").getBoolean("isEnabled"));
    }

    @Test
    public void analyticsCallsReachTheTrackerWithThePagesVariablesWhileEnabled() throws Exception {
        // The three calls that carry an event each add one Tracker line; the fourth call has no
        // event, adds no line and is logged by the bridge instead.
        call("analyticsService", "{\"method\":\"trackPurchaseStart\",\"event\":{" + VARIABLES + "}}");
        call("analyticsService", "{\"method\":\"trackPurchaseComplete\",\"event\":{" + VARIABLES + "}}");
        call("analyticsService", "{\"method\":\"trackCustomEvent\",\"event\":{\"analyticsEvent\":\"customEvent3\"," + VARIABLES + "}}");
        call("analyticsService", "{\"method\":\"trackCustomEvent\"}");
        List<String> tracked = logs("Tracker");
        assertEquals(3, tracked.size());
        // Only prefixes are checked: the category "single" appears upper-cased as SINGLE, and
        // empty slots appear as blanks or null.
        assertTrue(tracked.get(0), tracked.get(0).startsWith("FOLIO_PURCHASE_START [SINGLE, p1, , , , null, null, , , , c1,"));
        assertTrue(tracked.get(1), tracked.get(1).startsWith("FOLIO_PURCHASE_COMPLETE [SINGLE, p1, , , 2.99,"));
        assertTrue(tracked.get(2), tracked.get(2).startsWith("CUSTOM_EVENT3 [p1, , 2.99, , , , c1,"));
        assertTrue(logs("Dps.JS_BRIDGE").contains("Method not found on call action"));

        // Disabling the tracker pushes a settingsService.analytics update with isEnabled false;
        // later calls no longer reach the tracker, so the count stays at three.
        _trackerService.setTrackerEnabled(false);
        JSONObject update = lastUpdate();
        assertEquals("settingsService.analytics", update.getString("path"));
        assertFalse(update.getJSONObject("update").getBoolean("isEnabled"));
        call("analyticsService", "{\"method\":\"trackCustomEvent\",\"event\":{\"analyticsEvent\":\"customEvent3\"," + VARIABLES + "}}");
        assertEquals(3, logs("Tracker").size());
    }

    @Test
    public void authenticationPushesSignInAndTokenChangesWithoutAPath() throws Exception {
        // The server exists only for this sign-in and is stopped in finally, so a failed sign-in
        // cannot leave it running.
        EntitlementServer server = new EntitlementServer(PORT).addAccount(EMAIL, PASSWORD).start();
        try {
            _entitlementService.signIn(EMAIL, PASSWORD);
        } finally {
            server.stop();
        }
        List<String> scripts = scripts(_library);
        // A sign-in ends with two events in this order: the authentication state second to last,
        // then a token update that has no path.
        JSONObject state = new JSONObject(eventDetail(scripts.get(scripts.size() - 2))).getJSONObject("update");
        assertTrue(state.getBoolean("isUserAuthenticated"));
        assertEquals(EMAIL, state.getString("userName"));
        JSONObject token = lastUpdate();
        assertFalse(token.has("path"));
        assertEquals(new JSONObject().put("token", _entitlementService.getToken()).toString(),
                token.getJSONObject("update").toString());

        // Asking to display sign-in must not open an alert dialog.
        call("authenticationService", "{\"method\":\"displaySignIn\"}");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        _entitlementService.logout();
        // Logout sends an empty token string rather than null, and the event just before it
        // carries the signed-out state.
        assertEquals("{\"token\":\"\"}", lastUpdate().getJSONObject("update").toString());
        // The list read before logout is indexed again here, so it must include the scripts added
        // since then.
        state = new JSONObject(eventDetail(scripts.get(scripts.size() - 2))).getJSONObject("update");
        assertFalse(state.getBoolean("isUserAuthenticated"));
    }

    @Test
    public void configurationAnswersCanOpenUrlWithItsCallbackId() throws Exception {
        // With a browser installed for example.com, canOpenURL answers true for that URL and false
        // for other:x. Each answer echoes the callbackId that the page sent.
        installBrowserFor("http://example.com");

        call("configurationService", "{\"method\":\"canOpenURL\",\"url\":\"http://example.com\",\"callbackId\":\"cb1\"}");
        assertEquals("{\"callbackId\":\"cb1\",\"urlCanBeOpened\":true}", lastUpdate().getJSONObject("update").toString());
        call("configurationService", "{\"method\":\"canOpenURL\",\"url\":\"other:x\",\"callbackId\":\"cb2\"}");
        assertEquals("{\"callbackId\":\"cb2\",\"urlCanBeOpened\":false}", lastUpdate().getJSONObject("update").toString());
    }

    @Test
    public void callsForAnUnknownServiceOrWithoutAMethodAreOnlyLogged() {
        // Saves the script count so the test can check that none of the four bad calls got a
        // reply: an unknown service, data without a method, an unsupported dialog method and data
        // that is not JSON.
        int sent = scripts(_library).size();
        call("noSuchService", "{\"method\":\"x\"}");
        call("settingsService", "{}");
        call("dialogService", "{\"method\":\"show\"}");
        call("settingsService", "not json");
        List<String> warnings = logs("Dps.JS_BRIDGE");
        assertTrue(warnings.contains("Call for unknown service noSuchService"));
        assertTrue(warnings.contains("Method not found on call action"));
        assertTrue(warnings.contains("Warning: the method received from javascript is not supported by native viewer"));
        assertTrue(warnings.contains("Bad data in call for service settingsService"));
        assertEquals(sent, scripts(_library).size());
    }

    @Test
    public void libraryServiceListsOpensAndArchivesTheLibrarysFolios() throws Exception {
        // The libraryService entry of the ready event lists the folios; f1 comes first and is
        // installed.
        JSONObject library = new JSONArray(eventDetail(scripts(_library).get(0))).getJSONObject(1);
        assertEquals("libraryService", library.getString("path"));
        JSONObject first = library.getJSONObject("update").getJSONArray("folios").getJSONObject(0);
        assertEquals("f1", first.getString("id"));
        assertTrue(first.getBoolean("isInstalled"));

        // viewFolio starts ReadingActivity and passes the folio id as an extra.
        call("libraryService", "{\"method\":\"viewFolio\",\"id\":\"f1\"}");
        Intent intent = shadowOf(_activity).getNextStartedActivity();
        assertEquals(ReadingActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("f1", intent.getStringExtra(ReadingActivity.EXTRA_FOLIO_ID));

        // Archiving finishes asynchronously, so the test waits for a libraryService.folios update;
        // its detail carries the folio id and isInstalled false.
        call("libraryService", "{\"method\":\"archiveFolio\",\"id\":\"f1\"}");
        waitFor(() -> lastScript(_library).contains("libraryService.folios"));
        JSONObject update = lastUpdate().getJSONObject("update");
        assertEquals("f1", update.getString("id"));
        assertFalse(update.getBoolean("isInstalled"));
        assertFalse(_folio.isInstalled());
        waitForArchivesRemoved();

        int sent = scripts(_library).size();
        // An unknown id starts no activity and sends no script; the missing folio is logged
        // instead.
        call("libraryService", "{\"method\":\"viewFolio\",\"id\":\"nothing\"}");
        call("libraryService", "{\"method\":\"archiveFolio\",\"id\":\"nothing\"}");
        assertNull(shadowOf(_activity).getNextStartedActivity());
        assertEquals(sent, scripts(_library).size());
        assertTrue(logs("Dps.JS_BRIDGE").contains("No folio nothing in the library"));
    }

    @Test
    public void readingServiceSendsTheCurrentFolioAndPushesItsChanges() throws Exception {
        // The reading page is loaded only after asynchronous work, so the test waits for
        // loadDataWithBaseURL before it finishes loading.
        ReadingActivity activity = Robolectric.buildActivity(ReadingActivity.class,
                new Intent().putExtra(ReadingActivity.EXTRA_FOLIO_ID, "f1")).setup().get();
        waitFor(() -> shadowOf(findWebView(activity)).getLastLoadDataWithBaseURL() != null);
        WebView reading = findWebView(activity);
        finishLoading(reading);

        // The reading view's ready event starts with readingService, whose currentFolio is f1.
        JSONArray inits = new JSONArray(eventDetail(scripts(reading).get(0)));
        assertEquals("readingService", inits.getJSONObject(0).getString("path"));
        assertEquals("f1", inits.getJSONObject(0).getJSONObject("update").getJSONObject("currentFolio").getString("id"));

        FolioDescriptor descriptor = new FolioDescriptor();
        descriptor.entitlementType = "subscription";
        // Changing the current folio pushes only a readingService.currentFolio update carrying the
        // new entitlementType.
        _folio.updateWith(this, descriptor);
        JSONObject update = new JSONObject(eventDetail(lastScript(reading)));
        assertEquals("readingService.currentFolio", update.getString("path"));
        assertEquals("subscription", update.getJSONObject("update").getString("entitlementType"));

        // Switching to f2 resends the whole readingService state; changes to f1 after that add no
        // script to the reading view.
        _folioViewModel.setCurrentFolio(_other);
        update = new JSONObject(eventDetail(lastScript(reading)));
        assertEquals("readingService", update.getString("path"));
        assertEquals("f2", update.getJSONObject("update").getJSONObject("currentFolio").getString("id"));
        int sent = scripts(reading).size();
        _folio.updateWith(this, new FolioDescriptor() {{ entitlementType = "integrator"; }});
        assertEquals(sent, scripts(reading).size());
    }
}
