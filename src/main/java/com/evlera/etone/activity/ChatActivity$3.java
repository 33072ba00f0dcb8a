package com.evlera.etone.activity;

import android.view.View;

class ChatActivity$3 implements View.OnClickListener
{
    final ChatActivity activity;

    ChatActivity$3(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        // Closes the dialog first, then hides rlFree with 4, View.INVISIBLE.
        this.activity.dialog.dismiss();
        this.activity.rlFree.setVisibility(4);
    }
}
