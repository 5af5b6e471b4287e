/*
 * Formats millisecond timestamps as strings in three fixed patterns, each in the device's default
 * time zone.
 */
package com.qualelin.guanjia.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public class DateUtil {

    public static String formatDateYYYYMMDDHHMMSS(long time) {
        return format("yyyyMMddHHmmss", time);
    }

    public static String formatDateYYYY_MM_DD_HH_MM(long time) {
        return format("yyyy-MM-dd HH:mm", time);
    }

    public static String formatDateYYYY_MM(long time) {
        return format("yyyy-MM", time);
    }

    private static String format(String pattern, long time) {
        // A new formatter is made on each call, so no SimpleDateFormat instance, which is not
        // thread-safe, is shared between threads.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
