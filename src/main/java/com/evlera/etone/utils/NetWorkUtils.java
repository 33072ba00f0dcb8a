package com.evlera.etone.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetWorkUtils {

	public static String getNetworkType(Context context){
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo info = cm.getActiveNetworkInfo();
		// With no active network, or one that is not available, the result is "NO".
		if (info != null && info.isAvailable()) {
			if (info.getType() == ConnectivityManager.TYPE_WIFI) {
				return "WIFI";
			} else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
				int type = info.getSubtype();
				L.debug("asker", "网络类型"+type);
				switch (type) {
					case TelephonyManager.NETWORK_TYPE_EVDO_B:
					case TelephonyManager.NETWORK_TYPE_HSPAP:
					case TelephonyManager.NETWORK_TYPE_HSPA:
					case TelephonyManager.NETWORK_TYPE_HSDPA:
					case TelephonyManager.NETWORK_TYPE_EVDO_A:
					case TelephonyManager.NETWORK_TYPE_EHRPD:
					case TelephonyManager.NETWORK_TYPE_HSUPA:
					case TelephonyManager.NETWORK_TYPE_UMTS:
						return "3G";
					case TelephonyManager.NETWORK_TYPE_LTE:
					case 18:
					return "4G";
					case TelephonyManager.NETWORK_TYPE_IDEN:
					case TelephonyManager.NETWORK_TYPE_CDMA:
					case TelephonyManager.NETWORK_TYPE_EDGE:
					case TelephonyManager.NETWORK_TYPE_1xRTT:
					case TelephonyManager.NETWORK_TYPE_GPRS:
					return "2G";
					case TelephonyManager.NETWORK_TYPE_UNKNOWN:
					// An unknown subtype also gives "NO", the same as no network.
					return "NO";
					// Subtypes not listed, and active networks that are neither Wi-Fi nor mobile,
					// give "UNKNOWN".
					default:
						return "UNKNOWN";
				}
			} else {
				return "UNKNOWN";
			}
		}
		return "NO";
	}
}
