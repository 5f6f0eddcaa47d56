/*
 * Hands out OverScroller objects through an injectable singleton instead of callers constructing
 * them.
 */
package com.midarex.RevistaFutbolTotal.utils.factories;

import android.content.Context;
import android.widget.OverScroller;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ScrollerFactory {

    @Inject
    public ScrollerFactory() {
        super();
    }

    public OverScroller createOverScroller(Context context) {
        // Each call returns a new scroller bound to the given context.
        return new OverScroller(context);
    }
}
