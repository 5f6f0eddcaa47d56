package com.midarex.RevistaFutbolTotal.analytics;

/**
 * Where a clicked URL was opened.
 */
public enum UrlDestination {
    /**
     * Logged by name in TrackerService's URL_CLICK events.
     */
    IN_DEVICE_BROWSER
}
