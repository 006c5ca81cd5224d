/*
 * Formats dates as strings with a fixed or caller-chosen pattern. It also converts minute counts
 * to and from zero-padded hour:minute text, tests yyyyMMdd strings for the first of the month or a
 * Monday, and maps a millisecond timestamp plus a board code to a refresh decision or a
 * market-state label. The format helpers share one static SimpleDateFormat, and each call resets
 * its pattern before formatting; the other methods build their own formatters. getTimeByMinute
 * runs formatDuration and then normalizeTime. The two market methods read the clock as HH:mm in
 * the default time zone and switch on the hour, with "HK" following its own timetable.
 */
package jalvirex.com.push_ui_lib.core.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressWarnings("all")
public class DateUtils {
    /**
     * Market-state labels; showABPanState returns strings equal to the first four, written there
     * as literals.
     */
    public static final String STATE_NOT_OPEN = "未开盘";
    public static final String STATE_TRADING = "交易中";
    public static final String STATE_LUNCH_BREAK = "午间休市";
    public static final String STATE_CLOSED = "已收盘";
    public static final String STATE_CLOSING_AUCTION = "收市竞价";
    /**
     * Shared by getDay, getMouth, getYear and getDateString; each applies its own pattern just
     * before format, so a pattern left by an earlier call never shapes the next result.
     */
    private static SimpleDateFormat formatter = new SimpleDateFormat();

    /**
     * @Title: getDay
     * @Description: 获取日期day
     * @param date
     * @return String
     */
    public static String getDay(Date date) {
        formatter.applyPattern("dd");
        return formatter.format(date);
    }

    /**
     * @Title: getMouth
     * @Description: 获取日期mouth
     * @param date
     * @return String
     */
    public static String getMouth(Date date) {
        formatter.applyPattern("MM");
        return formatter.format(date);
    }

    /**
     * @Title: getYear
     * @Description: 获取日期year
     * @param date
     * @return String
     */
    public static String getYear(Date date) {
        formatter.applyPattern("yyyy");
        return formatter.format(date);
    }

    /**
     * @Title: getDay
     * @Description: 获取当前日期的day
     * @return String
     */
    public static String getDay() {
        Date date = new Date();
        return getDay(date);
    }

    /**
     * @Title: getMouth
     * @Description: 获取当前日期的mouth
     * @return String
     */
    public static String getMouth() {
        Date date = new Date();
        return getMouth(date);
    }

    /**
     * @Title: getYear
     * @Description: 获取当前日期的year
     * @return String
     */
    public static String getYear() {
        Date date = new Date();
        return getYear(date);
    }


    /***
     * @param date
     * @param pattern
     * @return String
     * @Description 按指定格式格式化日期
     */
    public static String getDateString(Date date, String pattern) {
        // The pattern uses SimpleDateFormat syntax; an invalid pattern makes applyPattern throw
        // IllegalArgumentException.
        formatter.applyPattern(pattern);
        return formatter.format(date);
    }

    /**
     * @param pattern
     * @return String
     * @Description 按指定格式格式化当前日期
     */
    public static String getDateString(String pattern) {
        Date date = new Date();
        return getDateString(date, pattern);
    }

    /**
     * @Title: toDate
     * @Description: long类型转时间
     * @param lo
     * @return Date
     */
    public static Date toDate(long lo) {
        return new Date(lo);
    }


    /**
     * @Title: getTimeByMinute
     * @Description: 根据分钟数，获取对应的时间字符串
     * @param mins
     * @return String
     */
    public static String getTimeByMinute(int mins) {
        // Minutes become milliseconds, are split into hours and minutes, then padded; e.g. 125
        // gives 7,500,000 ms, then "2:5", then "02:05".
        return normalizeTime(formatDuration(mins * 60 * 1000));
    }

    /**
     * Splits a millisecond count into whole hours and leftover minutes, dropping seconds and
     * milliseconds; the output is unpadded, e.g. 3,600,000 ms gives "1:0".
     */
    private static String formatDuration(int millis) {
        int second = millis / 1000;//毫秒->秒
        int minute = 0;
        int hour = 0;
        // Under 60 seconds, minute stays 0, so anything shorter than a minute yields "0:0".
        if (second >= 60) {
            minute = second / 60; //总分钟数
            second = second % 60; //剩余秒数
        }
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }

