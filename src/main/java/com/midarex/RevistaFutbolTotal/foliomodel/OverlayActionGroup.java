package com.midarex.RevistaFutbolTotal.foliomodel;

import java.util.ArrayList;
import java.util.List;

/**
 * Actions run together or one after another, loopCount rounds (until canceled when negative).
 */
public class OverlayActionGroup extends BaseOverlayAction {
    public enum Type {
        PARALLEL,
        SEQUENCE
    }

    public Type type;
    public List<BaseOverlayAction> actions = new ArrayList<BaseOverlayAction>();
    /**
     * One round by default; the reader also uses 1 when the loopCount attribute is absent.
     */
    public int loopCount = 1;

    @Override
    public String toString() {
        // For logs, for example "SEQUENCE group of 3 actions, loopCount 2".
        return type + " group of " + actions.size() + " actions, loopCount " + loopCount;
    }
}
