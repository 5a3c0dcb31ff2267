/*
 * Stand-in for LogUtils of the maker's own library com.zt.lib, which is not to be had.
 * Logs through android.util.Log under the tag given to init.
 */
package com.zt.lib.util;

import android.util.Log;

public class LogUtils {

    private static boolean isDebug;
    private static String tag = "LogUtils";

    public static void init(boolean debug, String logTag) {
        isDebug = debug;
        tag = logTag;
    }

    public static void d(String msg) {
        if (isDebug) {
            Log.d(tag, msg);
        }
    }
}
