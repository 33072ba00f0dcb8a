/*
 * When the picture dialog is cancelled, records that the image came from the back action and
 * uploads that log at once.
 */
package com.evlera.etone.activity;

import android.content.DialogInterface;

import com.evlera.etone.bean.ImageLog;
import com.evlera.etone.utils.L;

class ImageBackCancelListener implements DialogInterface.OnCancelListener {
    final ChatActivity activity;

    ImageBackCancelListener(ChatActivity chatActivity) {
        activity = chatActivity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        L.log("asker", "pic对话框消失了");
        // A fresh ImageLog replaces the activity's current one, so no earlier values go out with
        // this upload.
        activity.imageLog = new ImageLog();
        activity.imageLog.setImageFrom(ImageLog.imageFrom_back);
        activity.uploadImageLog(activity.imageLog);
    }
}
