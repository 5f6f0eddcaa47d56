package com.midarex.RevistaFutbolTotal.configuration;

import android.content.Context;

import com.google.common.io.CharStreams;
import com.midarex.RevistaFutbolTotal.debug.log.DpsLog;
import com.midarex.RevistaFutbolTotal.debug.log.DpsLogCategory;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app's settings, read from assets/settings.json. A key is a slash-separated path through its
 * objects, such as "Endpoints/DirectEntitlement".
 */
@Singleton
public class SettingsService {
    /**
     * Never null: an unreadable or malformed file leaves an empty object, so every key reads as
     * missing.
     */
    private JSONObject _settings;

    @Inject
    public SettingsService(Context context) {
        try (Reader reader = new InputStreamReader(context.getAssets().open("settings.json"), StandardCharsets.UTF_8)) {
            _settings = new JSONObject(CharStreams.toString(reader));
        } catch (IOException | JSONException e) {
            DpsLog.e(DpsLogCategory.ACTIVITY, e, "Cannot read the settings file");
            _settings = new JSONObject();
        }
    }

    /**
     * The value at key, or null when the key is not there.
     */
    public String getString(String key) {
        Object value = get(key);
        return value == null ? null : value.toString();
    }

    /**
     * The value at key as a number, or 0 when the key is not there or not a number.
     */
    public int getInteger(String key) {
        Object value = get(key);
        // Fractions are cut, so 2.9 gives 2.
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    /**
     * Whether this app is a content viewer, which keeps only installed folios and none on sign-out.
     */
    public boolean isAdobeContentViewer() {
        // Only a JSON true counts; the string "true" gives false.
        return Boolean.TRUE.equals(get("ContentViewer"));
    }

    private Object get(String key) {
        Object node = _settings;
        // Each part steps one object deeper, and passing through a non-object gives null. Example:
        // "Endpoints/DirectEntitlement" reads DirectEntitlement inside Endpoints.
        for (String part : key.split("/")) {
            node = node instanceof JSONObject ? ((JSONObject) node).opt(part) : null;
        }
        return node;
    }
}
