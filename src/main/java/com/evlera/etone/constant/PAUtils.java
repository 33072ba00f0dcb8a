/*
 * Looks up a string in the pa.json asset, reading and parsing the file again on every call.
 */
package com.evlera.etone.constant;

import android.content.Context;

import com.evlera.etone.utils.AssetsUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取pa.json的utils
 */
public class PAUtils {

    public static String getPaValue(String key, Context context) {

        String paJsonString = AssetsUtils.readAssetFile(context, "pa.json");
        try {
            JSONObject jsonObject = new JSONObject(paJsonString);
            if (jsonObject.has(key)) {
                return jsonObject.getString(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A missing key and unparsable JSON both yield the string "0", so a caller cannot tell
        // them apart from a stored "0".
        return "0";
    }
}
