/*
 * Holds an int count set through setCount; no getter exists here.
 */
package com.evlera.etone.bean;

public class RedPointBean {

    private int count;

    public void setCount(int count) {
        this.count = count;
    }
}
