/*
 * Turns millisecond and second values into display strings: clock-style durations, fixed
 * SimpleDateFormat patterns, and relative labels such as today, yesterday or a Chinese time-of-day
 * word. The fixed-pattern formatters take seconds, append "000" to the decimal text to get
 * milliseconds, and format with a new SimpleDateFormat in the default locale and time zone. If
 * anything throws, they print the stack trace and return an empty string.
 * getTimestampString(String) parses a yyyy-MM-dd HH:mm:ss string and hands the Date to
 * getTimestampString(Date). No state is shared between calls; each call builds its own formatter
 * and reads the current clock when it needs "now".
 */
package com.velbedex.witinvest.commonsdk.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * <pre>
 *     desc   : 时间帮助类
 * </pre>
 */
public class TimeHelper {

    /**
     * 将13位时间戳(毫秒)转换为10位时间戳(秒)
     * @param time 毫秒
     * @return 秒
     */
    public static long getThirteenTime(long time) {
        // Integer division truncates, so 12345 ms becomes 12 s.
        return time / 1000;
    }

    /**
     * 将毫秒数转换为 mm:ss 格式
     * @param time 毫秒
     * @return mm:ss
     */
    public static String getTime(int time) {
        int seconds = time / 1000;  //将毫秒数换算成秒
        int minutes = seconds / 60; //将秒数换算为分钟
        seconds = seconds % 60;     //求出分钟后剩余的秒数
        // Minutes are not capped at 59: 3,725,000 ms is 3725 s, which gives 62 minutes and 5
        // seconds, so it prints "62:05".
        return getNumber(minutes) + ":" + getNumber(seconds);
    }
    
    
    /**
     * 补0
     */
    private static String getNumber(int number) {
        // Pads single digits to two characters: 5 becomes "05" and 12 stays "12".
        return number < 10 ? "0" + number : String.valueOf(number);
    }

    /**
     * 音频播放时间
     *
     * @param time 秒
     * @return time 00:00:00
     */
    public static String formatDuration(long time) {
        // Zero or negative seconds return "00:00" at once instead of going through a format
        // string.
        if (time <= 0) return "00:00";
        else if (time < 60) {
            // Under a minute, 45 prints as "00:45".
            return String.format(Locale.getDefault(), "00:%02d", time % 60);
        } else if (time < 60 * 60) {
            // Under an hour, 125 is 2 minutes and 5 seconds, so it prints "02:05".
            return String.format(Locale.getDefault(), "%02d:%02d", time / 60, time % 60);
        } else {
            // An hour or more adds an hours field: 3725 is 1 hour with 125 s left, which is 2
            // minutes and 5 seconds, so it prints "01:02:05".
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", time / 3600, (time % 3600) / 60, time % 60);
        }
    }

    /**
     * 取得时间戳的表示字段
     * @param strDate yyyy-MM-dd HH:mm:ss 格式的时间
     */
    public static String getTimestampString(String strDate) {
        try {
            // Built on each call, so no formatter is shared; a string that does not parse is
            // caught below and yields an empty string.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = formatter.parse(strDate);
            return getTimestampString(date);
        } catch (Exception e){
            e.printStackTrace();
        }
        // Reached only when parsing or formatting threw.
        return "";
    }

