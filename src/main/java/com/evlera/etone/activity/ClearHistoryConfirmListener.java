/*
 * Runs when a button of the clear-history dialog is clicked. It ignores which button it was,
 * deletes every SmsProvider row of the current chat session, signals the activity's handler with
 * message 200 and closes the dialog.
 */
package com.evlera.etone.activity;

import android.content.DialogInterface;

import com.evlera.etone.provider.SmsProvider;

class ClearHistoryConfirmListener implements DialogInterface.OnClickListener
{
    final ChatActivity activity;

    ClearHistoryConfirmListener(ChatActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        // Rows are keyed by the session id selfAccount + "_" + partnerAccount, e.g. "me_you@host".
        this.activity.getContentResolver().delete(SmsProvider.SMS_URI, "session_id = ?", new String[] { this.activity.selfAccount + "_" + this.activity.partnerAccount });
        // The delete runs before this message is sent, so whatever the handler does for 200 sees
        // the history already removed.
        this.activity.handler.sendEmptyMessage(200);
        dialogInterface.dismiss();
    }
}
