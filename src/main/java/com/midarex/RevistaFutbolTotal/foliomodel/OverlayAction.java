package com.midarex.RevistaFutbolTotal.foliomodel;

/**
 * A single action, run on the overlay whose id is target (the sending overlay when target is
 * null); name says what the target is to do, such as "show", "hide" or "toggle".
 */
public class OverlayAction extends BaseOverlayAction {
    /**
     * Both fields are null when their attribute is absent. Every single action kind sets them.
     */
    public String target;
    public String name;
}
