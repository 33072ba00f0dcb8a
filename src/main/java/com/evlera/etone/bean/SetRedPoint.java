/*
 * Event with a red-dot count fixed at construction and read by getRedCount.
 */
package com.evlera.etone.bean;

public class SetRedPoint {

    private int redCount;

    public SetRedPoint(int redCount) {
        this.redCount = redCount;
    }

    public int getRedCount() {
        return redCount;
    }
}
