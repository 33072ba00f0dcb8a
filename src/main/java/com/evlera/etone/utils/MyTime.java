/*
 * Formats a millisecond timestamp as a 24-hour time in the default time zone, e.g. 13:05.
 */
package com.evlera.etone.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MyTime {

    /**
     * Time of day as "HH:mm".
     */
    public static String formatTime(long time) {
        return new SimpleDateFormat("HH:mm").format(new Date(time));
    }
}
