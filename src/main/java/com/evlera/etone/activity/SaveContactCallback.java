/*
 * Logs the JSON body returned by the save-contact request, and logs the exception message when the
 * request fails. The parsed result is not used.
 */
package com.evlera.etone.activity;

import com.evlera.etone.okhttp.callback.Callback;
import com.evlera.etone.utils.L;

import okhttp3.Request;
import okhttp3.Response;

class SaveContactCallback extends Callback {
    final ChatActivity activity;

    SaveContactCallback(ChatActivity chatActivity) {
        activity = chatActivity;
    }

    @Override
    public Object parseResponse(Response response) throws Exception {
        String json = response.body().string();
        L.log("asker", "ChatActivity  saveContact 请求的json数据是：" + json);
        return json;
    }

    /**
     * Left empty on purpose: a successful response needs no further handling.
     */
    @Override
    public void onSuccess(Object o) {

    }

    @Override
    public void onFailure(Request request, Exception e) {
        L.log("asker", "ChatActivity  saveContact 请求的数据失败：" + e.getMessage());
    }
}
