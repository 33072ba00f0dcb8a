package com.evlera.etone.activity;

import android.view.View;
import android.widget.Toast;

class BlockClickListener implements View.OnClickListener
{
    final ChatActivity activity;

    BlockClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        // Shows a short toast, since 0 is Toast.LENGTH_SHORT, then closes the popup.
        Toast.makeText(this.activity, "\u5c4f\u853d\u6b64\u4eba", 0).show();
        this.activity.popWindow.dismiss();
    }
}
