package com.midarex.RevistaFutbolTotal.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.midarex.RevistaFutbolTotal.AppTestCase;
import com.midarex.RevistaFutbolTotal.library.operation.FolioArchive;
import com.midarex.RevistaFutbolTotal.model.Folio;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import javax.inject.Inject;

public class PersistenceTest extends AppTestCase {
    @Inject
    ModelObjectCache _cache;
    @Inject
    ApplicationOpenHelper _helper;

    @Test
    public void modelObjectCacheInjectsAndPostConstructsWhatItCachesOnce() throws Exception {
        FolioArchive.getDao();
        Constructor<FolioArchive> constructor = FolioArchive.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        FolioArchive archive = constructor.newInstance();
        assertNull(field(FolioArchive.class, archive, "_libraryModel"));

        _cache.put(FolioArchive.class, archive.getId(), archive);
        assertNotNull(field(FolioArchive.class, archive, "_libraryModel"));
        assertFalse(archive.shouldPostConstruct());
        assertSame(archive, _cache.get(FolioArchive.class, archive.getId()));

        Field libraryModel = FolioArchive.class.getDeclaredField("_libraryModel");
        libraryModel.setAccessible(true);
        libraryModel.set(archive, null);
        _cache.put(FolioArchive.class, archive.getId(), archive);
        assertNull(libraryModel.get(archive));
    }

    @Test
    public void theOpenHelperIsOnePerProcessAndUpgradesThroughUpgradeHelper() throws Exception {
        try {
            new ApplicationOpenHelper(RuntimeEnvironment.getApplication());
            fail();
        } catch (IllegalStateException expected) {
        }
        storeFolio("f1", "p1", false, true);
        _helper.onUpgrade(_helper.getWritableDatabase(), _helper.getConnectionSource(), 6, 7);
        // The app upgrades when it first opens the database, before any DAO is made.
        forgetDaos();
        assertTrue(Folio.getDao().queryForAll().isEmpty());
        storeFolio("f2", "p2", false, true);
        assertEquals(1, Folio.getDao().queryForAll().size());
    }
}
