/*
 * Holds one boolean debug switch, read only through isDebug, with no setter.
 */
package com.evlera.etone.bean;

public class IsDebug {

    private boolean isDebug;

    public boolean isDebug() {
        return isDebug;
    }
}
