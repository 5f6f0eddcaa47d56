/*
 * Lets Dagger provide ThreadUtils: the constructor registers the provide and members keys as a
 * singleton binding, and get creates the instance through the public no-argument constructor.
 */
package com.midarex.RevistaFutbolTotal.utils.concurrent;

import dagger.internal.Binding;

import javax.inject.Provider;

/**
 * This class is responsible for injecting the ThreadUtils instance
 */
public final class ThreadUtils$$InjectAdapter extends Binding<ThreadUtils> implements Provider<ThreadUtils> {

    public ThreadUtils$$InjectAdapter() {
        super("com.midarex.RevistaFutbolTotal.utils.concurrent.ThreadUtils", "members/com.midarex.RevistaFutbolTotal.utils.concurrent.ThreadUtils", true, ThreadUtils.class);
    }

    @Override
    public ThreadUtils get() {
        return new ThreadUtils();
    }
}
