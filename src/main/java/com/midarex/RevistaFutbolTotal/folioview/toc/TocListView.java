/*
 * Shows a folio's articles and makes the chosen one current through the shared FolioViewModel,
 * whose listeners then show it. Fields are injected first in the constructor, before the click
 * listener that uses them is installed, and the drawer to close is supplied later through
 * setDrawerLayout.
 */
package com.midarex.RevistaFutbolTotal.folioview.toc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.midarex.RevistaFutbolTotal.MainApplication;
import com.midarex.RevistaFutbolTotal.folioview.model.FolioViewModel;
import com.midarex.RevistaFutbolTotal.folioview.view.FolioDrawerLayout;
import com.midarex.RevistaFutbolTotal.model.Article;

import java.util.List;

import javax.inject.Inject;

/**
 * The table of contents: lists the folio's articles; choosing one shows it and closes the drawer.
 */
public class TocListView extends ListView {
    @Inject
    FolioViewModel _folioViewModel;

    private FolioDrawerLayout _drawerLayout;

    public TocListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        MainApplication.getApplication().getApplicationGraph().inject(this);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                _folioViewModel.setCurrentArticle((Article) parent.getItemAtPosition(position));
                // Until setDrawerLayout has been called, a click only changes the article and
                // leaves the drawer as it is.
                if (_drawerLayout != null) {
                    _drawerLayout.closeDrawer();
                }
            }
        });
    }

    public void setDrawerLayout(FolioDrawerLayout drawerLayout) {
        _drawerLayout = drawerLayout;
    }

    public void setArticles(List<Article> articles) {
        // Each call installs a new adapter; with simple_list_item_1, ArrayAdapter shows each
        // article's toString as its row text.
        setAdapter(new ArrayAdapter<Article>(getContext(), android.R.layout.simple_list_item_1, articles));
    }
}
