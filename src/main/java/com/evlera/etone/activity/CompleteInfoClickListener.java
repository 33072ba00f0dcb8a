/*
 * On a click, calls the activity's startCompleteInfo and then dismisses the activity's current
 * dialog.
 */
package com.evlera.etone.activity;

import android.view.View;

class CompleteInfoClickListener implements View.OnClickListener {
    final ChatActivity activity;

    CompleteInfoClickListener(ChatActivity chatActivity) {
        activity = chatActivity;
    }

    @Override
    public void onClick(View v) {
        activity.startCompleteInfo();
        activity.dialog.dismiss();
    }
}
