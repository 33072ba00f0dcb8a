/*
 * Event object with one boolean flag, fixed at construction and read by isFlag.
 */
package com.evlera.etone.bean;

public class HelloMessage {

    private boolean flag;

    public HelloMessage(boolean flag) {
        this.flag = flag;
    }

    public boolean isFlag() {
        return flag;
    }
}
