/*
 * Handles the open-VIP button of the activity's dialog: it logs a ShowPayDialog Umeng event with
 * an entry attribute, opens the pay screen through gotoPayActiviity(0), sets freeMode to true and
 * closes the dialog.
 */
package com.evlera.etone.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class OpenVipListener implements View.OnClickListener
{
    final ChatActivity activity;

    OpenVipListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("entry", "\u804a\u5929\u754c\u9762");
        MobclickAgent.onEvent(this.activity, "ShowPayDialog", hashMap);
        this.activity.gotoPayActiviity(0);
        this.activity.freeMode = true;
        // dismiss, unlike cancel, does not fire the dialog's cancel listener, so
        // PayDialogCancelListener's saveChatBackRecord does not run on this path.
        this.activity.dialog.dismiss();
    }
}
