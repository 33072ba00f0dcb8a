package com.evlera.etone.utils;

import android.os.Environment;

import java.io.File;

/**
 * 
 * @ClassName: SDCardUtils
 * @Description: 路径
 *
 */
public class SDCardUtils {


    /**
     *
     * 功能描述：判断sdcard是否存在
     */
    public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     *
     * 功能描述：sdcard根路径
     */
    public static String getSdCardPath() {

        File sdDir = Environment.getExternalStorageDirectory();

        // Ends with a separator. java.io.File collapses the doubled slash this makes in
        // getApkDirectory.
        return sdDir.getAbsolutePath() + File.separator;
    }

    /**
     *
     * 功能描述：文件存放路径
     */
    public static String getApkDirectory() {
        // Stays empty when storage is not mounted; callers must check for "".
        String path = "";
        if (isSdCardMounted()) {
            File dir = new File(getSdCardPath() + "/weilian/apk");
            if (!dir.exists())
                dir.mkdirs();
            path = dir.getPath();
        }
        return path;
    }
}
