/*
 * Builds the Dagger object graph once, when the process starts, and exposes it and the application
 * instance through static getters; activities use these to inject themselves. It also tracks the
 * resumed activity through lifecycle callbacks, setting it on resume and clearing it on pause.
 * Only the resume and pause callbacks do anything.
 */
package com.midarex.RevistaFutbolTotal;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import dagger.ObjectGraph;

/**
 * The application: builds the object graph that injects the app's classes, and keeps the
 * activity in front.
 */
public class MainApplication extends Application {
    /**
     * The version of the viewer that shows the folios, reported to the library page.
     */
    public static final String VIEWER_VERSION = "1.0";

    private static MainApplication _application;
    /**
     * Volatile because the lifecycle callbacks write it while getCurrentActivity may be read from
     * other threads.
     */
    private static volatile Activity _currentActivity;

    private ObjectGraph _applicationGraph;

    public static MainApplication getApplication() {
        return _application;
    }

    /**
     * The resumed activity, or null while none is.
     */
    public static Activity getCurrentActivity() {
        return _currentActivity;
    }

    public ObjectGraph getApplicationGraph() {
        return _applicationGraph;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before the graph exists, so getApplication already returns this instance when
        // anything is injected.
        _application = this;
        _applicationGraph = ObjectGraph.create(new ApplicationModule(this));
        // Fills the static @Inject fields of FolioArchive, Folio and Article listed in
        // ApplicationModule; this runs after the graph is stored, so provideApplicationGraph
        // returns it.
        _applicationGraph.injectStatics();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                _currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Clears the field only when the paused activity is still the one recorded, so
                // pausing an older activity cannot erase a newer one that was already resumed.
                if (_currentActivity == activity) {
                    _currentActivity = null;
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
