package com.evlera.etone.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.List;

/**
 * Shared list dialogs. The item picked last is kept in selectedItem for the caller's listener.
 */
public class DialogUtils {

    private static DialogUtils instance;

    public String selectedItem;

    public static DialogUtils getInstance() {
        if (instance == null) {
            instance = new DialogUtils();
        }
        return instance;
    }

    /**
     * Picking an item stores it in selectedItem, then calls listener with its position.
     */
    public Dialog showListDialog(Context context, String title, final List<String> items,
                                 final DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(items.toArray(new String[items.size()]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectedItem = items.get(which);
                        listener.onClick(dialog, which);
                    }
                })
                .show();
    }
}
