package com.midarex.RevistaFutbolTotal.foliomodel.parser;

/**
 * The kinds of overlay an article can hold.
 */
public enum OverlayType {
    /**
     * HYPERLINK is the sole kind, so a switch over this enum has one case.
     */
    HYPERLINK
}
