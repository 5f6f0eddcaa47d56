package com.midarex.RevistaFutbolTotal.model;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.midarex.RevistaFutbolTotal.model.vo.ArticleDescriptor;
import com.midarex.RevistaFutbolTotal.persistence.PersistenceManager;
import com.midarex.RevistaFutbolTotal.persistence.datatypes.FolioPartType;

import java.io.File;
import java.sql.SQLException;

import javax.inject.Inject;

/**
 * An article of a folio. Its content sits in a folder named by its id in the folio's root; what
 * its Folio.xml holds is kept once ArticleParse has read it.
 */
@DatabaseTable
public class Article {
    /**
     * Filled in by the application graph's static injection.
     */
    @Inject
    static PersistenceManager _persistenceManager;

    private static Dao<Article, String> _dao = null;

    /**
     * The DAO of the table, made on first use and then kept, as FolioArchive.getDao() does.
     */
    public static Dao<Article, String> getDao() throws SQLException {
        // _persistenceManager must have been injected before the first call.
        if (_dao == null) {
            _dao = _persistenceManager.createDao(Article.class);
        }
        return _dao;
    }

    @DatabaseField(id = true)
    private String _id;
    /**
     * Stored through FolioPartType; Folio.getArticles queries on this field.
     */
    @DatabaseField(persisterClass = FolioPartType.class)
    private Folio _folio;
    @DatabaseField
    private String _title;

    /**
     * Not a database field, so an article read back from the table has no content until it is
     * parsed again.
     */
    private volatile ArticleDescriptor _content;

    /**
     * Used by ORMLite to build articles read from the table.
     */
    Article() {
    }

    public Article(String id, String title, Folio folio) {
        _id = id;
        _title = title;
        _folio = folio;
    }

    public String getId() {
        return _id;
    }

    public String getTitle() {
        return _title;
    }

    public Folio getFolio() {
        return _folio;
    }

    public File getRoot() {
        // e.g. a folio root "/data/f1" and id "a7" give "/data/f1/a7".
        return new File(_folio.getRoot(), _id);
    }

    /**
     * What ArticleParse read from the Folio.xml, or null before it has.
     */
    public ArticleDescriptor getContent() {
        return _content;
    }

    public void updateWith(Object key, ArticleDescriptor descriptor) {
        // A null title keeps the current one; the key is not read.
        if (descriptor.title != null) {
            _title = descriptor.title;
        }
        _content = descriptor;
    }

    @Override
    public String toString() {
        // Falls back to the id while no title is known.
        return _title == null ? _id : _title;
    }
}
