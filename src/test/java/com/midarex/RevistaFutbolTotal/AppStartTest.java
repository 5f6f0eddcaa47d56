/*
 * Tests what the user meets at start. Each test starts a local entitlement server, opens
 * LibraryActivity and fires the page-finished event. It then drives the page's bridge calls: the
 * ready event sent to the page, sign-in with right and wrong credentials, and the settings
 * screen's tracking and sign-out controls. The server is stopped after each test.
 */
package com.midarex.RevistaFutbolTotal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.midarex.RevistaFutbolTotal.analytics.TrackerService;
import com.midarex.RevistaFutbolTotal.entitlement.EntitlementService;
import com.midarex.RevistaFutbolTotal.library.settings.SettingsActivity;

import entitlementserver.EntitlementServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import javax.inject.Inject;

public class AppStartTest extends AppTestCase {
    /**
     * These are the instances the activity uses, so the tests can read the sign-in and tracking
     * state that the page's actions change.
     */
    @Inject
    EntitlementService _entitlementService;
    @Inject
    TrackerService _trackerService;

    private EntitlementServer _server;
    private LibraryActivity _activity;
    private WebView _webView;

    @Before
    public void openLibrary() throws Exception {
        // The server holds the one account the sign-in tests use. It is stopped in stopServer, so
        // the next test can bind PORT again.
        _server = new EntitlementServer(PORT).addAccount(EMAIL, PASSWORD).start();
        ActivityController<LibraryActivity> controller = Robolectric.buildActivity(LibraryActivity.class).setup();
        _activity = controller.get();
        _webView = findWebView(_activity);
        // A web view under Robolectric never calls onPageFinished by itself. Firing it here lets
        // the library page finish its start, and the start test checks for the ready script that
        // follows.
        finishLoading(_webView);
    }

    @After
    public void stopServer() {
        _server.stop();
    }

    /**
     * Signs in the way the page does it: the bridge asks for the sign-in dialog, the fields of the
     * latest dialog are filled, and its positive button is pressed. The outcome is not there yet
     * when this returns, so callers wait for it.
     */
    private void signIn(String email, String password) {
        callPage("authenticationService", "{\"method\":\"displaySignIn\"}");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.sign_in_email)).setText(email);
        ((EditText) dialog.findViewById(R.id.sign_in_password)).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Every page call in these tests goes through the bridge named LibraryAPIActions.
     */
    private void callPage(String service, String data) {
        callPage(_webView, "LibraryAPIActions", service, data);
    }

    @Test
    public void startOpensTheLibraryPageWithItsBridge() {
        assertSame(_activity, MainApplication.getCurrentActivity());
        assertEquals("file:///android_asset/library.html", shadowOf(_webView).getLastLoadedUrl());
        assertTrue(_webView.getSettings().getJavaScriptEnabled());
        // The first script the page receives must be the LibraryAPIReady window event.
        String ready = scripts(_webView).get(0);
        assertTrue(ready, ready.startsWith("window.dispatchEvent(new CustomEvent('LibraryAPIReady'"));
    }

    @Test
    public void signInWithTheRightPasswordSignsTheUserIn() throws Exception {
        signIn(EMAIL, PASSWORD);
        // The sign-in result comes after the click has returned, so the test runs the main looper
        // until the service reports it.
        waitFor(() -> _entitlementService.isAuthenticated());
        assertEquals(EMAIL, _entitlementService.getUserName());
    }

    @Test
    public void aWrongPasswordOrAnEmptyFieldLeavesTheUserSignedOutWithAMessage() throws Exception {
        signIn(EMAIL, "wrong");
        // Each failed attempt shows one toast, and counting them keeps the second attempt's
        // outcome apart from the first's. The empty email fails just as the wrong password does.
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        signIn("", PASSWORD);
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(_activity.getString(R.string.sign_in_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(_entitlementService.isAuthenticated());
        // Only the ready script was sent: a failed sign-in sends the page nothing.
        assertEquals(1, scripts(_webView).size());
    }

    @Test
    public void settingsDialogOpensSettingsWhoseControlsWork() throws Exception {
        callPage("settingsService", "{\"method\":\"displaySettingsDialog\"}");
        // The settings call only starts SettingsActivity; the test reads the intent it started.
        Intent intent = shadowOf(_activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());

        // Signs in on the service directly, so the settings screen shows the sign-out control that
        // is checked below.
        _entitlementService.signIn(EMAIL, PASSWORD);
        // Robolectric records the started intent but does not launch it, so the activity is built
        // from that intent here.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        CheckBox tracking = settings.findViewById(R.id.settings_tracking);
        assertTrue(tracking.isChecked());
        // Tracking starts enabled, and one click on the box turns the tracker off.
        tracking.performClick();
        assertFalse(_trackerService.getTrackerEnabled());

        View signOut = settings.findViewById(R.id.settings_sign_out);
        assertEquals(View.VISIBLE, signOut.getVisibility());
        signOut.performClick();
        // The sign-out control hides only once sign-out has finished, so the test waits for that
        // before checking the service.
        waitFor(() -> signOut.getVisibility() == View.GONE);
        assertFalse(_entitlementService.isAuthenticated());
    }
}
