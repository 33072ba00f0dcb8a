/*
 * Pairs a built Request with the OkHttp Call that runs it; execute and cancel both go through
 * OkHttpUtils' shared instance.
 */
package com.evlera.etone.okhttp.request;

import com.evlera.etone.okhttp.OkHttpUtils;
import com.evlera.etone.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Request;

/**
 * One built request and its okhttp Call, made on first use.
 */
public class RequestCall {
    private Request request;
    private Call call;

    public RequestCall(Request request) {
        this.request = request;
    }

    public Request getRequest() {
        return request;
    }

    public Call getCall() {
        // The Call is built once and cached, so later getCall and cancel calls act on the same
        // Call.
        if (call == null) {
            call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
        }
        return call;
    }

    public void execute(Callback callback) {
        OkHttpUtils.getInstance().execute(this, callback);
    }

    public void cancel() {
        getCall().cancel();
    }
}
