/*
 * Handles the HTTP response for a message sent by another user. The body string is logged and then
 * passed, with the pending message text, to the activity's handleVipMessage.
 */
package com.evlera.etone.activity;

import com.evlera.etone.okhttp.callback.Callback;
import com.evlera.etone.utils.L;

import okhttp3.Request;
import okhttp3.Response;

class OtherMessageCallback extends Callback {
    final ChatActivity activity;

    OtherMessageCallback(ChatActivity chatActivity) {
        activity = chatActivity;
    }

    @Override
    public Object parseResponse(Response response) throws Exception {
        String json = response.body().string();
        L.log("asker", "他人发来的消息的json数据:" + json);
        return json;
    }

    @Override
    public void onSuccess(Object o) {
        String json = o.toString();
        // pendingText is the activity field that ReceivedStanzaListener fills before it calls
        // fetchPersonalInfo. When that text is null or empty, the response is dropped and nothing
        // is shown.
        if (json != null && activity.pendingText != null && !activity.pendingText.equals(""))
            activity.handleVipMessage(json, activity.pendingText);
    }

    @Override
    public void onFailure(Request request, Exception e) {
        L.log("asker", "他人发来的消息请求失败:" + e);
    }
}
