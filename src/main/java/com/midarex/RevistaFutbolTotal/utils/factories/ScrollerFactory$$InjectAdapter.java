/*
 * Provides ScrollerFactory to the Dagger graph: the constructor registers the binding under the
 * class's keys, and get returns a fresh factory built with no dependencies.
 */
package com.midarex.RevistaFutbolTotal.utils.factories;

import dagger.internal.Binding;

import javax.inject.Provider;

/**
 * This class is responsible for injecting the ScrollerFactory instance
 */
public final class ScrollerFactory$$InjectAdapter extends Binding<ScrollerFactory> implements Provider<ScrollerFactory> {
    public ScrollerFactory$$InjectAdapter() {
        // The first key is what injection sites request, the second names member injection for the
        // same class, and true marks it singleton.
        super("com.midarex.RevistaFutbolTotal.utils.factories.ScrollerFactory", "members/com.midarex.RevistaFutbolTotal.utils.factories.ScrollerFactory", true, ScrollerFactory.class);
    }

    @Override
    public ScrollerFactory get() {
        return new ScrollerFactory();
    }
}
