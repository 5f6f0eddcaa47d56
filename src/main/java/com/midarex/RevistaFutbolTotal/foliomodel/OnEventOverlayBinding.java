package com.midarex.RevistaFutbolTotal.foliomodel;

/**
 * Binds an event of an overlay to the action it runs.
 */
public class OnEventOverlayBinding {
    /**
     * The reader upper-cases the onEvent type, so "tap" becomes TAP; any other value fails the
     * read.
     */
    public enum Type {
        TAP
    }

    public Type event;
    public BaseOverlayAction action;
}
