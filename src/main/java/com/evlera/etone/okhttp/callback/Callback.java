package com.evlera.etone.okhttp.callback;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Result callback of OkHttpUtils.execute, which calls parseResponse on the network thread and
 * onResponse or onError, then onAfter, on the main thread. Subclasses in the app override other
 * names for the same steps, so each step hands on to its other name by default:
 * parseResponse -> parseNetworkResponse -> parseBody, onResponse -> onSuccess -> handleResult,
 * onError -> onFailure -> handleError.
 */
public abstract class Callback<T> {

    public static Callback DEFAULT = new Callback() {
    };

    public T parseResponse(Response response) throws Exception {
        return parseNetworkResponse(response);
    }

    public T parseNetworkResponse(Response response) throws Exception {
        return parseBody(response);
    }

    public T parseBody(Response response) throws Exception {
        return null;
    }

    public void onResponse(T response) {
        onSuccess(response);
    }

    public void onSuccess(T response) {
        handleResult(response);
    }

    public void handleResult(T response) {
    }

    public void onError(Request request, Exception e) {
        onFailure(request, e);
    }

    public void onFailure(Request request, Exception e) {
        handleError(request, e);
    }

    public void handleError(Request request, Exception e) {
    }

    public void onAfter() {
    }

    /**
     * Download progress from 0 to 1, on the main thread (FileCallBack).
     */
    public void onProgress(float progress) {
    }
}
