/*
 * Handles the clear-history menu item: it asks ChatActivity to show the confirm dialog and then
 * dismisses the activity's popWindow.
 */
package com.evlera.etone.activity;

import android.view.View;

class ClearHistoryClickListener implements View.OnClickListener
{
    final ChatActivity activity;

    ClearHistoryClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        this.activity.clearChatHistoryDialog();
        this.activity.popWindow.dismiss();
    }
}
