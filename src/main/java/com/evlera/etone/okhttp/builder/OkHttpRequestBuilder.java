/*
 * Holds the url, tag, headers and params shared by the request builders.
 */
package com.evlera.etone.okhttp.builder;

import java.util.Map;

/**
 * 构造请求的类
 **/
public abstract class OkHttpRequestBuilder {
    protected String url;
    protected Object tag;
    protected Map<String, String> headers;
    protected Map<String, String> params;


}
