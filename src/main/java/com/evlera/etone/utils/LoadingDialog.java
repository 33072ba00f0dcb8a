/*
 * Builds a titleless dialog from the loading layout with msg in its text view and returns it
 * unshown, so the caller must call show() and later dismiss it.
 */
package com.evlera.etone.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.evlera.etone.R;

/**
 * A spinner with a message; not cancelable unless the caller says so.
 */
public class LoadingDialog {

    public static Dialog createDialog(Context context, String msg) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_loading);
        ((TextView) dialog.findViewById(R.id.dialog_loading_msg)).setText(msg);
        dialog.setCancelable(false);
        return dialog;
    }
}
