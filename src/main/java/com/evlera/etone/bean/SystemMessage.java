/*
 * Event object with one boolean flag, set at construction and read by isFlag.
 */
package com.evlera.etone.bean;

public class SystemMessage {

    private boolean flag;

    public SystemMessage(boolean flag) {
        this.flag = flag;
    }

    public boolean isFlag() {
        return flag;
    }
}
