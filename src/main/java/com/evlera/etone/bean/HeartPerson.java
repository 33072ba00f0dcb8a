/*
 * Pairs a boolean flag with a target string to; the constructor sets both, and isFlag is the
 * getter for the boolean.
 */
package com.evlera.etone.bean;

public class HeartPerson {

    private boolean flag;
    private String to;

    public HeartPerson(boolean flag, String to) {
        this.flag = flag;
        this.to = to;
    }

    public String getTo() {
        return to;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setTo(String to) {
        this.to = to;
    }
}
