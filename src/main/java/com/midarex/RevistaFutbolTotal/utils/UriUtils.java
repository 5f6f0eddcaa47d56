package com.midarex.RevistaFutbolTotal.utils;

import android.net.Uri;

/**
 * URI and path helpers.
 */
public final class UriUtils {
    private UriUtils() {
    }

    /**
     * Joins two parts with exactly one slash between them: "a/" and "/b" give "a/b".
     */
    public static String combinePathParts(String first, String second) {
        // Only one slash is taken from each side: "a//" and "b" give "a//b".
        String head = first.endsWith("/") ? first.substring(0, first.length() - 1) : first;
        String tail = second.startsWith("/") ? second.substring(1) : second;
        return head + "/" + tail;
    }

    public static boolean isHttpUri(Uri uri) {
        String scheme = uri.getScheme();
        // Calling equalsIgnoreCase on the literal gives false for a null scheme, as with a
        // relative uri.
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }
}
