/*
 * Handles the HTTP response for the activity's handleAiBiResult call. parseResponse reads the body
 * as a string and logs it. onSuccess passes that string to handleAiBiResult. onFailure shows an
 * error toast on the activity and logs the exception message.
 */
package com.evlera.etone.activity;

import com.evlera.etone.okhttp.callback.Callback;
import com.evlera.etone.utils.L;
import com.evlera.etone.utils.T;

import okhttp3.Request;
import okhttp3.Response;

class AiBiCallback extends Callback {
    final ChatActivity activity;

    AiBiCallback(ChatActivity chatActivity) {
        activity = chatActivity;
    }

    @Override
    public Object parseResponse(Response response) throws Exception {
        String json = response.body().string();
        L.log("asker", "爱币接口的数据：" + json);
        return json;
    }

    @Override
    public void onSuccess(Object o) {
        String json = o.toString();
        // A non-null result is always the body string returned by parseResponse, so
        // handleAiBiResult receives the raw, unparsed response text.
        if (json != null)
            activity.handleAiBiResult(json);
    }

    @Override
    public void onFailure(Request request, Exception e) {
        T.showToast(activity, "系统错误，请稍后重试！");
        L.log("asker", "爱币接口的数据错误：" + e.getMessage());
    }
}
