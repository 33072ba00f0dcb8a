/*
 * A TimerTask that copies the "pic" preference into ChatActivity.headPicture, using "" when it is
 * unset; it runs on the Timer's thread rather than the UI thread.
 */
package com.evlera.etone.activity;

import com.evlera.etone.utils.PreferenceUtils;

import java.util.TimerTask;

class LoadHeadPictureTask extends TimerTask
{
    final ChatActivity activity;

    LoadHeadPictureTask(ChatActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        this.activity.headPicture = PreferenceUtils.getString(this.activity, "pic", "");
    }
}
