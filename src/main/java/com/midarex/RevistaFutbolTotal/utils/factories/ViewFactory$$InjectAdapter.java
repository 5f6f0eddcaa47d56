/*
 * Provides ViewFactory to the Dagger graph: the constructor registers the class's keys as a
 * singleton binding, and get returns a factory created with no dependencies.
 */
package com.midarex.RevistaFutbolTotal.utils.factories;

import dagger.internal.Binding;

import javax.inject.Provider;

/**
 * This class is responsible for injecting the ViewFactory instance
 */
public final class ViewFactory$$InjectAdapter extends Binding<ViewFactory> implements Provider<ViewFactory> {
    public ViewFactory$$InjectAdapter() {
        super("com.midarex.RevistaFutbolTotal.utils.factories.ViewFactory", "members/com.midarex.RevistaFutbolTotal.utils.factories.ViewFactory", true, ViewFactory.class);
    }

    @Override
    public ViewFactory get() {
        return new ViewFactory();
    }
}
