/*
 * Reads bundled asset files into strings.
 */
package com.evlera.etone.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AssetsUtils {

    /**
     * Whole asset file as UTF-8 text; "" when it cannot be read.
     */
    public static String readAssetFile(Context context, String fileName) {
        StringBuilder builder = new StringBuilder();
        // An IOException from open or read is printed and whatever was read so far is returned, so
        // a missing file gives an empty string.
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), "UTF-8"));
            int ch;
            // Reads one char at a time; the BufferedReader keeps each read from reaching the asset
            // stream directly.
            while ((ch = reader.read()) != -1) {
                builder.append((char) ch);
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }
}
