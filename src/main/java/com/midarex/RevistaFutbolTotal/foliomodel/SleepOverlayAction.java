package com.midarex.RevistaFutbolTotal.foliomodel;

/**
 * Waits timeInMs, loopCount times (once for a loopCount of zero or less).
 */
public class SleepOverlayAction extends OverlayAction {
    /**
     * timeInMs is 0 when its attribute is absent. The reader sets loopCount to 1 when absent,
     * though the field starts at 0.
     */
    public int timeInMs;
    public int loopCount;
}
