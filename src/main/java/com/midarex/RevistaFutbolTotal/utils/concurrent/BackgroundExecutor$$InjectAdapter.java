/*
 * Supplies BackgroundExecutor instances to the Dagger object graph: the constructor registers the
 * binding keys and singleton flag, and get builds the instance with the no-argument constructor.
 */
package com.midarex.RevistaFutbolTotal.utils.concurrent;

import dagger.internal.Binding;

import javax.inject.Provider;

/**
 * This class is responsible for injecting the BackgroundExecutor instance
 */
public final class BackgroundExecutor$$InjectAdapter extends Binding<BackgroundExecutor> implements Provider<BackgroundExecutor> {
  public BackgroundExecutor$$InjectAdapter() {
    // The true flag marks the binding as a singleton, matching the class's own annotation.
    super("com.midarex.RevistaFutbolTotal.utils.concurrent.BackgroundExecutor", "members/com.midarex.RevistaFutbolTotal.utils.concurrent.BackgroundExecutor", true, BackgroundExecutor.class);
  }

  @Override
  public BackgroundExecutor get() {
    return new BackgroundExecutor();
  }
}
