package com.evlera.etone.activity;

import android.content.DialogInterface;

class ChatActivity$25 implements DialogInterface.OnClickListener
{
    final ChatActivity activity;

    ChatActivity$25(ChatActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        // Cancel button: closes the dialog without touching stored messages.
        dialogInterface.dismiss();
    }
}
