package com.midarex.RevistaFutbolTotal.foliomodel;

import java.util.ArrayList;
import java.util.List;

/**
 * An interactive element of an article page, with the actions its events run.
 */
public class Overlay {
    public String id;
    public String label;
    /**
     * Starts empty, never null; an overlay without onEvent children keeps it empty.
     */
    public List<OnEventOverlayBinding> bindings = new ArrayList<OnEventOverlayBinding>();
}
