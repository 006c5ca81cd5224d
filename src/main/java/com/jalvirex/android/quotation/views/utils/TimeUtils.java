/*
 * Static date helpers built on SimpleDateFormat. One checks whether the current time of day falls
 * in two trading windows; the others convert timestamps or date strings to display strings. Every
 * formatter is created per call and uses the default time zone.
 */
package com.jalvirex.android.quotation.views.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具类
 */

public class TimeUtils {

    /**
     * 是否在开市时间内
     *
     * @return
     */
    public static boolean isInPeriodOfTime() {

        SimpleDateFormat df = new SimpleDateFormat("HH:mm");//设置日期格式
        Date now = null;
        Date beginTimeMorning = null;
        Date endTimeMorning = null;
        Date beginTimeAfternoon = null;
        Date endTimeAfternoon = null;
        try {
            // Formatting and then parsing with HH:mm drops the date, so now and the four bounds
            // all fall on the same base day and compare by time of day only.
            now = df.parse(df.format(new java.util.Date()));// 当前时间

            beginTimeMorning = df.parse("9:00");
            endTimeMorning = df.parse("12:00");

            beginTimeAfternoon = df.parse("13:00");
            endTimeAfternoon = df.parse("16:30");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both windows exclude their ends: 9:00 and 12:00 fall outside the morning window, and
        // 12:59 falls in neither window.
        if (belongCalendar(now, beginTimeMorning, endTimeMorning)) {
            return true;
        }
        if (belongCalendar(now, beginTimeAfternoon, endTimeAfternoon)) {
            return true;
        }
        return false;
    }


    /**
     * 将时间戳转为时间
     */
    public static String timeStamp2Date(String seconds,String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // Appending three zeros turns seconds into milliseconds, so "1" becomes 1000; a
        // non-numeric string makes Long.valueOf throw NumberFormatException.
        String timeStr = seconds+"000";
        long timeLong = Long.valueOf(timeStr);
        return sdf.format(new Date(timeLong));
    }

    /**
     * 判断时间是否在时间段内
     *
     * @param nowTime
     * @param beginTime
     * @param endTime
     * @return
     */
    public static boolean belongCalendar(Date nowTime, Date beginTime, Date endTime) {
        // Any exception, such as a null date reaching setTime, is printed and yields false.
        try {
            //设置当前时间
            Calendar date = Calendar.getInstance();
            date.setTime(nowTime);

            //设置开始时间
            Calendar begin = Calendar.getInstance();
            begin.setTime(beginTime);

            //设置结束时间
            Calendar end = Calendar.getInstance();
            end.setTime(endTime);

            //处于开始时间之后，和结束时间之前的判断
            if (date.after(begin) && date.before(end)) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 返回系统当前时间(精确到秒)
     *
     * @return
     */
    public static String getStringDate() {
        Date currentTime = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat.format(currentTime);
    }

    public static String getStringDate(String ts) {
        SimpleDateFormat sdf  = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // Unlike timeStamp2Date, ts is read as milliseconds, not seconds.
        Date d                = new Date(Long.valueOf(ts));
        return sdf.format(d);
    }

    public static String getStringDate2(String str){
        String string = str;
        try {
            SimpleDateFormat sdf  = new SimpleDateFormat("yyyy-MM-dd");
            // If str does not parse as yyyy-MM-dd, the exception is printed and str is returned
            // unchanged.
            Date d          = sdf.parse(str);
            SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
            string = format.format(d);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return string;
    }
    /**
     * Gives the same output as the String overload, for a millisecond value already held as a
     * long.
     */
    public static String getStringDate(long ts){
        SimpleDateFormat sdf  = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date d                = new Date(ts);
        return sdf.format(d);
    }
}
