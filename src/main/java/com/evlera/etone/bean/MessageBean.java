package com.evlera.etone.bean;

/**
 * Posted when a greeting goes out; to is the greeted member's code.
 */
public class MessageBean {

    private String to;

    public MessageBean(String to) {
        this.to = to;
    }

    public String getTo() {
        return to;
    }
}
