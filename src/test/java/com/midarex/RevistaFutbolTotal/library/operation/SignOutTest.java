/*
 * Tests the SignOut operation after a real sign-in to a local EntitlementServer. Three folios are
 * stored before each test: f1 with a subscription entitlement, f2 with an integrator entitlement
 * and f3 with no product. When online, sign-out reads entitlements again, keeps what the server
 * still grants and clears the rest. When offline, or when the server fails, only integrator
 * entitlements are cleared. Downloads of paid folios are canceled, and in content-viewer mode even
 * the free download is canceled and f2 and f3 are deleted.
 */
package com.midarex.RevistaFutbolTotal.library.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.midarex.RevistaFutbolTotal.AppTestCase;
import com.midarex.RevistaFutbolTotal.MainApplication;
import com.midarex.RevistaFutbolTotal.configuration.SettingsService;
import com.midarex.RevistaFutbolTotal.entitlement.EntitlementService;
import com.midarex.RevistaFutbolTotal.model.Folio;
import com.midarex.RevistaFutbolTotal.model.vo.FolioDescriptor;
import com.midarex.RevistaFutbolTotal.utils.concurrent.BackgroundExecutor;

import entitlementserver.EntitlementServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import javax.inject.Inject;

public class SignOutTest extends AppTestCase {
    @Inject
    EntitlementService _entitlementService;
    @Inject
    SettingsService _settingsService;
    @Inject
    BackgroundExecutor _executor;

    private EntitlementServer _server;
    private Folio _subscribed;
    private Folio _integrator;
    private Folio _free;

    /**
     * A download that runs until it is canceled.
     */
    static class BlockingDownload extends BaseFolioDownload<Void> {
        BlockingDownload(Folio folio) {
            super(folio);
        }

        @Override
        protected void doWork() throws Throwable {
            // The one-minute sleep keeps the download RUNNING for the length of any test unless it
            // is canceled.
            Thread.sleep(60000);
        }
    }

    @Before
    public void signIn() throws Exception {
        _server = new EntitlementServer(PORT).addAccount(EMAIL, PASSWORD).start();
        _subscribed = entitled(storeFolio("f1", "p1", false, true), "subscription");
        _integrator = entitled(storeFolio("f2", "p2", false, false), "integrator");
        _free = storeFolio("f3", "", true, false);
        assertTrue(_entitlementService.signIn(EMAIL, PASSWORD));
    }

    @After
    public void stopServer() {
        _server.stop();
    }

    /**
     * Sets the entitlement type through a descriptor and writes the folio to the database, so
     * sign-out finds the type in the stored row.
     */
    private static Folio entitled(Folio folio, String type) throws Exception {
        FolioDescriptor descriptor = new FolioDescriptor();
        descriptor.entitlementType = type;
        folio.updateWith(null, descriptor);
        Folio.getDao().update(folio);
        return folio;
    }

    /**
     * SignOut is taken from the graph, and postConstruct is called by hand before it runs; every
     * sign-out must end with the user unauthenticated.
     */
    private void signOut() throws Exception {
        SignOut signOut = MainApplication.getApplication().getApplicationGraph().get(SignOut.class);
        signOut.postConstruct();
        runToCompletion(signOut);
        assertFalse(_entitlementService.isAuthenticated());
    }

    private static String storedType(Folio folio) throws Exception {
        // Clearing the DAO cache forces a fresh read, so the stored value is checked rather than
        // the in-memory folio.
        Folio.getDao().clearObjectCache();
        return Folio.getDao().queryForId(folio.getLocalStorageId()).getEntitlementType();
    }

    @Test
    public void onlineSignOutKeepsWhatTheServerStillGrantsAndClearsTheRest() throws Exception {
        // The server still grants p1 with subscriber s9, so f1 keeps its subscription and takes
        // the new subscriber id; f2 is not granted and is cleared to an empty type.
        _server.addEntitlement("p1", "subscription", "s9", "device");
        signOut();
        assertEquals("s9", _subscribed.getSubscriberId());
        assertEquals("subscription", storedType(_subscribed));
        assertEquals("", storedType(_integrator));
    }

    @Test
    public void offlineOrWithTheServerStoppedOnlyIntegratorEntitlementsAreCleared() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network makes the device count as offline for this sign-out.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        signOut();
        assertEquals("subscription", storedType(_subscribed));
        assertEquals("", storedType(_integrator));

        // In the second case, f2's integrator type is restored, the user signs in again online and
        // then the server is stopped, so reading entitlements fails; the failure is logged and the
        // outcome matches the offline one.
        entitled(_integrator, "integrator");
        assertTrue(_entitlementService.signIn(EMAIL, PASSWORD));
        shadowOf(connectivity).setActiveNetworkInfo(online);
        _server.stop();
        signOut();
        assertTrue(logs("Dps.AUTHENTICATION").contains("exception while trying to get entitlements."));
        assertEquals("subscription", storedType(_subscribed));
        assertEquals("", storedType(_integrator));
    }

    @Test
    public void aPaidDownloadIsCanceledButAFreeOneKeepsRunning() throws Exception {
        // Both downloads run on the app's executor. Only the download of the paid f1 is canceled
        // by sign-out, and the test cancels the free one itself at the end.
        BlockingDownload paid = new BlockingDownload(_subscribed);
        BlockingDownload free = new BlockingDownload(_free);
        for (BlockingDownload download : new BlockingDownload[] {paid, free}) {
            download._backgroundExecutor = _executor;
            download.start();
        }
        signOut();
        assertEquals(OperationState.CANCELED, paid.getState());
        assertEquals(OperationState.RUNNING, free.getState());
        free.cancel();
    }

    @Test
    public void aContentViewerCancelsDownloadsAndRemovesTheFoliosNotInstalled() throws Exception {
        // With ContentViewer set, sign-out cancels even the free folio's download.
        setSetting(_settingsService, null, "ContentViewer", true);
        BlockingDownload download = new BlockingDownload(_free);
        download._backgroundExecutor = _executor;
        download.start();
        signOut();
        assertEquals(OperationState.CANCELED, download.getState());
        assertNull(Folio.getDao().queryForId(_free.getLocalStorageId()));
        assertNull(Folio.getDao().queryForId(_integrator.getLocalStorageId()));
        assertEquals("subscription", storedType(_subscribed));
    }
}
