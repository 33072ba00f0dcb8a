/*
 * Event carrying one public message body string, which the constructor sets.
 */
package com.evlera.etone.bean.event;

public class SystemBody {

    public String body = null;

    public SystemBody(String body) {
        this.body = body;
    }
}
