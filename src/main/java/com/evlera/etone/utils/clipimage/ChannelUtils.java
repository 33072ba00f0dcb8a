/*
 * Reads the UMENG_CHANNEL value from the application's manifest meta-data and returns "4" when the
 * key is absent or the lookup fails.
 */
package com.evlera.etone.utils.clipimage;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 友盟的渠道统计
 *
 */
public class ChannelUtils {

    /**
     * 得到渠道，未配置时返回默认渠道
     */
    public static String getChannel(Context ctx) {
        String channel = getMetaData(ctx, "UMENG_CHANNEL");
        if (channel == null)
            channel = "4";
        return channel;
    }

    /**
     * 得到application中的meta-data信息
     */
    private static String getMetaData(Context ctx, String key) {
        String msg = null;
        PackageManager pm;
        try {
            pm = ctx.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(ctx.getPackageName(),
                    PackageManager.GET_META_DATA);
            // Any exception during this lookup is swallowed, leaving msg null so getChannel uses
            // its default; a non-string value is turned into text through toString.
            Object obj = appInfo.metaData.get(key);
            if (obj != null)
                msg = obj.toString();
        } catch (Exception e) {
        }
        return msg;
    }
}
