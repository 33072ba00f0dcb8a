/*
 * Runs when the dialog it is attached to is cancelled rather than dismissed. It logs a
 * CancelPayDialog Umeng event with the same entry attribute as the open-VIP path, then calls
 * saveChatBackRecord.
 */
package com.evlera.etone.activity;

import android.content.DialogInterface;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class PayDialogCancelListener implements DialogInterface.OnCancelListener
{
    final ChatActivity activity;

    PayDialogCancelListener(ChatActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onCancel(final DialogInterface dialogInterface) {
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("entry", "\u804a\u5929\u754c\u9762");
        MobclickAgent.onEvent(this.activity, "CancelPayDialog", hashMap);
        this.activity.saveChatBackRecord();
    }
}
