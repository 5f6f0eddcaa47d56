/*
 * Tests FolioArchive on folio f1, which is stored with a page file in its root before each test.
 * Archiving cancels a running download of the folio, marks the folio uninstalled and deletes the
 * archive's own row when done. In content-viewer mode it also removes the folio from the library
 * and from the database. An archive read back from the database in the paused state resumes on its
 * own.
 */
package com.midarex.RevistaFutbolTotal.library.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.midarex.RevistaFutbolTotal.AppTestCase;
import com.midarex.RevistaFutbolTotal.MainApplication;
import com.midarex.RevistaFutbolTotal.configuration.SettingsService;
import com.midarex.RevistaFutbolTotal.library.model.LibraryModel;
import com.midarex.RevistaFutbolTotal.model.Folio;
import com.midarex.RevistaFutbolTotal.utils.concurrent.BackgroundExecutor;

import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

public class FolioArchiveTest extends AppTestCase {
    @Inject
    DownloadManager _downloadManager;
    @Inject
    SettingsService _settingsService;
    @Inject
    LibraryModel _libraryModel;
    @Inject
    BackgroundExecutor _executor;

    private Folio _folio;

    @Before
    public void installFolio() throws Exception {
        _folio = storeFolio("f1", "p1", false, true);
        assertTrue(new File(_folio.getRoot(), "page.html").createNewFile());
    }

    private FolioArchive archive() {
        // Each archive is taken from the application graph so that it is injected, and it must be
        // given its folio before it runs.
        FolioArchive archive = MainApplication.getApplication().getApplicationGraph().get(FolioArchive.class);
        archive.setFolio(_folio);
        return archive;
    }

    @Test
    public void archiveIsStoredWhilePendingInformsBothManagersResetsTheFolioAndRemovesItsRow() throws Exception {
        // A download that sleeps until it is canceled, registered with the download manager, keeps
        // the folio busy while the archive runs.
        SignOutTest.BlockingDownload download = new SignOutTest.BlockingDownload(_folio);
        download._backgroundExecutor = _executor;
        download.start();
        _downloadManager.monitor(download);
        FolioArchive archive = archive();
        AtomicBoolean storedWhilePending = new AtomicBoolean();
        // Each folio change overwrites the flag with whether the archive's row exists at that
        // moment, so the assertion sees the state at the last change made during the run.
        _folio.getChangedSignal().add(folio -> {
            try {
                storedWhilePending.set(FolioArchive.getDao().queryForId(archive.getId()) != null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });

        runToCompletion(archive);
        assertTrue(storedWhilePending.get());
        assertEquals(OperationState.CANCELED, download.getState());
        assertFalse(_folio.isInstalled());
        // When the archive is done, its own row is gone but the folio's row remains, and the folio
        // no longer points to a state-changing operation.
        assertNull(FolioArchive.getDao().queryForId(archive.getId()));
        assertNotNull(Folio.getDao().queryForId(_folio.getLocalStorageId()));
        assertNull(_folio.getCurrentStateChangingOperation());
    }

    @Test
    public void anUnauthenticatedContentViewerAlsoRemovesTheFolioFromTheLibrary() throws Exception {
        // With ContentViewer set and no sign-in, archiving also removes f1 from the library model
        // and from the database.
        setSetting(_settingsService, null, "ContentViewer", true);
        assertTrue(_libraryModel.getFolios().containsKey("f1"));
        runToCompletion(archive());
        assertFalse(_libraryModel.getFolios().containsKey("f1"));
        assertNull(Folio.getDao().queryForId(_folio.getLocalStorageId()));
    }

    @Test
    public void aPausedArchiveReadBackFromTheDatabaseResumesOnItsFolio() throws Exception {
        FolioArchive archive = archive();
        archive.persist();
        // Forcing the stored state to PAUSED and clearing the DAO cache makes the next query build
        // a new object from the row instead of returning the cached one.
        FolioArchive.getDao().updateRaw("UPDATE folioarchive SET state = ? WHERE id = ?", "PAUSED", archive.getId());
        FolioArchive.getDao().clearObjectCache();

        FolioArchive resumed = FolioArchive.getDao().queryForId(archive.getId());
        assertNotSame(archive, resumed);
        // The test never starts the re-read archive; it only waits, then finds the archive
        // completed and the folio uninstalled.
        waitForArchivesRemoved();
        assertEquals(OperationState.COMPLETED, resumed.getState());
        assertFalse(_folio.isInstalled());
    }
}
