/*
 * Clears the folio, article and archive tables whenever the database version changes, so no row
 * stored in an older layout is read again. Each table is dropped in its own try, so a failure on
 * one is logged and the rest are still dropped.
 */
package com.midarex.RevistaFutbolTotal.persistence;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.midarex.RevistaFutbolTotal.debug.log.DpsLog;
import com.midarex.RevistaFutbolTotal.debug.log.DpsLogCategory;
import com.midarex.RevistaFutbolTotal.library.operation.FolioArchive;
import com.midarex.RevistaFutbolTotal.model.Article;
import com.midarex.RevistaFutbolTotal.model.Folio;

import java.sql.SQLException;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Brings an older database to the current version. No older layout is migrated: its tables are
 * dropped, and PersistenceManager.createDao makes them anew on their next use.
 */
@Singleton
public class UpgradeHelper {
    @Inject
    public UpgradeHelper() {
    }

    /**
     * oldVersion and newVersion are only logged: every upgrade drops the same three tables,
     * whatever the versions.
     */
    public void upgradeDatabase(SQLiteDatabase database, int oldVersion, int newVersion) {
        DpsLog.d(DpsLogCategory.DATABASE, "Upgrading database from version %d to %d", oldVersion, newVersion);
        // Wraps the database being upgraded, so ORMLite drops the tables on the caller's open
        // connection.
        ConnectionSource connectionSource = new AndroidConnectionSource(database);
        for (Class<?> table : new Class<?>[] {Folio.class, Article.class, FolioArchive.class}) {
            try {
                // The true flag tells ORMLite to ignore errors, so a table that was never created
                // does not break the upgrade.
                TableUtils.dropTable(connectionSource, table, true);
            } catch (SQLException e) {
                DpsLog.e(DpsLogCategory.DATABASE, e, "Cannot drop the table of %s", table.getSimpleName());
            }
        }
    }
}
