package com.midarex.RevistaFutbolTotal.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * What the app tells servers about itself and the device it runs on.
 */
@Singleton
public class DeviceUtils {
    private final Context _context;

    @Inject
    public DeviceUtils(Context context) {
        _context = context;
    }

    public String getApplicationId() {
        return _context.getPackageName();
    }

    public String getMarketingVersion() {
        try {
            String version = _context.getPackageManager().getPackageInfo(_context.getPackageName(), 0).versionName;
            // versionName is null when the manifest sets none; callers get "" instead.
            return version == null ? "" : version;
        } catch (PackageManager.NameNotFoundException e) {
            // Callers get "" rather than the checked exception.
            return "";
        }
    }

    /**
     * An id made on the first call and kept in the app's preferences from then on.
     */
    public synchronized String getDeviceId() {
        // The method is synchronized so that two first calls cannot each make and store a
        // different id.
        SharedPreferences preferences = _context.getSharedPreferences("device", Context.MODE_PRIVATE);
        String deviceId = preferences.getString("deviceId", null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            // apply writes to disk in the background, but the in-memory preferences hold the value
            // at once, so a later call reads it back.
            preferences.edit().putString("deviceId", deviceId).apply();
        }
        return deviceId;
    }
}
