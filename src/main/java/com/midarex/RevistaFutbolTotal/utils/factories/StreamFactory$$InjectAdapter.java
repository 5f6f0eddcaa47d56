/*
 * Registers StreamFactory with the Dagger graph under its provide and members keys and creates it
 * through the no-argument constructor whenever the binding's get is called.
 */
package com.midarex.RevistaFutbolTotal.utils.factories;

import dagger.internal.Binding;

import javax.inject.Provider;

/**
 * This class is responsible for injecting the StreamFactory instance
 */
public final class StreamFactory$$InjectAdapter extends Binding<StreamFactory> implements Provider<StreamFactory> {
    public StreamFactory$$InjectAdapter() {
        super("com.midarex.RevistaFutbolTotal.utils.factories.StreamFactory", "members/com.midarex.RevistaFutbolTotal.utils.factories.StreamFactory", true, StreamFactory.class);
    }

    @Override
    public StreamFactory get() {
        // Each call builds a new object; the singleton flag set above lets the graph reuse one.
        return new StreamFactory();
    }
}
