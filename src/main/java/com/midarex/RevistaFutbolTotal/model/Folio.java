/*
 * Holds one issue as a database row with its folder on disk and its current operation. Operations
 * set themselves as that operation in Operation.start and clear it in triggerCompletion, and
 * isDownloading reads it. updateWith and reset change the data and then dispatch the changed
 * signal, and articles are queried by this folio.
 */
package com.midarex.RevistaFutbolTotal.model;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.midarex.RevistaFutbolTotal.library.operation.BaseFolioDownload;
import com.midarex.RevistaFutbolTotal.library.operation.Operation;
import com.midarex.RevistaFutbolTotal.library.operation.OperationState;
import com.midarex.RevistaFutbolTotal.model.vo.FolioDescriptor;
import com.midarex.RevistaFutbolTotal.persistence.PersistenceManager;
import com.midarex.RevistaFutbolTotal.persistence.datatypes.OperationType;
import com.midarex.RevistaFutbolTotal.signal.Signal;

import java.io.File;
import java.sql.SQLException;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

/**
 * An issue of the magazine. Its content is installed in its root folder; the key that the
 * changing methods take is the operation that makes the change.
 */
@DatabaseTable
public class Folio {
    /**
     * Filled in by the application graph's static injection.
     */
    @Inject
    static PersistenceManager _persistenceManager;

    private static Dao<Folio, String> _dao = null;

    /**
     * The DAO of the table, made on first use and then kept, as FolioArchive.getDao() does.
     */
    public static Dao<Folio, String> getDao() throws SQLException {
        if (_dao == null) {
            // Needs the static injection of _persistenceManager to have run before the first call;
            // after that the same DAO is reused.
            _dao = _persistenceManager.createDao(Folio.class);
        }
        return _dao;
    }

    /**
     * The local storage id is the primary key, while _id is the issue id that LibraryModel keys
     * its map by.
     */
    @DatabaseField(id = true)
    private String _localStorageId;
    @DatabaseField
    private String _id;
    @DatabaseField
    private String _title;
    @DatabaseField
    private String _productId;
    @DatabaseField
    private boolean _isFree;
    @DatabaseField
    private boolean _isRightBinding;
    @DatabaseField
    private String _root;
    @DatabaseField
    private String _entitlementType;
    @DatabaseField
    private String _subscriberId;
    @DatabaseField
    private String _subscriberType;
    /**
     * volatile because start() sets it on the caller's thread while triggerCompletion clears it on
     * the background executor's thread.
     */
    @DatabaseField(persisterClass = OperationType.class)
    private volatile Operation<?> _currentStateChangingOperation;

    /**
     * Not a database column, so each loaded Folio starts with a fresh signal and no handlers.
     */
    private final Signal<Folio> _changedSignal = new Signal<Folio>();

    /**
     * ORMLite builds the rows it reads from the table through this no-argument constructor.
     */
    Folio() {
    }

    public Folio(String id, String title, String productId, boolean isFree, boolean isRightBinding, File root) {
        // A fresh random key each time, so building the same issue twice gives two distinct rows.
        _localStorageId = UUID.randomUUID().toString();
        _id = id;
        _title = title;
        _productId = productId;
        _isFree = isFree;
        _isRightBinding = isRightBinding;
        _root = root.getPath();
    }

    public String getLocalStorageId() {
        return _localStorageId;
    }

    public String getId() {
        return _id;
    }

    public String getTitle() {
        return _title;
    }

    public String getProductId() {
        return _productId;
    }

    public boolean isFree() {
        return _isFree;
    }

    public boolean isRightBinding() {
        return _isRightBinding;
    }

    public File getRoot() {
        return new File(_root);
    }

    /**
     * Installed while its content folder exists.
     */
    public boolean isInstalled() {
        // False when the root is missing or is a plain file; after reset deletes the folder, this
        // turns false.
        return getRoot().isDirectory();
    }

    public boolean isDownloading() {
        Operation<?> operation = _currentStateChangingOperation;
        // True only for a RUNNING download. Once it is canceled its state is CANCELED, and after
        // triggerCompletion the field is null; both give false.
        return operation instanceof BaseFolioDownload && operation.getState() == OperationState.RUNNING;
    }

    public String getEntitlementType() {
        return _entitlementType;
    }

    public String getSubscriberId() {
        return _subscriberId;
    }

    public String getSubscriberType() {
        return _subscriberType;
    }

    public Operation<?> getCurrentStateChangingOperation() {
        return _currentStateChangingOperation;
    }

    public void setCurrentStateChangingOperation(Operation<?> operation) {
        _currentStateChangingOperation = operation;
    }

    /**
     * Dispatches the folio after each change of its data.
     */
    public Signal<Folio> getChangedSignal() {
        return _changedSignal;
    }

    public List<Article> getArticles() throws SQLException {
        // Matches the article table's _folio column against this folio.
        return Article.getDao().queryForEq("_folio", this);
    }

    /**
     * Applies the descriptor's non-null entitlement fields; dispatches and returns true when any
     * of them changed.
     */
    public boolean updateWith(Object key, FolioDescriptor descriptor) {
        boolean changed = false;
        // A null field in the descriptor never clears the stored value. If entitlementType equals
        // the current one and the other two are null, changed stays false and nothing is
        // dispatched.
        if (descriptor.entitlementType != null && !descriptor.entitlementType.equals(_entitlementType)) {
            _entitlementType = descriptor.entitlementType;
            changed = true;
        }
        if (descriptor.subscriberId != null && !descriptor.subscriberId.equals(_subscriberId)) {
            _subscriberId = descriptor.subscriberId;
            changed = true;
        }
        if (descriptor.subscriberType != null && !descriptor.subscriberType.equals(_subscriberType)) {
            _subscriberType = descriptor.subscriberType;
            changed = true;
        }
        if (changed) {
            _changedSignal.dispatch(this);
        }
        return changed;
    }

    /**
     * Removes the downloaded content, which leaves the folio not installed.
     */
    public void reset(Object key) {
        // Removes the whole root tree; the row and the articles stay in the database.
        delete(getRoot());
        _changedSignal.dispatch(this);
    }

    public void unpersist() throws SQLException {
        // Deletes this folio's row only; the files under root are untouched.
        getDao().delete(this);
    }

    private static void delete(File file) {
        // listFiles returns null for a plain file or on an I/O error, so the recursion stops
        // there. Children go first because File.delete fails on a non-empty directory.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    @Override
    public String toString() {
        // Uses the issue id, not the title.
        return "Folio " + _id;
    }
}
