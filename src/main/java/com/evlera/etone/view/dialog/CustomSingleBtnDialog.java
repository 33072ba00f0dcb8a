package com.evlera.etone.view.dialog;

import android.content.Context;

/**
 * The one-button form of CustomDialog: only the positive button is set by its users.
 */
public class CustomSingleBtnDialog extends CustomDialog {

    public CustomSingleBtnDialog(Context context) {
        super(context);
    }

    public static class Builder extends CustomDialog.Builder {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public CustomSingleBtnDialog create() {
            return build(new CustomSingleBtnDialog(context));
        }
    }
}
