package com.midarex.RevistaFutbolTotal.utils.concurrent;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * This class should be used when all the application subthreads want to execute a task
 * in the UI thread.
 * I.E.
 * runOnUiThread to execute all the looper task.
 */
@Singleton
public class ThreadUtils {
    // Handler of the UI thread
    private final static Handler _uiHandler;

    // This way the _uiHandler is bound to the main looper
    static {
        // Created once when the class loads, so posting works from any thread.
        _uiHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Creates a ThreadFactory which ensures that all threads created from the
     * factory will have a common naming scheme.
     * @param prefix Used as a prefix for the thread name
     * @return a ThreadFactory which will create threads with a common naming scheme
     */
    public static ThreadFactory getNamedThreadFactory(final String prefix) {
        // newThread is synchronized, so threads created at once from two threads get distinct
        // numbers.
        return new ThreadFactory() {
            // We will increment the count for every thread created
            private int count = 0;

            // Every new thread is named "prefix-Thread-n", starting from n = 0; for example
            // "BackgroundExecutor-Thread-0", then "BackgroundExecutor-Thread-1".
            @Override
            public synchronized Thread newThread(Runnable runnable) {
                // use the default thread factory implementation
                Thread thread = Executors.defaultThreadFactory().newThread(runnable);

                // set the thread properties to new values
                thread.setName(prefix + "-Thread-" + count++);

                return thread;
            }
        };
    }

    @Inject
    public ThreadUtils() {
        super();
    }

    /**
     * Tells whether method is called from the main thread.
     * @return true if the method is called from the UI thread, false otherwise.
     */
    public boolean isMainThread() {
        // Threads without a looper return null here, which never equals the main looper.
        return  Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Runs a command on the UI thread. If this method is called from the main thread,
     * the runnable will be executed immediately, otherwise it is posted to the UI thread.
     * @param runnable to be executed on the main thread
     */
    public void runOnUiThread(Runnable runnable){
        if(Looper.getMainLooper() == Looper.myLooper()) {
            // Runs synchronously on the caller's stack, so it has finished before this method
            // returns.
            runnable.run();
        }else{
            _uiHandler.post(runnable);
        }
    }

    /**
     * Queues a runnable to the UI thread with an optional delay(in milliseconds).
     * If removePrevious is true, it will remove any previous instances of the same runnable prior
     * to posting.
     * @param runnable and executable task to be posted to the UI thread.
     * @param delayMillis an optional delay (in milliseconds) before the runnable gets posted.
     * @param removePrevious if true, remove any previous instances of the same runnable.
     */
    public void postOnUiThread(Runnable runnable, long delayMillis, boolean removePrevious) {
        if(removePrevious) {
            // Removal matches by Runnable identity, so only the same instance is dropped.
            _uiHandler.removeCallbacks(runnable);
        }

        // A zero or negative delay posts without delay rather than passing it to postDelayed.
        if(delayMillis > 0){
            _uiHandler.postDelayed(runnable, delayMillis);
        }else{
            _uiHandler.post(runnable);
        }
    }

    /**
     * Executes a runnable at some future point in time.
     * @param callingView to gain access to the looper queue
     * @param runnable to be posted to the view
     */
    public void post(View callingView, Runnable runnable) {
        // Delivered through the view's own queue, which can differ from _uiHandler's queue, so
        // removeUiThreadRunnable cannot remove it.
        callingView.post(runnable);
    }

    /**
     * Removes a runnable from the UI thread queue
     * @param runnable to be removed
     */
    public void removeUiThreadRunnable(Runnable runnable){
        _uiHandler.removeCallbacks(runnable);
    }
}
