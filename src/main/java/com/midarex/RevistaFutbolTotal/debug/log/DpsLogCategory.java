package com.midarex.RevistaFutbolTotal.debug.log;

/**
 * The areas of the app that log; each category is a log tag of its own.
 */
public enum DpsLogCategory {
    /**
     * Renaming a constant renames its log tag.
     */
    ENTITLEMENT,
    JS_BRIDGE,
    FOLIO_PROCESSING,
    DOWNLOAD,
    DATABASE,
    AUTHENTICATION,
    OVERLAYS,
    ACTIVITY
}
