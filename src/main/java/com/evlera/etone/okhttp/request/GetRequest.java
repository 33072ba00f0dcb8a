/*
 * Holds url, tag and headers until build turns them into an OkHttp GET Request wrapped in a
 * RequestCall, ready to execute.
 */
package com.evlera.etone.okhttp.request;

import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;

/**
 * GET request; GetBuilder has already put the params into url.
 */
public class GetRequest {
    private String url;
    private Object tag;
    private Map<String, String> headers;

    public GetRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers) {
        this.url = url;
        this.tag = tag;
        this.headers = headers;
    }

    public RequestCall build() {
        Request.Builder builder = new Request.Builder().url(url).tag(tag);
        // With null headers the Request carries none of its own; Headers.of rejects null names or
        // values.
        if (headers != null) {
            builder.headers(Headers.of(headers));
        }
        return new RequestCall(builder.get().build());
    }
}
