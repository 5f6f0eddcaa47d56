package com.midarex.RevistaFutbolTotal.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Hands URIs to the other apps on the device.
 */
@Singleton
public class ExternalIntentHandler {
    private final Context _context;

    @Inject
    public ExternalIntentHandler(Context context) {
        _context = context;
    }

    /**
     * Whether any activity on the device takes an ACTION_VIEW of the uri.
     */
    public boolean canHandleUri(Uri uri) {
        return !_context.getPackageManager().queryIntentActivities(viewIntent(uri), 0).isEmpty();
    }

    /**
     * Opens the uri in the activity that takes it; returns false when none does.
     */
    public boolean handleUri(Uri uri) {
        // Checked first because startActivity throws when no activity takes the intent.
        if (!canHandleUri(uri)) {
            return false;
        }
        // NEW_TASK is required because the context need not be an activity.
        _context.startActivity(viewIntent(uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return true;
    }

    private static Intent viewIntent(Uri uri) {
        return new Intent(Intent.ACTION_VIEW, uri);
    }
}
