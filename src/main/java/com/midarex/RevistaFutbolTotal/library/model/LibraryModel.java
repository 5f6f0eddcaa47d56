package com.midarex.RevistaFutbolTotal.library.model;

import com.midarex.RevistaFutbolTotal.debug.log.DpsLog;
import com.midarex.RevistaFutbolTotal.debug.log.DpsLogCategory;
import com.midarex.RevistaFutbolTotal.model.Folio;

import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The folios of the library, keyed by folio id, read from the database on first use.
 */
@Singleton
public class LibraryModel {
    private Map<String, Folio> _folios;

    @Inject
    public LibraryModel() {
    }

    /**
     * A copy of the library's folios, keyed by folio id.
     */
    public synchronized Map<String, Folio> getFolios() {
        // A copy, so callers can iterate while the model changes; the Folio objects themselves are
        // shared.
        return new LinkedHashMap<String, Folio>(folios());
    }

    /**
     * The key is not read; folios are removed by id, and an id not in the map is ignored.
     */
    public synchronized void removeFolios(Object key, List<Folio> folios) {
        for (Folio folio : folios) {
            folios().remove(folio.getId());
        }
    }

    /**
     * Writes the library's folios back to the database.
     */
    public synchronized void persist() throws SQLException {
        for (Folio folio : folios().values()) {
            // createOrUpdate inserts a folio new to the table and updates one already there,
            // matched by _localStorageId.
            Folio.getDao().createOrUpdate(folio);
        }
    }

    /**
     * Callers hold the lock. A failed read leaves the map empty, and the database is not read
     * again.
     */
    private Map<String, Folio> folios() {
        if (_folios == null) {
            _folios = new LinkedHashMap<String, Folio>();
            try {
                for (Folio folio : Folio.getDao().queryForAll()) {
                    _folios.put(folio.getId(), folio);
                }
            } catch (SQLException e) {
                DpsLog.e(DpsLogCategory.DATABASE, e, "Cannot read the library's folios");
            }
        }
        return _folios;
    }
}
