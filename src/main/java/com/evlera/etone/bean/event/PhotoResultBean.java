/*
 * Event carrying one url string, read through getUrl, with no setter.
 */
package com.evlera.etone.bean.event;

public class PhotoResultBean {

    private String url;

    public String getUrl() {
        return url;
    }
}
