package com.evlera.etone.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtils {

	/**
	 * 得到设备屏幕的宽度
	 */
	public static int getScreenWidth(Context context){
		WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);  
		DisplayMetrics outMetrics = new DisplayMetrics();  
		// Values are in pixels for the current orientation, so width and height swap when the
		// screen rotates.
		manager.getDefaultDisplay().getMetrics(outMetrics);  
		return outMetrics.widthPixels;  
	}

	/**
	 * 得到设备屏幕的高度
	 */
	public static int getScreenHeight(Context context){
		WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);  
		DisplayMetrics outMetrics = new DisplayMetrics();  
		manager.getDefaultDisplay().getMetrics(outMetrics);  
		return outMetrics.heightPixels;
	}
}