    /**
     * 取得yyyy-MM-dd格式时间
     * @param time 秒
     */
    public static String getYYYY_MM_DD(int time){
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            // time + "000" gives text equal to seconds × 1000 without int multiplication, so 1
            // gives "1000", which is 1000 ms; -1 gives "-1000".
            return df.format(new Date(Long.valueOf(time + "000")));
        } catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }
    /**
     * 取得yyyy/MM格式时间
     * @param time 秒
     */
    public static String getYYYYSlashMM(int time){
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy/MM");
            return df.format(new Date(Long.valueOf(time + "000")));
        } catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 取得yyyy/MM/dd格式时间
     * @param time 秒
     */
    public static String getYYYYSlashMMDD(int time){
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
            return df.format(new Date(Long.valueOf(time + "000")));
        } catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 取得yyyy-MM格式时间
     * @param time 秒
     */
    public static String getYYYY_MM(int time){
        try {

            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM");
            return df.format(new Date(Long.valueOf(time + "000")));
        } catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 取得yyyy格式时间
     * @param time 秒
     */
    public static String getYYYY(int time){
        try {

            SimpleDateFormat df = new SimpleDateFormat("yyyy");
            return df.format(new Date(Long.valueOf(time + "000")));
        } catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 取得yyyy-MM-dd HH:mm格式时间
     * @param time 秒
     */
    public static String getYYYY_MM_DD_HH_MM(long time){
        try {

            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // The input must be seconds, since a value already in milliseconds would be scaled by
            // 1000 again.
            return df.format(new Date(Long.valueOf(time + "000")));
        } catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 取得yyyy.MM.dd HH:mm格式时间
     * @param time 秒
     */
    public static String getYYYYdMMdDD_HH_MM(long time){
        try {

            SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd HH:mm");
            return df.format(new Date(Long.valueOf(time + "000")));
        } catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 取得yyyy.MM.dd格式时间
     * @param time 秒
     */
    public static String getYYYYMMDD(int time){
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd");
            return df.format(new Date(Long.valueOf(time + "000")));
        } catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 取得MM月dd日格式时间
     * @param time 秒
     */
    public static String getMM_DD(int time){
        try {
            // 月 and 日 are literal characters in the pattern, between the zero-padded month and
            // day.
            SimpleDateFormat df = new SimpleDateFormat("MM月dd日");
            return df.format(new Date(Long.valueOf(time + "000")));
        } catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 取得MM-dd HH:mm格式时间
     *
     * @param time 秒
     */
    public static String getMM_DD_HH_MM(long time) {
        try {
            SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm");
            return df.format(new Date(Long.valueOf(time + "000")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 取得HH:mm格式时间
     * @param time 秒
     */
    public static String getHH_MM(int time){
        try {
            // HH is the 24-hour clock, so 17:05 prints as "17:05".
            SimpleDateFormat df = new SimpleDateFormat("HH:mm");
            return df.format(new Date(Long.valueOf(time + "000")));
        } catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 取得yyyy-MM-dd HH:mm格式时间
     * @param time 秒
     */
    public static String getYYYY_MM_DD_HH_SS(int time){
        try {
            // Uses the same pattern as getYYYY_MM_DD_HH_MM, so a given number of seconds formats
            // the same way in both.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            return df.format(new Date(Long.valueOf(time + "000")));
        } catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 取得yyyy/MM/dd HH:mm格式时间
     * @param time 秒
     */
    public static String getYYYYxMMxDDxHHxSS(int time){
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm");
            return df.format(new Date(Long.valueOf(time + "000")));
        } catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 内部处理进行时间戳表示字段的转换
     */
    public static String getTimestampString(Date date) {
        long time = date.getTime();

        Date current = new Date();
        long currentTime = current.getTime();

        // Subtracts today's elapsed hours, minutes and seconds (local time) from now, keeping the
        // milliseconds. At 10:15:30.250 it removes 36,930 s, which leaves 00:00:00.250 today.
        long currentZeroTime = currentTime - (current.getHours() * 60 * 60 + current.getMinutes() * 60 + current
                .getSeconds()) * 1000;


        // Anything from today's start onward, including future times, gets the 今天 prefix with
        // HH:mm.
        if (time >= currentZeroTime) {// 今天 00:00之后
            return String.format(Locale.CHINA, "%s%02d:%02d",
                    "今天", date.getHours(), date.getMinutes());
        } else if (time >= (currentZeroTime - 24 * 60 * 60 * 1000)) {
            // Covers the 86,400,000 ms before today's start; that product fits in an int.
            return String.format(Locale.CHINA, "%s%02d:%02d",
                    "昨天", date.getHours(), date.getMinutes());
        } else {
            // Older times show month, day and time with no year; getMonth is zero-based, hence the
            // +1.
            return String.format(Locale.CHINA, "%02d-%02d %02d:%02d",
                    date.getMonth() + 1,
                    date.getDate(),
                    date.getHours(),
                    date.getMinutes());
        }
    }

    /** 格式化时间
     *<br/>例如：
     * <br/>当天： 凌晨00:00，早上08:00，中午12:30 下午17:30 晚上21:00
     * <br/>昨天： 昨天 深夜03:30  昨天 下午13:30
     * <br/>前天: 星期 + 时段
     * <br/>今年更早: 01月30日 15:24
     * <br/>往年: 2014年02月11日 15:24
     */
    public static String timeLongToText(long timeLong) {

        // One formatter is reused: each branch below only switches its pattern, and timeLong
        // (milliseconds) is formatted once at the end.
        SimpleDateFormat format = new SimpleDateFormat();
        Calendar calendar = Calendar.getInstance();  //获取当前系统时间
        int nYear = calendar.get(Calendar.YEAR);    //获取当前年份
        int nMonth = calendar.get(Calendar.MONTH)+1; ///获取当前月份
        int nDay = calendar.get(Calendar.DAY_OF_MONTH); ///获取当前号数
        Date now = null;    //今天零点
        Date year = null;   //今年的第一天的日期
        try{
            format.applyPattern("yyyy-MM-dd");
            // Parsing today's year-month-day back gives today's local midnight.
            now = format.parse(nYear + "-" + nMonth + "-" +nDay);
            format.applyPattern("yyyy");
            // Parsing only the year gives 1 January 00:00 of this year, the cutoff for the pattern
            // that includes the year.
            year = format.parse(nYear+"");
        }catch (ParseException e){
            e.printStackTrace();
        }
        if (year.getTime() > timeLong) {
            // Before this year, the output is the full date with year and a 24-hour time.
            format.applyPattern("yyyy年MM月dd日 HH:mm");
        } else {
            // delta is milliseconds from today's midnight: positive means later today and negative
            // means earlier.
            long delta = timeLong - now.getTime();
            if (delta > 0) {
                // delta is ms since today's midnight: bounds 6h, 12h, 14.5h, 18h, 23h, 24h. HH is
                // a 24-hour clock, so 17:30 prints "下午17:30".
                if (delta <= 21600000) {
                    format.applyPattern("凌晨HH:mm");
                }else if (delta <= 43200000) {
                    format.applyPattern("早上HH:mm");
                } else if (delta <= 52200000) {
                    format.applyPattern("中午HH:mm");
                } else if (delta <= 64800000) {
                    format.applyPattern("下午HH:mm");
                } else if (delta <= 82800000) {
                    format.applyPattern("傍晚HH:mm");
                } else if (delta <= 86400000) {
                    format.applyPattern("深夜HH:mm");
                }
            } else if (delta > -1 * 86400000) { //昨天
                // After the absolute value, delta counts back from today's midnight, so smaller
                // values are later yesterday evening. hh is the 12-hour clock, so 23:30 prints as
                // "11:30".
                delta = Math.abs(delta);
                // The bounds are 1 h, 6 h, 9.5 h, 12 h, 18 h and 24 h back, that is, after 23:00,
                // 18:00, 14:30, 12:00, 06:00 and 00:00 yesterday.
                if (delta <= 3600000) {
                    format.applyPattern("昨天 深夜hh:mm");
                } else if (delta <= 21600000) {
                    format.applyPattern("昨天 傍晚hh:mm");
                } else if (delta <= 34200000) {
                    format.applyPattern("昨天 下午hh:mm");
                } else if (delta <= 43200000) {
                    format.applyPattern("昨天 中午hh:mm");
                } else if (delta <= 64800000) {
                    format.applyPattern("昨天 早上hh:mm");
                } else if (delta <= 86400000) {
                    format.applyPattern("昨天 凌晨hh:mm");
                }
            }else if(delta > -1 * 86400000*2){
                // This branch covers 24 to 48 hours before today's midnight; E prints the
                // day-of-week name in the default locale.
                delta = Math.abs(delta);
                // 86400000*1.5 below is double arithmetic, so delta is widened to double for that
                // one comparison.
                if (delta <= 7200000) {
                    format.applyPattern("E 深夜hh:mm");
                } else if (delta <= 43200000) {
                    format.applyPattern("E 傍晚hh:mm");
                } else if (delta <= 68400000) {
                    format.applyPattern("E 下午hh:mm");
                } else if (delta <= 86400000) {
                    format.applyPattern("E 中午hh:mm");
                } else if (delta <= 86400000*1.5) {
                    format.applyPattern("E 早上hh:mm");
                } else if (delta <= 86400000*2) {
                    format.applyPattern("E 凌晨hh:mm");
                }
            }
            else {
                // Earlier this year but more than two days back, the output is month and day with
                // a 24-hour time and no year.
                format.applyPattern("MM月dd日 HH:mm");
            }
        }
        // format(Object) takes the boxed Long and treats it as epoch milliseconds.
        return format.format(timeLong);
    }

    /**
     *  判断是否在3天之内
     * @param time   间隔时间(秒)
     * */
    public static boolean isSurplus3Day(long time) {
        long day = time / (24 * 3600);
        // Whole days come from integer division: 345,599 s gives 3, so true, while 345,600 s gives
        // 4, so false. Zero or negative input is always false.
        return day <= 3 && time > 0;
    }

    /**
     * 间隔时间转换
     * @param time     间隔时间(秒)
     */
    public static String formatDateTime2Day(long time) {
        long day = time / (24 * 3600);
        long hour = (time % (24 * 3600)) / 3600;
        long minute = (time % 3600) / 60;
        long second = time % 60;
        // Only the day count reaches the result. Days up to 3 print one higher, so 0 to 86,399 s
        // gives "1天" and 3 days gives "4天", while 4 days also gives "4天".
        return (day <= 3 ? day + 1 : day) + "天";
    }


    /**
     * 获取指定时间是星期几<br>
     *
     * @param time 秒
     * @return 指定时间是星期几
     */
    public static String getWeek(long time) {

        Calendar c = Calendar.getInstance();
        // The input is seconds; time*1000 is long arithmetic, and Calendar uses the default time
        // zone.
        c.setTime(new Date(time*1000));
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH)+1; ///获取当前月份
        int nDay = c.get(Calendar.DAY_OF_MONTH); ///获取当前号数

        String week;
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so 7 falls to the default and gives
        // 周六.
        switch (c.get(Calendar.DAY_OF_WEEK)) {
            case 1:
                week = "周日";
                break;
            case 2:
                week = "周一";
                break;
            case 3:
                week = "周二";
                break;
            case 4:
                week = "周三";
                break;
            case 5:
                week = "周四";
                break;
            case 6:
                week = "周五";
                break;
            default:
                week = "周六";
                break;
        }
        return week;
    }


}
