package com.midarex.RevistaFutbolTotal.utils.concurrent;

/**
 * Thrown when a method asserts that it was called from the correct thread but it was not.
 */
public class CalledFromWrongThreadException extends RuntimeException {

    /**
     * A fixed serialVersionUID keeps serialized instances compatible when the class changes.
     */
    private static final long serialVersionUID = -2198043386254966905L;

    /**
     * Constructor for CalledFromWrongThreadException.
     * @param message Message provided through the RuntimeException constructor.
     */
    public CalledFromWrongThreadException(String message) {
        // The message is the only state carried; no cause is chained.
        super(message);
    }
}
