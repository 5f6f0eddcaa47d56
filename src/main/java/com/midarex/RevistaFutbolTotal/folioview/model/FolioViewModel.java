/*
 * Holds the shared reading state, the current folio and the current article, for every view and
 * controller given this singleton. Each setter compares by reference and dispatches its signal
 * only on an actual change, carrying the previous and the new value, so setting the same object
 * twice fires once. Folio and article are independent: setting a folio leaves the current article
 * as it was.
 */
package com.midarex.RevistaFutbolTotal.folioview.model;

import com.midarex.RevistaFutbolTotal.model.Article;
import com.midarex.RevistaFutbolTotal.model.Folio;
import com.midarex.RevistaFutbolTotal.signal.ChangeSignalMessage;
import com.midarex.RevistaFutbolTotal.signal.Signal;
import com.midarex.RevistaFutbolTotal.signal.SignalFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The folio being read and its article on screen; each change is dispatched with the old and the
 * new value.
 */
@Singleton
public class FolioViewModel {
    private Folio _currentFolio;
    private Article _currentArticle;
    private final Signal<ChangeSignalMessage<Folio>> _currentFolioChangedSignal;
    private final Signal<ChangeSignalMessage<Article>> _currentArticleChangedSignal;

    @Inject
    public FolioViewModel(SignalFactory signalFactory) {
        _currentFolioChangedSignal = signalFactory.createSignal();
        _currentArticleChangedSignal = signalFactory.createSignal();
    }

    public Folio getCurrentFolio() {
        return _currentFolio;
    }

    public void setCurrentFolio(Folio folio) {
        Folio old = _currentFolio;
        // Reference comparison means an equal but distinct Folio still counts as a change; null is
        // accepted, so clearing fires a message holding the old folio and null.
        if (old != folio) {
            _currentFolio = folio;
            // The field is updated before the dispatch, so listeners that call getCurrentFolio see
            // the new folio.
            _currentFolioChangedSignal.dispatch(new ChangeSignalMessage<Folio>(old, folio));
        }
    }

    public Signal<ChangeSignalMessage<Folio>> getCurrentFolioChangedSignal() {
        return _currentFolioChangedSignal;
    }

    public Article getCurrentArticle() {
        return _currentArticle;
    }

    public void setCurrentArticle(Article article) {
        Article old = _currentArticle;
        // Same rule as for folios: reference comparison, field updated before the message with old
        // and new article goes out.
        if (old != article) {
            _currentArticle = article;
            _currentArticleChangedSignal.dispatch(new ChangeSignalMessage<Article>(old, article));
        }
    }

    public Signal<ChangeSignalMessage<Article>> getCurrentArticleChangedSignal() {
        return _currentArticleChangedSignal;
    }
}
