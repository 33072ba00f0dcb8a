/*
 * Wraps one boolean that is given at construction, can be changed later through setIsNone, and is
 * read back through isNone.
 */
package com.evlera.etone.bean;

public class NoneMessage {
    private boolean isNone ;

    public NoneMessage(boolean isNone) {
        this.isNone = isNone;
    }

    public boolean isNone() {
        return isNone;
    }

    public void setIsNone(boolean isNone) {
        this.isNone = isNone;
    }
}
