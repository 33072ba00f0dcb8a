package com.evlera.etone.utils;

import android.content.Context;
import android.widget.Toast;

public class T {

    /**
     * One shared Toast is reused, so a new message replaces the text on screen instead of queuing
     * another toast.
     */
    private static Toast toast;

    public static void showToast(Context context, CharSequence message) {
        if (toast == null) {
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    /**
     * 保证同时只能出现一个toast
     *
     * @param duration Toast.LENGTH_SHORT
     */
    public static void showToastWithDuration(Context context, CharSequence message, int duration) {
        // duration is applied on every call, whether the shared toast is created or reused.
        if (toast == null) {
            toast = Toast.makeText(context, message, duration);
        } else {
            toast.setText(message);
            toast.setDuration(duration);
        }
        toast.show();
    }

}
