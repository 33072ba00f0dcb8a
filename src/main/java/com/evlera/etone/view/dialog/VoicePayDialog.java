package com.evlera.etone.view.dialog;

import android.content.Context;

/**
 * The message dialog of the bank-card (voice) payment screen: a message and one button.
 */
public class VoicePayDialog extends CustomDialog {

    public VoicePayDialog(Context context) {
        super(context);
    }

    public static class Builder extends CustomDialog.Builder {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public VoicePayDialog create() {
            return build(new VoicePayDialog(context));
        }
    }
}
