package com.android.thinkive.framework.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time strings of the speed-test records ("yyyy-MM-dd HH:mm:ss").
 */
public class TimeUtils {

    private static SimpleDateFormat defaultFormat() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    }

    public static String getNowString() {
        return getNowString(defaultFormat());
    }

    public static String getNowString(SimpleDateFormat format) {
        return format.format(new Date());
    }

    public static Date getNowDate() {
        return new Date();
    }

    /** The date of a "yyyy-MM-dd HH:mm:ss" string, null when it can't be read. */
    public static Date string2Date(String time) {
        try {
            return defaultFormat().parse(time);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /** The date of the string moved by timeSpan units of unit milliseconds. */
    public static Date getDate(String time, long timeSpan, int unit) {
        Date date = string2Date(time);
        return date == null ? null : new Date(date.getTime() + timeSpan * unit);
    }
}
