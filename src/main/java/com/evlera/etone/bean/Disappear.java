/*
 * Wraps a Boolean flag: the constructor boxes a primitive, but setFlag can store null.
 */
package com.evlera.etone.bean;

public class Disappear {
    private Boolean flag;

    public Disappear(boolean flag) {
        this.flag = flag;
    }

    public Boolean getFlag() {
        return flag;
    }

    public void setFlag(Boolean flag) {
        this.flag = flag;
    }
}
