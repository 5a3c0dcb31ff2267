package com.norsalia.dispatch.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in one SharedPreferences file. Every value is stored as a String.
 */
public class SPreUtils {

    private static final String FILE_NAME = "dispatch_data";

    public static void setParam(Context context, String key, Object object) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        sp.edit().putString(key, String.valueOf(object)).apply();
    }

    /**
     * Returns the stored String, or defaultObject when the key was never set.
     */
    public static Object getParam(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (!sp.contains(key)) {
            return defaultObject;
        }
        return sp.getString(key, null);
    }
}
