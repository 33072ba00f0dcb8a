/*
 * Builds GET requests by appending URL-encoded params to the url as a query string before creating
 * a GetRequest.
 */
package com.evlera.etone.okhttp.builder;

import com.evlera.etone.okhttp.request.GetRequest;
import com.evlera.etone.okhttp.request.RequestCall;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Get请求构造类
 **/
public class GetBuilder extends OkHttpRequestBuilder {
    private String buildUrl(String url, Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        // The trailing ? or & is removed at the end, so params a=1 and b="x y" give url?a=1&b=x+y
        // in map order, and empty params leave just url.
        builder.append(url + "?");
        if (params != null && !params.isEmpty()) {
            for (String key : params.keySet()) {
                builder.append(key).append("=").append(encodeValue(params.get(key))).append("&");
            }

        }
        return builder.deleteCharAt(builder.length() - 1).toString();
    }

    private static String encodeValue(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }


    public GetBuilder url(String url) {
        this.url = url;
        return this;
    }

    public RequestCall build() {
        // Without params the url is used as given.
        if (params != null) {
            url = buildUrl(url, params);
        }
        return new GetRequest(url, tag, params, headers).build();
    }
}
