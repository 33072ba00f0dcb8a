package com.evlera.etone.bean;

/**
 * Event: a like was added for the member whose code is to.
 */
public class HeartAdd {

    private String to;

    public String getTo() {
        return to;
    }
}
