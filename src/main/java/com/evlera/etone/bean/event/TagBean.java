/*
 * Event carrying one int count, read through getCount, with no setter.
 */
package com.evlera.etone.bean.event;

public class TagBean {

    private int count;

    public int getCount() {
        return count;
    }
}
