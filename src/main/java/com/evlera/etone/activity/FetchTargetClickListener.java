/*
 * On a click, calls the activity's fetchChatTarget and then dismisses the activity's current
 * dialog.
 */
package com.evlera.etone.activity;

import android.view.View;

class FetchTargetClickListener implements View.OnClickListener {
    final ChatActivity activity;

    FetchTargetClickListener(ChatActivity chatActivity) {
        activity = chatActivity;
    }

    @Override
    public void onClick(View v) {
        activity.fetchChatTarget();
        activity.dialog.dismiss();
    }
}
