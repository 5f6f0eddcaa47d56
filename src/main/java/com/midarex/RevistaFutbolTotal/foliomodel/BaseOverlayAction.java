package com.midarex.RevistaFutbolTotal.foliomodel;

/**
 * Something an overlay binding does when its event fires: a single action or a group of them.
 */
public abstract class BaseOverlayAction {
}
