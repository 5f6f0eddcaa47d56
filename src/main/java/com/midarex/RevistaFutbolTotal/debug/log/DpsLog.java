/*
 * Static helpers over android.util.Log at error, warning and debug levels. Each builds the tag
 * "Dps." plus the category name, for example "Dps.DATABASE", and formats the message only when
 * arguments are given.
 */
package com.midarex.RevistaFutbolTotal.debug.log;

import android.util.Log;

/**
 * Logs to the Android log under the tag "Dps." followed by the category. Messages are format
 * strings; without arguments the message is logged as it is.
 */
public final class DpsLog {
    private DpsLog() {
    }

    public static void e(DpsLogCategory category, Throwable throwable) {
        // The throwable's string form serves as the message; a null throwable logs "null".
        Log.e(tag(category), String.valueOf(throwable), throwable);
    }

    public static void e(DpsLogCategory category, String message, Object... args) {
        Log.e(tag(category), format(message, args));
    }

    public static void e(DpsLogCategory category, Throwable throwable, String message, Object... args) {
        Log.e(tag(category), format(message, args), throwable);
    }

    public static void w(DpsLogCategory category, String message, Object... args) {
        Log.w(tag(category), format(message, args));
    }

    public static void w(DpsLogCategory category, Throwable throwable, String message, Object... args) {
        Log.w(tag(category), format(message, args), throwable);
    }

    public static void d(DpsLogCategory category, String message, Object... args) {
        Log.d(tag(category), format(message, args));
    }

    private static String tag(DpsLogCategory category) {
        return "Dps." + category.name();
    }

    private static String format(String message, Object... args) {
        // Skipping String.format without arguments lets a message with a literal percent sign
        // through: "50% done" with no arguments is logged as it is, instead of being read as a
        // format.
        return args == null || args.length == 0 ? message : String.format(message, args);
    }
}
