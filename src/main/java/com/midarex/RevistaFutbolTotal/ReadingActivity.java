/*
 * Opens one folio for reading. It looks up the folio by the intent's id in LibraryModel and reads
 * its articles, finishing at once when there is no folio, the articles cannot be read, or the list
 * is empty. It then builds the folio view from ViewFactory, places an ArticleView in its content
 * area and gives the article list to the table of contents. Next it subscribes to FolioViewModel's
 * current-article signal and sets the folio and first article, which drives the first call to
 * show. show displays an article whose content is loaded, or otherwise runs an ArticleParse and
 * shows the article when parsing completes, if it is still current.
 */
package com.midarex.RevistaFutbolTotal;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.Toast;

import com.midarex.RevistaFutbolTotal.debug.log.DpsLog;
import com.midarex.RevistaFutbolTotal.debug.log.DpsLogCategory;
import com.midarex.RevistaFutbolTotal.folioview.model.FolioViewModel;
import com.midarex.RevistaFutbolTotal.folioview.toc.TocListView;
import com.midarex.RevistaFutbolTotal.folioview.view.ArticleView;
import com.midarex.RevistaFutbolTotal.folioview.view.FolioDrawerLayout;
import com.midarex.RevistaFutbolTotal.library.model.LibraryModel;
import com.midarex.RevistaFutbolTotal.library.operation.ArticleParse;
import com.midarex.RevistaFutbolTotal.library.operation.Operation;
import com.midarex.RevistaFutbolTotal.library.operation.OperationState;
import com.midarex.RevistaFutbolTotal.model.Article;
import com.midarex.RevistaFutbolTotal.model.Folio;
import com.midarex.RevistaFutbolTotal.signal.ChangeSignalMessage;
import com.midarex.RevistaFutbolTotal.signal.Signal;
import com.midarex.RevistaFutbolTotal.utils.concurrent.ThreadUtils;
import com.midarex.RevistaFutbolTotal.utils.factories.ViewFactory;

import java.sql.SQLException;
import java.util.List;

import javax.inject.Inject;

/**
 * The reading screen: opens the library's folio whose id the intent's EXTRA_FOLIO_ID carries,
 * shows its first article and the table of contents that leads to the others.
 */
public class ReadingActivity extends Activity {
    public static final String EXTRA_FOLIO_ID = "folioId";

    @Inject
    FolioViewModel _folioViewModel;
    @Inject
    LibraryModel _libraryModel;
    @Inject
    ViewFactory _viewFactory;
    @Inject
    ThreadUtils _threadUtils;

    private FolioDrawerLayout _folioView;
    private ArticleView _articleView;
    private Signal.Handler<ChangeSignalMessage<Article>> _articleChanged;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainApplication.getApplication().getApplicationGraph().inject(this);

        Folio folio = _libraryModel.getFolios().get(getIntent().getStringExtra(EXTRA_FOLIO_ID));
        List<Article> articles;
        try {
            // A null folio yields null articles, so the single check below covers a missing folio,
            // an unreadable article list and an empty one.
            articles = folio == null ? null : folio.getArticles();
        } catch (SQLException e) {
            DpsLog.e(DpsLogCategory.DATABASE, e, "Cannot read the articles of %s", folio);
            articles = null;
        }
        if (articles == null || articles.isEmpty()) {
            // Leaves before any view is built, so _articleView stays null; onDestroy relies on
            // that to skip its cleanup.
            finish();
            return;
        }

        _folioView = _viewFactory.createFolioView(this);
        setContentView(_folioView);
        _articleView = _viewFactory.createArticleView(this);
        ((ViewGroup) _folioView.findViewById(R.id.folio_content)).addView(_articleView);
        ((TocListView) _folioView.findViewById(R.id.main_tochamburguer)).setArticles(articles);

        // The signal may dispatch on any thread, so each new current article is handed to show on
        // the UI thread.
        _articleChanged = new Signal.Handler<ChangeSignalMessage<Article>>() {
            @Override
            public void onDispatch(final ChangeSignalMessage<Article> message) {
                _threadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        show(message.getNewValue());
                    }
                });
            }
        };
        // Subscribes before setting the current article, so the change made two lines below
        // reaches the handler and the first article is shown.
        _folioViewModel.getCurrentArticleChangedSignal().add(_articleChanged);
        _folioViewModel.setCurrentFolio(folio);
        _folioViewModel.setCurrentArticle(articles.get(0));
    }

    @Override
    protected void onDestroy() {
        if (_articleView != null) {
            // Done only when onCreate got past the early finish; removing the handler stops the
            // model from calling show on this destroyed activity.
            _folioViewModel.getCurrentArticleChangedSignal().remove(_articleChanged);
            _articleView.close();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The only menu item; onOptionsItemSelected therefore treats any selection as a request to
        // toggle the contents drawer.
        menu.add(R.string.contents);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (_folioView.isDrawerOpen()) {
            _folioView.closeDrawer();
        } else {
            _folioView.openDrawer();
        }
        return true;
    }

    /**
     * Shows the article, parsing its Folio.xml first when that has not been done.
     */
    private void show(final Article article) {
        if (article == null) {
            return;
        }
        // Content that is already present means the article was parsed before, so it is shown
        // without parsing again.
        if (article.getContent() != null) {
            _articleView.showArticle(article);
            return;
        }
        // The parse is given the folio's binding direction along with the article.
        ArticleParse parse = new ArticleParse(article, article.getFolio().isRightBinding());
        // ArticleParse is created with new rather than by the graph, so it is injected here; it
        // appears in ApplicationModule's injects list for this reason.
        MainApplication.getApplication().getApplicationGraph().inject(parse);
        parse.getCompletionSignal().add(new Signal.Handler<Operation<Void>>() {
            @Override
            public void onDispatch(final Operation<Void> operation) {
                _threadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failure is reported even if the reader has since moved to another
                        // article.
                        if (operation.getState() != OperationState.COMPLETED) {
                            Toast.makeText(ReadingActivity.this, R.string.article_failed, Toast.LENGTH_LONG).show();
                        } else if (article == _folioViewModel.getCurrentArticle()) {
                            _articleView.showArticle(article);
                        }
                    }
                });
            }
        });
        // Started only after the completion handler is added, so a parse that finishes quickly
        // still reaches the handler.
        parse.start();
    }
}
