/*
 * Takes the picture path that CameraUtils hands back, wraps it in a one-element list and passes it
 * to ChatActivity.uploadHeadPicture with the arguments "0" and true.
 */
package com.evlera.etone.activity;

import com.evlera.etone.utils.CameraUtils;
import com.evlera.etone.utils.L;

import java.util.ArrayList;

class ChatPicturePathListener implements CameraUtils.CallBackDataListener
{
    final ChatActivity activity;

    ChatPicturePathListener(ChatActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onPathReceived(final String path) {
        // uploadHeadPicture takes a list, so even a single path goes into an ArrayList.
        final ArrayList<String> list = new ArrayList<String>();
        list.add(path);
        L.log("asker", "\u804a\u5929\u9875\u9762\u4e0a\u4f20\u7167\u7247\uff1a" + path);
        this.activity.uploadHeadPicture(list, "0", true);
    }
}
