/*
 * Records reader activity in the Android log instead of sending it anywhere. Each public track
 * method passes its arguments to report, which writes the event and its arguments as one info line
 * under the tag "Tracker", but only while tracking is enabled. The enabled flag lives in the
 * private "tracker" preferences and defaults to true. It is read on every report, so a change
 * applies from the next event. setTrackerEnabled stores a new value and dispatches it on the
 * signal only when it differs from the stored one.
 */
package com.midarex.RevistaFutbolTotal.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.midarex.RevistaFutbolTotal.foliomodel.parser.OverlayType;
import com.midarex.RevistaFutbolTotal.signal.Signal;
import com.midarex.RevistaFutbolTotal.signal.SignalFactory;

import java.util.Arrays;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Tracks what the reader does. The app has no analytics server: while tracking is enabled each
 * event is reported to the log under the tag "Tracker"; while disabled it is dropped. The enabled
 * state is kept in the app's preferences across starts.
 */
@Singleton
public class TrackerService {
    private static final String TAG = "Tracker";
    /**
     * Preference key for the flag; while the key is absent, tracking counts as enabled.
     */
    private static final String ENABLED = "trackerEnabled";

    private final SharedPreferences _preferences;
    private final Signal<Boolean> _trackerEnabledSignal;

    @Inject
    public TrackerService(Context context, SignalFactory signalFactory) {
        _preferences = context.getSharedPreferences("tracker", Context.MODE_PRIVATE);
        _trackerEnabledSignal = signalFactory.createSignal();
    }

    public boolean getTrackerEnabled() {
        // The default of true means a fresh install tracks until tracking is switched off.
        return _preferences.getBoolean(ENABLED, true);
    }

    /**
     * Stores the state and dispatches it when it changed.
     */
    public void setTrackerEnabled(boolean enabled) {
        // Example: while enabled, setTrackerEnabled(true) stores and dispatches nothing, and
        // setTrackerEnabled(false) stores false and dispatches false once.
        if (enabled != getTrackerEnabled()) {
            // apply writes to disk later but updates the in-memory preferences at once, so the
            // next getTrackerEnabled already returns the new value.
            _preferences.edit().putBoolean(ENABLED, enabled).apply();
            _trackerEnabledSignal.dispatch(enabled);
        }
    }

    public Signal<Boolean> getTrackerEnabledSignal() {
        return _trackerEnabledSignal;
    }

    public void trackFolioPurchaseExtra(TrackEventType eventType, PurchaseType purchaseType, String productId,
                                        String folioId, String folioManifestId, String purchasePrice,
                                        String currencyCode, String storeId, String screenId, String stackId,
                                        String stackTitle, String customVariable1, String customVariable2,
                                        String customVariable3, String customVariable4, String customVariable5,
                                        String customVariable6, String customVariable7, String customVariable8,
                                        String customVariable9, String customVariable10) {
        // All arguments go into the log line in this order; a null argument prints as "null".
        report(eventType, purchaseType, productId, folioId, folioManifestId, purchasePrice, currencyCode, storeId,
                screenId, stackId, stackTitle, customVariable1, customVariable2, customVariable3, customVariable4,
                customVariable5, customVariable6, customVariable7, customVariable8, customVariable9, customVariable10);
    }

    public void trackCustom(TrackEventType eventType, String productId, String folioManifestId,
                            String purchasePrice, String screenId, String stackId, String stackTitle,
                            String customVariable1, String customVariable2, String customVariable3,
                            String customVariable4, String customVariable5, String customVariable6,
                            String customVariable7, String customVariable8, String customVariable9,
                            String customVariable10) {
        // Same as the purchase event, without the purchase type, folio id, currency and store
        // fields.
        report(eventType, productId, folioManifestId, purchasePrice, screenId, stackId, stackTitle,
                customVariable1, customVariable2, customVariable3, customVariable4, customVariable5,
                customVariable6, customVariable7, customVariable8, customVariable9, customVariable10);
    }

    public void trackFolioOverlayStartedAtCurrentPosition(String overlayId, OverlayType overlayType) {
        // These events are not TrackEventType values, so their names are passed as plain strings.
        report("OVERLAY_STARTED", overlayId, overlayType);
    }

    public void trackURLClicks(String url, UrlDestination destination, String overlayId, OverlayType overlayType) {
        report("URL_CLICK", url, destination, overlayId, overlayType);
    }

    private void report(Object event, Object... variables) {
        if (getTrackerEnabled()) {
            // Example: an overlay "o1" starting is logged as "OVERLAY_STARTED [o1, " followed by
            // the overlay type's string form and "]".
            Log.i(TAG, event + " " + Arrays.toString(variables));
        }
    }
}
