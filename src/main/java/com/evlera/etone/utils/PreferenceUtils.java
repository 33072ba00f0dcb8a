/*
 * Typed get and put wrappers over the private preferences file "etone". Each call looks the file
 * up by name, and each put commits before returning.
 */
package com.evlera.etone.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.evlera.etone.bean.LocationInfo;
import com.google.gson.Gson;

/**
 * All app settings live in one preferences file.
 */
public class PreferenceUtils {
    private static final String PREFS_NAME = "etone";

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return getPrefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // commit() writes to disk on the calling thread before returning.
        getPrefs(context).edit().putString(key, value).commit();
    }

    public static int getInt(Context context, String key, int defValue) {
        return getPrefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        getPrefs(context).edit().putInt(key, value).commit();
    }

    public static long getLong(Context context, String key, long defValue) {
        return getPrefs(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        getPrefs(context).edit().putLong(key, value).commit();
    }

    /**
     * The last location, as JSON under "location_info".
     */
    public static void saveLocationInfo(LocationInfo locationInfo, Context context) {
        // Stored as a Gson JSON string, so reading it back means getString with the same key
        // followed by a Gson parse into LocationInfo.
        putString(context, "location_info", new Gson().toJson(locationInfo));
    }
}
