package com.midarex.RevistaFutbolTotal.utils.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * An executor for executing background threads. It uses an unbounded
 * thread pool which supports the submission of a large number of concurrent
 * tasks. It will reuse recently finished threads before creating new ones.
 */
@Singleton
public class BackgroundExecutor implements Executor {

    // Uses a thread pool to run tasks.
    private Executor _instance;

    @Inject
    public BackgroundExecutor() {
        super();

        // A cached pool has no upper bound on threads, so a burst of long tasks creates one thread
        // per task; idle threads are reused before new ones are made.
        _instance = Executors.newCachedThreadPool(
            ThreadUtils.getNamedThreadFactory("BackgroundExecutor"));
    }

    @Override
    public void execute(Runnable command) {
        // Tasks run on pool threads, never on the caller's thread.
        _instance.execute(command);
    }
}
