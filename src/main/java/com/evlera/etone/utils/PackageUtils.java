/*
 * Hands an APK path to the system installer through an ACTION_VIEW intent with the APK MIME type;
 * FLAG_ACTIVITY_NEW_TASK lets the call work from a context that is not an Activity.
 */
package com.evlera.etone.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class PackageUtils {

    /**
     * Opens the system installer for the APK file at path.
     */
    public static void installApk(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
