/*
 * Negative-button handler for the confirmation dialog built by clearChatHistoryDialog.
 * ClearHistoryConfirmListener on the positive button is the one that deletes this session's rows.
 */
package com.evlera.etone.activity;

import android.content.DialogInterface;

class ClearHistoryCancelListener implements DialogInterface.OnClickListener
{
    final ChatActivity activity;

    ClearHistoryCancelListener(ChatActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        // Cancel button: closes the dialog without touching stored messages.
        dialogInterface.dismiss();
    }
}
