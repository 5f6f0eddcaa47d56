package com.midarex.RevistaFutbolTotal.foliomodel;

import android.net.Uri;

/**
 * Opens uri: navto and goto URIs inside the folio, any other in the app's web view when openInApp
 * is set, else outside the app, after the reader confirms when requestConfirmation is set.
 */
public class OpenLinkAction extends OverlayAction {
    /**
     * Parsed from the uri attribute. Both flags are false when their attribute is absent.
     */
    public Uri uri;
    public boolean openInApp;
    public boolean requestConfirmation;
}
