/*
 * Carries out a folio's link actions: navto and goto URIs change the current article through
 * FolioViewModel, and other URIs leave the folio for the app's web view or another app. Both
 * article handlers work on the current folio's article list from currentArticles, which turns a
 * database failure into an empty list, so a failed read ends in the logged no-article or cannot-go
 * case instead of an exception.
 */
package com.midarex.RevistaFutbolTotal.folioview.controller;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.midarex.RevistaFutbolTotal.debug.log.DpsLog;
import com.midarex.RevistaFutbolTotal.debug.log.DpsLogCategory;
import com.midarex.RevistaFutbolTotal.folioview.WebViewActivity;
import com.midarex.RevistaFutbolTotal.folioview.model.FolioViewModel;
import com.midarex.RevistaFutbolTotal.model.Article;
import com.midarex.RevistaFutbolTotal.utils.ExternalIntentHandler;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Follows the links of the folio being read.
 */
@Singleton
public class NavigationController {
    private final Context _context;
    private final FolioViewModel _folioViewModel;
    private final ExternalIntentHandler _externalIntentHandler;

    @Inject
    public NavigationController(Context context, FolioViewModel folioViewModel, ExternalIntentHandler externalIntentHandler) {
        _context = context;
        _folioViewModel = folioViewModel;
        _externalIntentHandler = externalIntentHandler;
    }

    /**
     * navto://articleId shows that article of the current folio.
     */
    public void handleNavToUri(Uri uri) {
        List<Article> articles = currentArticles();
        for (Article article : articles) {
            if (article.getId().equals(uri.getHost())) {
                _folioViewModel.setCurrentArticle(article);
                return;
            }
        }
        DpsLog.w(DpsLogCategory.ACTIVITY, "No article for %s", uri);
    }

    /**
     * goto://next and goto://previous show the article after or before the current one.
     */
    public void handleGoToUri(Uri uri) {
        List<Article> articles = currentArticles();
        int index = articles.indexOf(_folioViewModel.getCurrentArticle());
        // With three articles and the second one current, index is 1, so next gives 2 and previous
        // gives 0; any host other than next or previous gives step 0 and is refused.
        int step = "next".equals(uri.getHost()) ? 1 : "previous".equals(uri.getHost()) ? -1 : 0;
        if (step == 0 || index + step < 0 || index + step >= articles.size()) {
            DpsLog.w(DpsLogCategory.ACTIVITY, "Cannot go to %s", uri);
            return;
        }
        _folioViewModel.setCurrentArticle(articles.get(index + step));
    }

    /**
     * Opens the uri in the app's web view, or else in the app that takes it.
     */
    public void handleUri(Uri uri, boolean openInApp) {
        if (openInApp) {
            // FLAG_ACTIVITY_NEW_TASK lets the start work even when _context is not an Activity,
            // since starting from such a context requires a new task.
            _context.startActivity(new Intent(_context, WebViewActivity.class).setData(uri)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else if (!_externalIntentHandler.handleUri(uri)) {
            DpsLog.w(DpsLogCategory.ACTIVITY, "No app opens %s", uri);
        }
    }

    private List<Article> currentArticles() {
        try {
            return _folioViewModel.getCurrentFolio().getArticles();
        } catch (SQLException e) {
            DpsLog.e(DpsLogCategory.DATABASE, e, "Cannot read the articles of %s", _folioViewModel.getCurrentFolio());
            return Collections.emptyList();
        }
    }
}
