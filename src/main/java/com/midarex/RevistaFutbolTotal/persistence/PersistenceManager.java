/*
 * Builds ORMLite DAOs on the helper's connection source, creating each entity's table on demand
 * and routing DAO object caching through the shared ModelObjectCache.
 */
package com.midarex.RevistaFutbolTotal.persistence;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PersistenceManager {
    @Inject
    ModelObjectCache _modelObjectCache;
    @Inject
    ApplicationOpenHelper _helper;

    @Inject
    public PersistenceManager() {
    }

    public <T, ID> Dao<T, ID> createDao(Class<T> clazz, Class<ID> idClazz) throws SQLException {
        ConnectionSource connectionSource = _helper.getConnectionSource();
        // Table creation runs before the DAO is built, so the first use of an entity class works
        // on a fresh database.
        TableUtils.createTableIfNotExists(connectionSource, clazz);
        Dao<T, ID> dao = DaoManager.createDao(connectionSource, clazz);
        dao.setObjectCache(_modelObjectCache);
        return dao;
    }

    /**
     * Shortcut for entities keyed by String ids.
     */
    public <T> Dao<T, String> createDao(Class<T> clazz) throws SQLException {
        return createDao(clazz, String.class);
    }
}
