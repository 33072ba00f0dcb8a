/*
 * Helper that throws an IllegalArgumentException carrying the given message.
 */
package com.evlera.etone.okhttp.utils;

public class Exceptions {
    public static void throwIllegalArgument(String msg) {
        throw new IllegalArgumentException(msg);
    }
}
