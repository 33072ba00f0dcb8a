package com.evlera.etone.utils;

import android.content.Context;

import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    private static final String[] CONSTELLATIONS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
    /**
     * First day of the next sign in each month: Aquarius from Jan 20, Pisces from Feb 19, ...
     */
    private static final int[] EDGE_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    /**
     * Full years from birthday until today.
     */
    public static int getAge(Date birthday, Context context) {
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH) || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }

    /**
     * Constellation name for a month (1-12) and day.
     */
    public static String getConstellation(Integer month, Integer day) {
        return day < EDGE_DAYS[month - 1] ? CONSTELLATIONS[month - 1] : CONSTELLATIONS[month];
    }

    /**
     * Hex digits of each char of s, e.g. "ab" gives "6162".
     */
    public static String stringToHex(String s) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            builder.append(Integer.toHexString(s.charAt(i)));
        }
        return builder.toString();
    }
}
