package com.evlera.etone.bean;

/**
 * Sticky event with the free message count (freeMsg) from main/init.
 */
public class MessageCount {

    private String count;

    public MessageCount(String count) {
        this.count = count;
    }
}
