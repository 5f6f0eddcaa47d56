/*
 * Runs the archive step for one folio as an operation and keeps a database row for it while it is
 * pending. doWork first persists the operation, then informs the download and media playback
 * managers and resets the folio. When the app is a content viewer with no authenticated user, it
 * also removes the folio from the library and the database. On completion the row is deleted
 * unless the operation failed in a way that is not terminal. persist and unpersist share a lock
 * and a one-way flag, so once the row has been deleted it is never written again.
 */
package com.midarex.RevistaFutbolTotal.library.operation;

import com.midarex.RevistaFutbolTotal.auth.AuthenticationProvider;
import com.midarex.RevistaFutbolTotal.configuration.SettingsService;
import com.midarex.RevistaFutbolTotal.content.MediaPlaybackManager;
import com.midarex.RevistaFutbolTotal.debug.log.DpsLog;
import com.midarex.RevistaFutbolTotal.debug.log.DpsLogCategory;
import com.midarex.RevistaFutbolTotal.library.model.LibraryModel;
import com.midarex.RevistaFutbolTotal.library.operation.exceptions.OperationException;
import com.midarex.RevistaFutbolTotal.model.Folio;
import com.midarex.RevistaFutbolTotal.persistence.Persistable;
import com.midarex.RevistaFutbolTotal.persistence.PersistenceManager;
import com.midarex.RevistaFutbolTotal.utils.FileUtils;
import com.midarex.RevistaFutbolTotal.utils.concurrent.BackgroundExecutor;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

/**
 * Archives a folio: informs the download and media playback managers, resets the folio and, for an unauthenticated
 * Adobe Content Viewer, removes it from the library. The operation is persisted while it is pending.
 */
@DatabaseTable
public class FolioArchive extends Operation<Void> implements Persistable
{

    /**
     * Create a DAO for interacting with persisted instances of this class.
     */
    public static Dao<FolioArchive, String> getDao() throws SQLException
    {
        // Lazy creation requires the static _persistenceManager to have been injected before the
        // first call.
        if (_dao == null)
        {
            _dao = _persistenceManager.createDao(FolioArchive.class);
        }
        return _dao;
    }

    @Inject
    DownloadManager               _downloadManager;
    @Inject
    AuthenticationProvider        _authenticationProvider;
    @Inject
    SettingsService         _settingsService;
    @Inject
    FileUtils                     _fileUtils;
    @Inject
    MediaPlaybackManager          _mediaPlaybackManager;
    @Inject
    BackgroundExecutor            _executor;
    @Inject
    LibraryModel            _libraryModel;

    /**
     * Stays false for an instance built by the ORM, whose foreign folio carries only its id;
     * setFolio or the first _getFolio call sets it to true.
     */
    private AtomicBoolean         _haveLoadedFolio  = new AtomicBoolean(false);

    private final Object          _persistenceLock  = new Object();

    /**
     * One-way flag: the first unpersist sets it and nothing clears it, so later persist calls do
     * nothing.
     */
    private final AtomicBoolean   _unpersisted      = new AtomicBoolean(false);

    /**
     * Stored as a foreign key in the folioId column.
     */
    @DatabaseField(foreign = true, columnName = "folioId")
    private Folio                 _folio;

    @Inject
    static PersistenceManager _persistenceManager;

    private static Dao<FolioArchive, String> _dao = null;

    protected FolioArchive()
    {
        super(true);
    }

    public void setFolio(final Folio folio)
    {
        this._folio = folio;
        this._haveLoadedFolio.set(true);

        // Makes the folio the owner of this operation.
        this.setOwner(folio);
    }
    
    
    
    @Override
	public void postConstruct() {
		super.postConstruct();
		
		// Restarts an archive left in the PAUSED state once construction has finished.
		if (this.getState().equals(OperationState.PAUSED)) 
		{
			this.resume();
		}
	}

	/**
     * Persist the entity to the database.
     *
     * @throws SQLException
     */
    @Override
    public void persist() throws SQLException
    {
        if (!this._unpersisted.get())
        {
            // This first check happens outside the lock, so once the row is gone persist skips
            // both the log line and the lock.
            DpsLog.d(DpsLogCategory.DOWNLOAD, "now persisting FolioArchive w/id: %s and folio: %s", this.getId(), this._getFolio());
            synchronized (this._persistenceLock)
            {
                // Checked again under the lock, in case unpersist ran since the check above.
                if (!this._unpersisted.get())
                {
                    FolioArchive.getDao().createOrUpdate(this);
                }
            }
        }
    }

    /**
     * Unpersist the entity from the database.
     *
     * @throws SQLException
     */
    @Override
    public void unpersist() throws SQLException
    {
        // getAndSet lets only the first unpersist delete the row; repeated calls return at once.
        if (!this._unpersisted.getAndSet(true))
        {
            // The shared lock stops a delete from overlapping a createOrUpdate started by persist.
            synchronized (this._persistenceLock)
            {
                FolioArchive.getDao().delete(this);

            }
        }
    }

    /**
     * Get the folio for this archive operation, but avoid reading from the database unless we have to.
     */
    protected Folio _getFolio()
    {
        synchronized (this._haveLoadedFolio)
        {
            // getAndSet marks the folio as loaded before the query runs, so a failed query is not
            // retried and the id-only folio is returned.
            if (!this._haveLoadedFolio.getAndSet(true))
            {
                try
                {
                    // Replaces the id-only folio with the full row for the same local storage id;
                    // setFolio also sets the flag and the owner again.
                    this.setFolio(Folio.getDao().queryForId(this._folio.getLocalStorageId()));

                }
                catch (final SQLException e)
                {
                    DpsLog.e(DpsLogCategory.DOWNLOAD, "Database exception when getting folio, folioId = %s", this._folio.getLocalStorageId());
                }
            }
        }
        return this._folio;
    }

    @Override
    protected void doWork() throws Throwable
    {
        // Written before any side effects, so the pending archive is in the database while the
        // steps below run.
        this.persist();
        this._downloadManager.informOfArchive(this._folio);
        this._mediaPlaybackManager.informOfArchive(this._folio);
        // Resets the folio under this operation's key.
        this._folio.reset(this._key);

        // Only for a content viewer with no authenticated user is the folio removed from the
        // library as well as reset.
        if (this._settingsService.isAdobeContentViewer() && !this._authenticationProvider.isAuthenticated())
        {
            final List<Folio> folioList = new ArrayList<Folio>();
            folioList.add(this._folio);
            this._libraryModel.removeFolios(this._key, folioList);

            //Persist necessary changes to keep database consistent
            this._folio.unpersist();
            // Once the folio's row has been removed, the library model is saved so that its stored
            // state matches.
            this._libraryModel.persist();
        }
    }

    @Override
    protected void triggerCompletion(final boolean completedNormally) throws OperationException
    {
        // The parent's completion handling runs first, and the row cleanup follows.
        super.triggerCompletion(completedNormally);

        // completedNormally true deletes the row. false with state FAILED and isFailureTerminal
        // false keeps it. false with a terminal failure, or with any state other than FAILED,
        // deletes it.
        if (completedNormally || this.getState() != OperationState.FAILED || this.isFailureTerminal())
        {
            try
            {
                this.unpersist();
            }
            catch (final SQLException e)
            {

                // A failed delete is only logged, so a database error does not interrupt
                // completion.
                DpsLog.e(DpsLogCategory.DATABASE, e, "Failed to remove [%s] from the Database", this);
            }
        }
    }

}
