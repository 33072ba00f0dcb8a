/*
 * Thin wrappers over android.util.Log behind one static switch; the longer names pass through d, i
 * or e and so obey it too: log and error at error level, print, logData and debug at debug.
 */
package com.evlera.etone.utils;

import android.util.Log;

/**
 * App log. Hands on to android.util.Log only while enabled (set in EtoneApplication).
 */
public class L {
    /**
     * Read on every call, so changing it affects all callers at once; false by default.
     */
    public static boolean enabled = false;

    public static void d(String tag, String msg) {
        if (enabled) Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (enabled) Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (enabled) Log.e(tag, msg);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void log(String tag, String msg) {
        e(tag, msg);
    }

    public static void print(String tag, String msg) {
        d(tag, msg);
    }

    public static void logData(String tag, String msg) {
        d(tag, msg);
    }
}
