/*
 * Classifies connectivity: getNetworkType returns 1 when Wi-Fi is connected or connecting,
 * otherwise 2 when mobile data is, otherwise 0. Wi-Fi is checked first, so a device with both
 * reports 1, and EtoneService treats 0 as no network.
 */
package com.evlera.etone.etonechatframe.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtil {

    /**
     * 1：Wifi，2：移动网络，0：无网络
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.State wifiState = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();//返回当前Wifi的连接状态的封装类
        if (wifiState == NetworkInfo.State.CONNECTED || wifiState == NetworkInfo.State.CONNECTING) {
            return 1;
        }
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo.State gprsState = mobileInfo == null ? null : mobileInfo.getState();//返回当前GPRS的连接状态的封装类
        return (gprsState == NetworkInfo.State.CONNECTED || gprsState == NetworkInfo.State.CONNECTING) ? 2 : 0;
    }
}
