/*
 * Measures and empties the app's cache. getCacheSize adds up the internal cache folder and, only
 * while external storage is mounted, the external one, then formats the byte total for display.
 * clearAllCache walks the same folders and deletes what is in them. Both use recursive helpers
 * that count a null or unlistable folder as empty.
 */
package com.evlera.etone.utils;

import android.content.Context;
import android.os.Environment;
import android.text.format.Formatter;

import java.io.File;

/**
 * Size and clearing of the app's cache folders (internal, and external when mounted).
 */
public class DataCleanManager {

    public static String getCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return Formatter.formatFileSize(context, size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static long getFolderSize(File dir) {
        long size = 0;
        File[] files = dir != null ? dir.listFiles() : null;
        for (File file : files != null ? files : new File[0]) {
            size += file.isDirectory() ? getFolderSize(file) : file.length();
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] files = dir != null ? dir.listFiles() : null;
        for (File file : files != null ? files : new File[0]) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            // Runs after the recursive call, so a subfolder is already empty when it is deleted;
            // the cache folders themselves stay, because only their children are removed.
            file.delete();
        }
    }
}
