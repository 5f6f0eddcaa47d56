package com.midarex.RevistaFutbolTotal.signal;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Creates the signals of the injected services.
 */
@Singleton
public class SignalFactory {
    @Inject
    public SignalFactory() {
    }

    /**
     * Each call gives a new signal with no handlers.
     */
    public <T> Signal<T> createSignal() {
        return new Signal<T>();
    }
}
