/*
 * Opens the app's SQLite database through ORMLite, using the table config from a raw resource, and
 * allows only one live instance per process. The constructor counts instances and registers the
 * custom data persisters. Creation does no work of its own, while schema upgrades are handed to
 * the injected upgrade helper.
 */
package com.midarex.RevistaFutbolTotal.persistence;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.midarex.RevistaFutbolTotal.R;
import com.midarex.RevistaFutbolTotal.persistence.datatypes.FolioPartType;
import com.midarex.RevistaFutbolTotal.persistence.datatypes.OperationType;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.field.DataPersisterManager;
import com.j256.ormlite.support.ConnectionSource;

import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ApplicationOpenHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "com.midarex.RevistaFutbolTotal.db";
    /**
     * Raising this number makes the helper call onUpgrade with the stored version and the new
     * version on the next open.
     */
    private static final int DATABASE_VERSION = 7;
    private static final AtomicInteger _instanceCount = new AtomicInteger(0);
    @Inject
    UpgradeHelper _upgradeHelper;

    @Inject
    public ApplicationOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION, R.raw.ormlite_config);
        // A second construction rolls the counter back before throwing, so the count stays at one
        // for the instance that succeeded.
        if (_instanceCount.incrementAndGet() != 1) {
            _instanceCount.decrementAndGet();
            throw new IllegalStateException("Only one instance of ApplicationOpenHelper should exist. Use Dagger Injection!");
        }

        // register all other custom data types
        DataPersisterManager.registerDataPersisters(FolioPartType.getSingleton());
        DataPersisterManager.registerDataPersisters(OperationType.getSingleton());
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        _upgradeHelper.upgradeDatabase(sqLiteDatabase, oldVersion, newVersion);
    }
}
