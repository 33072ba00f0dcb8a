package com.evlera.etone.bean.event;

/**
 * Event: someone liked the user; from is the sender's JID.
 */
public class HeartBeat {

    private String from;
    private String body;

    public HeartBeat(String from, String body) {
        this.from = from;
        this.body = body;
    }

    public String getFrom() {
        return from;
    }

    public String getBody() {
        return body;
    }
}
