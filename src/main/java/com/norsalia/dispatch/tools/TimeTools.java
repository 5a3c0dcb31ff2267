package com.norsalia.dispatch.tools;

/**
 * 时间转换
 */
public class TimeTools {

    /**
     * Milliseconds as "HH:mm:ss", e.g. 330000 gives "00:05:30". Hours are not wrapped at 24.
     */
    public static String getCountTimeByLong(long millis) {
        long totalSeconds = millis / 1000;
        long hour = totalSeconds / 3600;
        long minute = totalSeconds / 60 % 60;
        long second = totalSeconds % 60;
        return String.format("%02d:%02d:%02d", hour, minute, second);
    }
}
