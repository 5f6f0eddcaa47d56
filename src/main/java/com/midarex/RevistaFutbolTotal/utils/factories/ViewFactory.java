/*
 * Creates the reader's folio views, either by inflating layout resources through the context's
 * LayoutInflater or by direct construction, and returns each new view without attaching it to a
 * parent.
 */
package com.midarex.RevistaFutbolTotal.utils.factories;

import android.content.Context;
import android.view.LayoutInflater;

import com.midarex.RevistaFutbolTotal.R;
import com.midarex.RevistaFutbolTotal.folioview.toc.TocListView;
import com.midarex.RevistaFutbolTotal.folioview.view.ArticleView;
import com.midarex.RevistaFutbolTotal.folioview.view.FolioDrawerLayout;
import com.midarex.RevistaFutbolTotal.folioview.view.ScrollView2D;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Responsible for creating all the folioview objects.
 */
@Singleton
public class ViewFactory {

    @Inject
    public ViewFactory() {
        super();
    }

    /**
     * Creates a ScrollView2D.
     */
    public ScrollView2D createScrollView (Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // With a null root the view stays unattached and the layout root's own layout parameters
        // are not applied, so the caller must add it to a parent; the cast throws if that root is
        // not a ScrollView2D.
        return (ScrollView2D)inflater.inflate(R.layout.scroll_view_2d, null);
    }

    public ArticleView createArticleView(Context context) {
        return new ArticleView(context);
    }

    /**
     * Create the folioview
     */
    public FolioDrawerLayout createFolioView(Context context){
        // Load the layout
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        FolioDrawerLayout folioView = (FolioDrawerLayout)inflater.inflate(R.layout.folio_drawer, null);

        // get handles to the TocListView
        final TocListView tableOfContents = (TocListView) folioView.findViewById(R.id.main_tochamburguer);

        // Links the table-of-contents list to the drawer that contains it before the drawer is
        // returned; if the id is missing from the layout, findViewById yields null and this line
        // throws.
        tableOfContents.setDrawerLayout(folioView);

        return folioView;
    }
}
