package com.midarex.RevistaFutbolTotal.content.overlays;

import com.midarex.RevistaFutbolTotal.model.Article;

/**
 * A view that shows an overlay of an article.
 */
public interface IOverlayView {
    /**
     * Its id is passed with every action this overlay's bindings fire.
     */
    Article getArticle();
}
