/*
 * Holds process-wide mutable login and device values; deviceModel is filled from Build.MODEL when
 * the class loads, and the rest start empty.
 */
package com.evlera.etone.constant;

import android.os.Build;

public class Parameters {

	public static String loginName = "";
	public static String loginPassword = "";
	public static String sessionToken = "";
	public static String deviceModel = Build.MODEL;
	public static String networkType = "";
	public static String deviceId = "";

}
