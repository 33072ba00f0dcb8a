/*
 * Opens ReportActivity from the chat popup menu, then dismisses ChatActivity's popWindow once the
 * start call has been made.
 */
package com.evlera.etone.activity;

import android.content.Intent;
import android.view.View;

class ReportClickListener implements View.OnClickListener
{
    final ChatActivity activity;

    ReportClickListener(ChatActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        this.activity.startActivity(new Intent(this.activity, ReportActivity.class));
        this.activity.popWindow.dismiss();
    }
}
