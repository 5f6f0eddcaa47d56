/*
 * Wires the app's classes for Dagger. MainApplication builds the object graph from one instance of
 * this module. The injects list names the classes that ObjectGraph.inject can fill, and
 * staticInjections names the classes whose static @Inject fields injectStatics sets. The provider
 * methods hand out the application as the Context and expose the graph itself. They also bind the
 * interfaces AuthenticationProvider and DownloadManager to EntitlementService and
 * QueuedDownloadManager, so asking for either interface yields whatever the graph builds for those
 * classes.
 */
package com.midarex.RevistaFutbolTotal;

import android.content.Context;

import com.midarex.RevistaFutbolTotal.auth.AuthenticationProvider;
import com.midarex.RevistaFutbolTotal.content.overlays.binding.OverlayActionTasks;
import com.midarex.RevistaFutbolTotal.entitlement.EntitlementService;
import com.midarex.RevistaFutbolTotal.folioview.toc.TocListView;
import com.midarex.RevistaFutbolTotal.folioview.view.ArticleView;
import com.midarex.RevistaFutbolTotal.jsapi.LibraryApiMediator;
import com.midarex.RevistaFutbolTotal.jsapi.ReadingApiMediator;
import com.midarex.RevistaFutbolTotal.library.operation.ArticleParse;
import com.midarex.RevistaFutbolTotal.library.operation.DownloadManager;
import com.midarex.RevistaFutbolTotal.library.operation.FolioArchive;
import com.midarex.RevistaFutbolTotal.library.operation.QueuedDownloadManager;
import com.midarex.RevistaFutbolTotal.library.operation.SignOut;
import com.midarex.RevistaFutbolTotal.library.settings.SettingsActivity;
import com.midarex.RevistaFutbolTotal.model.Article;
import com.midarex.RevistaFutbolTotal.model.Folio;

import dagger.Module;
import dagger.ObjectGraph;
import dagger.Provides;

/**
 * The application graph: the classes injected through ObjectGraph.inject, directly or by
 * ModelObjectCache, and the bindings the graph cannot make by itself.
 */
@Module(
        injects = {
                LibraryActivity.class,
                ReadingActivity.class,
                SettingsActivity.class,
                LibraryApiMediator.class,
                ReadingApiMediator.class,
                OverlayActionTasks.ParallelActionTask.class,
                OverlayActionTasks.OpenLinkActionTask.class,
                TocListView.class,
                ArticleView.class,
                ArticleParse.class,
                FolioArchive.class,
                SignOut.class
        },
        staticInjections = {
                FolioArchive.class,
                Folio.class,
                Article.class
        }
)
public class ApplicationModule {
    // Held so the providers can return it as the Context and reach its graph.
    private final MainApplication _application;

    public ApplicationModule(MainApplication application) {
        _application = application;
    }

    @Provides
    Context provideContext() {
        return _application;
    }

    @Provides
    ObjectGraph provideApplicationGraph() {
        return _application.getApplicationGraph();
    }

    @Provides
    AuthenticationProvider provideAuthenticationProvider(EntitlementService entitlementService) {
        return entitlementService;
    }

    @Provides
    DownloadManager provideDownloadManager(QueuedDownloadManager downloadManager) {
        return downloadManager;
    }
}
