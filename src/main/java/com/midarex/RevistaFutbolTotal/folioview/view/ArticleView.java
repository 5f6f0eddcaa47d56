/*
 * Lays out an article as a vertical stack: the title, a scroll view of overlay views, and a web
 * view that takes the rest of the height. showArticle can be called again for another article; it
 * first unregisters the previous article's overlays from the binding service, then rebuilds the
 * overlays and the page HTML. Injection must come first in the constructor because the scroll view
 * is built by the injected ViewFactory.
 */
package com.midarex.RevistaFutbolTotal.folioview.view;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midarex.RevistaFutbolTotal.MainApplication;
import com.midarex.RevistaFutbolTotal.content.overlays.OverlayView;
import com.midarex.RevistaFutbolTotal.content.overlays.binding.OverlayBindingActionService;
import com.midarex.RevistaFutbolTotal.foliomodel.Overlay;
import com.midarex.RevistaFutbolTotal.jsapi.ReadingApiMediator;
import com.midarex.RevistaFutbolTotal.model.Article;
import com.midarex.RevistaFutbolTotal.model.vo.ArticleDescriptor;
import com.midarex.RevistaFutbolTotal.utils.concurrent.ThreadUtils;
import com.midarex.RevistaFutbolTotal.utils.factories.ViewFactory;

import javax.inject.Inject;

/**
 * Shows a parsed article: its title, its overlays in a scroll view, and its pages, one after
 * another, in a web view that carries the reading bridge.
 */
public class ArticleView extends LinearLayout {
    @Inject
    OverlayBindingActionService _bindingService;
    @Inject
    ThreadUtils _threadUtils;
    @Inject
    ViewFactory _viewFactory;

    private final TextView _title;
    private final LinearLayout _overlays;
    private final WebView _webView;
    private final ReadingApiMediator _mediator;
    private Article _article;

    public ArticleView(Context context) {
        super(context);
        MainApplication.getApplication().getApplicationGraph().inject(this);
        setOrientation(VERTICAL);
        _title = new TextView(context);
        addView(_title);
        ScrollView2D scrollView = _viewFactory.createScrollView(context);
        _overlays = new LinearLayout(context);
        scrollView.addView(_overlays);
        addView(scrollView);
        _webView = new WebView(context);
        _webView.getSettings().setAllowFileAccess(true);
        _mediator = new ReadingApiMediator(_webView);
        // Height 0 with weight 1 gives the web view all the height left after the title and the
        // overlays.
        addView(_webView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void showArticle(Article article) {
        // Null only before the first article is shown.
        if (_article != null) {
            _bindingService.unregisterOverlays(_article);
        }
        _article = article;
        ArticleDescriptor content = article.getContent();
        _title.setText(article.getTitle());
        // Old overlay views are removed before new ones are added, so the list holds only the
        // current article's overlays.
        _overlays.removeAllViews();
        for (Overlay overlay : content.overlays) {
            _overlays.addView(new OverlayView(getContext(), article, overlay, _bindingService, _threadUtils));
        }
        StringBuilder html = new StringBuilder("<html><body style=\"margin:0\">");
        for (String page : content.pages) {
            // Each page becomes an iframe one screen high; htmlEncode escapes quotes and
            // ampersands in the path so it stays inside the src attribute. Pages arrive already in
            // reading order from the descriptor.
            html.append("<iframe src=\"file://").append(TextUtils.htmlEncode(page))
                    .append("\" style=\"width:100%;height:100vh;border:0\"></iframe>");
        }
        html.append("</body></html>");
        // The base URL is the article's root directory with a trailing slash, so relative URLs in
        // the generated HTML resolve inside that directory.
        _webView.loadDataWithBaseURL("file://" + article.getRoot().getPath() + "/", html.toString(),
                "text/html", "UTF-8", null);
    }

    /**
     * Stops the reading bridge's updates to this view's page.
     */
    public void close() {
        _mediator.close();
    }
}
