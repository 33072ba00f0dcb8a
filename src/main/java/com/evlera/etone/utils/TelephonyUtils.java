/*
 * Returns the device identifier from the telephony service, or an empty string when the service
 * reports null or an empty id.
 */
package com.evlera.etone.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class TelephonyUtils {

    /**
     * 获取设备id
     */
    public static String getDeviceId(Context ctx) {
        TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        String id = telephonyManager.getDeviceId();
        if (id != null && id.length() > 0) {
            return id;
        } else {
            return "";
        }
    }
}