        return hour + ":" + minute;
    }

    /**
     * 修正时间，不足两位的补0，例如 9:5 变成 09:05
     *
     * @param str
     * @return
     */
    private static String normalizeTime(String str) {
        // Input without a colon returns this empty string.
        String result = "";
        String[] parts = str.split(":");

        if (parts.length > 1) {
            String hour = parts[0];
            String minute = parts[1];

            // Only values under 10 are padded, so "0:0" becomes "00:00" and "12:30" is unchanged;
            // non-numeric parts throw NumberFormatException.
            if (Integer.parseInt(hour) < 10) {
                hour = "0" + hour;
            }

            if (Integer.parseInt(minute) < 10) {
                minute = "0" + minute;
            }
            result = hour + ":" + minute;
        }


        return result;
    }

    /**
     * Hours times 60 plus minutes, e.g. "9:30" gives 570; text without a colon throws
     * ArrayIndexOutOfBoundsException and non-digits throw NumberFormatException.
     */
    public static int getIntDate(String time) {
//        0:5 变成  0*60 +5


        return (Integer.parseInt(time.split(":")[0])) * 60 + Integer.parseInt(time.split(":")[1]);
    }


    /***
     * @return boolean
     * @Description 刷新时间设置
     */
    public static boolean isRefreshTime(long currentTime, String plateNo) {
        // Resulting true windows, end minutes inclusive: for "HK" 08:50–11:59 and 12:51–16:10, for
        // other boards 09:10–11:40 and 12:51–15:10; the day of week is not checked.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        // Uses the device's default time zone, so the same timestamp can fall in a different hour
        // on another device.
        String current_time = formatter.format(new Date(currentTime));
        int current_hour = Integer.parseInt(current_time.substring(0, 2));
        // HH:mm text is always five characters, so the hour is characters 0–1 and the minute
        // starts at index 3.
        int current_time_minute = Integer.parseInt(current_time.substring(3,
                current_time.length()));
        // plateNo is dereferenced only for hours 8, 9, 11, 15 and 16; the other hours never touch
        // it.
        switch (current_hour) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                return false;
            case 8:
                if (plateNo.equals("HK"))
                    return (current_time_minute >= 50);
                else
                    return false;
            case 9:
                if (plateNo.equals("HK"))
                    return true;
                else
                    return (current_time_minute >= 10);
            case 10:
                return true;
            case 11:
                if (plateNo.equals("HK"))
                    return true;
                else
                    return (current_time_minute <= 40);
            case 12:
                return (current_time_minute > 50);
            case 13:
            case 14:
                return true;
            case 15:
                if (plateNo.equals("HK"))
                    return true;
                else
                    return (current_time_minute <= 10);
            case 16:
                if (plateNo.equals("HK"))
                    return (current_time_minute <= 10);
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
                return false;
            // HH only yields 0–23, and each value has its own case, so this branch is not reached.
            default:
                return true;
        }
    }

    /**
     * @param date
     * @return boolean
     * @Description 判断是否是月的第一天
     */
    public static boolean isMonthFirstDAY(String date) {
        // Expects yyyyMMdd text, where characters 6–7 are the day; a string shorter than eight
        // characters throws StringIndexOutOfBoundsException.
        String today = date.substring(6, 8);
        if ("01".equals(today)) {
            return true;
        }
        return false;
    }

    /**
     * @param date
     * @return boolean
     * @Description 判断是不是 周一
     */
    public static boolean isWeekFirstDAY(String date) {
        Date parsed = null;
        Calendar cal = Calendar.getInstance();
        // The parser is lenient by default, so out-of-range fields roll over into the next month
        // or year instead of failing.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        try {
            // An unparsable string is logged and treated as not Monday.
            parsed = sdf.parse(date);
            cal.setTime(parsed);
            int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
            if (dayOfWeek == Calendar.MONDAY) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String showABPanState(long mTime, String plateNo) {
        // Default label, kept unless an hour case below assigns another.
        String rs = "未开盘";
        int h;
        int min;
        Date date = new Date(mTime);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Weekends are always "not open".
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            return "未开盘";
        } else {
            SimpleDateFormat df = new SimpleDateFormat("HH:mm");
            String curDate = df.format(new Date(mTime));
            h = Integer.parseInt(curDate.substring(0, 2));
            min = Integer.parseInt(curDate.substring(3, curDate.length()));
            // Non-HK weekdays: before 09:15 not open, 09:15–11:30 trading, 11:31–12:59 lunch
            // break, 13:00–14:59 trading, from 15:00 closed; for HK, before 09:00 not open,
            // 09:00–11:59 and 13:00–15:59 trading, from 16:00 closed.
            switch (h) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                    rs = "未开盘";
                    break;
                case 9:
                    if (plateNo.equals("HK")) {
                        rs = "交易中";
                    } else {
                        if (min < 15) {
                            rs = "未开盘";
                        } else {
                            rs = "交易中";
                        }
                    }
                    break;
                case 10:
                    rs = "交易中";
                    break;
                case 11:
                    if (plateNo.equals("HK")) {
                        rs = "交易中";
                    } else {
                        if (min > 30) {
                            rs = "午间休市";

                        } else {
                            rs = "交易中";
                        }
                    }
                    break;
                case 12:
                    if (plateNo.equals("HK")) {
                        // Only 12:00 is marked as trading for HK here.
                        if (min == 0) {
                            rs = "交易中";
                        }
                    } else {
                        rs = "午间休市";
                    }
                    break;
                case 13:
                    rs = "交易中";
                    break;
                case 14:
                    if (plateNo.equals("HK")) {
                        rs = "交易中";
                    } else {

                        rs = "交易中";
                    }
                    break;
                case 15:
                    if (plateNo.equals("HK")) {
                        rs = "交易中";
                    } else {
                        rs = "已收盘";
                    }
                    break;
                case 16:
                case 17:
                case 18:
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                    rs = "已收盘";
                    break;
                default:
                    break;
            }
        }

        return rs;
    }
}
