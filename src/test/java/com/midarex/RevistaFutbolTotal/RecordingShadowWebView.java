package com.midarex.RevistaFutbolTotal;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps every script the app evaluates in a web view, where Robolectric keeps only the last.
 */
@Implements(WebView.class)
public class RecordingShadowWebView extends ShadowWebView {
    public final List<String> scripts = new ArrayList<>();

    /**
     * Records before delegating, so the base shadow still keeps the last script and runs the
     * callback for tests that rely on it.
     */
    @Implementation
    @Override
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        scripts.add(script);
        super.evaluateJavascript(script, callback);
    }
}
