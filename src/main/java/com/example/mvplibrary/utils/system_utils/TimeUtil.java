/*
 * Static helpers that turn millisecond timestamps into SimpleDateFormat strings and back, and
 * compare two timestamps. Each call builds a fresh SimpleDateFormat with the default locale and
 * time zone, so calls share no formatter state. Parse failures are caught and turned into a
 * fallback value instead of being thrown.
 */
package com.example.mvplibrary.utils.system_utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具：时间戳单位为毫秒，格式为SimpleDateFormat格式（如 yyyy-MM-dd、yyyyMMddHHmmss）
 */
public class TimeUtil {

    /**
     * 24*60*60 is computed as int (86400) and then widened by the 1000L factor, giving 86,400,000.
     */
    private static final long ONE_DAY = 24 * 60 * 60 * 1000L;

    /**
     * 当前时间戳（毫秒）
     */
    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * 当前时间（毫秒）
     */
    public static long getInTime() {
        return System.currentTimeMillis();
    }

    /**
     * 时间戳转字符串，例：getLongToString(0L, "yyyy") 在东八区为 "1970"
     */
    public static String getLongToString(long time, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(time));
    }

    /**
     * 字符串转时间戳，无法解析时返回0
     */
    public static long getStringToLong(String time, String format) {
        try {
            return new SimpleDateFormat(format, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            // The failure value 0 is the same number as the epoch instant itself.
            return 0;
        }
    }

    /**
     * 字符串换格式，例："2023-05","yyyy-MM","MM" 得 "05"；无法解析时返回原字符串
     */
    public static String getStringToString(String time, String fromFormat, String toFormat) {
        try {
            Date date = new SimpleDateFormat(fromFormat, Locale.getDefault()).parse(time);
            return new SimpleDateFormat(toFormat, Locale.getDefault()).format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return time;
        }
    }

    /**
     * 两个时间戳相差的整天数（不足一天为0）
     */
    public static long getDistanceTime(long time1, long time2) {
        // Counts whole elapsed 24-hour spans, not calendar boundaries: 23:00 to 01:00 the next day
        // gives 0, and 36 hours gives 129,600,000 / 86,400,000 = 1; abs makes argument order
        // irrelevant.
        return Math.abs(time2 - time1) / ONE_DAY;
    }

    /**
     * 两个时间戳是否在同一天
     */
    public static boolean isSameDay(long time1, long time2) {
        // Both calendars use the default time zone, so this means the same local calendar day;
        // YEAR is compared too so day 5 of two different years stays apart.
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }
}
