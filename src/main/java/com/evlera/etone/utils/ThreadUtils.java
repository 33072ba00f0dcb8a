/*
 * Runs a task on a newly started thread, or posts it to a Handler bound to the looper of the
 * thread that first loads this class.
 */
package com.evlera.etone.utils;

import android.os.Handler;

public class ThreadUtils {

    private static Handler mainHandler = new Handler();

    /**
     * 在新线程中执行
     */
    public static void runOnNewThread(Runnable runnable) {
        new Thread(runnable).start();
    }

    /**
     * 在主线程中执行
     */
    public static void runOnMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
