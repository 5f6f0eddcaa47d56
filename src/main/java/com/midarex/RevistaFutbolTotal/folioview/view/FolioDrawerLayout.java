package com.midarex.RevistaFutbolTotal.folioview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.midarex.RevistaFutbolTotal.R;

/**
 * The folio view: the reading content, with the table of contents as a drawer over it.
 */
public class FolioDrawerLayout extends FrameLayout {
    public FolioDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isDrawerOpen() {
        // Open means VISIBLE only; INVISIBLE counts as closed.
        return drawer().getVisibility() == VISIBLE;
    }

    public void openDrawer() {
        drawer().setVisibility(VISIBLE);
    }

    public void closeDrawer() {
        drawer().setVisibility(GONE);
    }

    private View drawer() {
        // Looked up on every call instead of cached. The layout must contain this id, or
        // findViewById returns null and the callers throw.
        return findViewById(R.id.main_tochamburguer);
    }
}
