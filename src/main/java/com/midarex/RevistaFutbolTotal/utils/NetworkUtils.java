/*
 * Reports whether the device is online by asking the connectivity service for its active network.
 */
package com.midarex.RevistaFutbolTotal.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Tells whether the device has a network connection.
 */
@Singleton
public class NetworkUtils {
    private final Context _context;

    @Inject
    public NetworkUtils(Context context) {
        _context = context;
    }

    public boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A missing service, no active network, or a network that is present but not connected all
        // give false.
        return info != null && info.isConnected();
    }
}
