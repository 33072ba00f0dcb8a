/*
 * Debug logger that writes at error level under tag OkHttp, but only while the static DEBUG flag
 * is true.
 */
package com.evlera.etone.okhttp.utils;

import android.util.Log;

public class L {
    private static boolean DEBUG = false;

    public static void log(String msg) {
        if (DEBUG) Log.e("OkHttp", msg);
    }
}
