/*
 * A Builder collects texts, an optional content view and two button listeners, then build inflates
 * one dialog_custom layout into the given dialog. A title, message or button whose text is null is
 * hidden. Every button click first calls its listener, if any, with the dialog and
 * DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE, then dismisses. Subclass builders reuse
 * build through its type parameter to get their own dialog type back.
 */
package com.evlera.etone.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evlera.etone.R;

/**
 * A dialog with an optional title, message or content view, and up to two buttons (negative on the
 * left, positive on the right). A button runs its listener, then closes the dialog.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    /**
     * Every field starts null, so a part never set is hidden rather than shown empty.
     */
    public static class Builder {
        protected Context context;
        private String title;
        private String message;
        private View contentView;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Resolves the string resource at once through the builder's context.
         */
        public Builder setMessage(int message) {
            this.message = context.getString(message);
            return this;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public CustomDialog create() {
            return build(new CustomDialog(context));
        }

        /**
         * The no-title feature is requested before setContentView, as Android requires window
         * features to be set before content is added.
         */
        protected <T extends Dialog> T build(T dialog) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View layout = View.inflate(context, R.layout.dialog_custom, null);
            setText(layout.findViewById(R.id.custom_dialog_title), title);
            setText(layout.findViewById(R.id.custom_dialog_message), message);
            // The content view must not already have a parent, since addView throws if it does; so
            // one content view can go into only one built dialog.
            if (contentView != null) {
                ((FrameLayout) layout.findViewById(R.id.custom_dialog_content)).addView(contentView);
            }
            setButton(layout.findViewById(R.id.custom_dialog_positive), positiveText, positiveListener, dialog, DialogInterface.BUTTON_POSITIVE);
            setButton(layout.findViewById(R.id.custom_dialog_negative), negativeText, negativeListener, dialog, DialogInterface.BUTTON_NEGATIVE);
            dialog.setContentView(layout);
            return dialog;
        }

        private void setText(View view, String text) {
            if (text == null) {
                view.setVisibility(View.GONE);
            } else {
                ((TextView) view).setText(text);
            }
        }

        /**
         * A button with null text is hidden, but its click handler is still attached; dismiss runs
         * after the listener, so the listener sees the dialog still showing.
         */
        private void setButton(View button, String text, final DialogInterface.OnClickListener listener,
                               final Dialog dialog, final int which) {
            setText(button, text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                    dialog.dismiss();
                }
            });
        }
    }
}
