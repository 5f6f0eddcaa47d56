package com.midarex.RevistaFutbolTotal.folioview;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * The app's own web view, for links that a folio opens in the app.
 */
public class WebViewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in code, so no layout is needed. The URL comes from the intent data that
        // NavigationController.handleUri sets.
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getDataString());
    }
}
