/*
 * Parses and formats date and time strings for display. Every parse goes through parse, which
 * turns "/" into "-" and picks the one pattern whose length matches the input, so long,
 * minute-precision, short and digit-only forms can be passed interchangeably. The formatting
 * helpers build a fresh SimpleDateFormat on each call. When parsing fails they fall back to the
 * input, an empty string or the current time.
 */
package com.jalvirex.android.aqf.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化工具。短日期为 "yyyy-MM-dd", 长日期为 "yyyy-MM-dd HH:mm:ss"。
 */
public class DateFormantUtil {

    public static final String PATTERN_SHORT = "yyyy-MM-dd";
    public static final String PATTERN_LONG = "yyyy-MM-dd HH:mm:ss";

    /**
     * parse 依次尝试的格式
     */
    private static final String[] PATTERNS = {PATTERN_LONG, "yyyy-MM-dd HH:mm", PATTERN_SHORT,
            "yyyyMMddHHmmss", "yyyyMMddHHmm", "yyyyMMdd"};

    /**
     * Declared long so that a day count times DAY_MILLIS is computed in long arithmetic. For
     * example, 30 days is 2,592,000,000 ms, which is past the int range.
     */
    private static final long DAY_MILLIS = 24L * 3600 * 1000;

    private DateFormantUtil() {
    }

    private static SimpleDateFormat format(String pattern) {
        // A new instance is made per call because SimpleDateFormat holds mutable state and is not
        // thread-safe. Locale.CHINA fixes the symbols, while the time zone stays the device
        // default.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        // Non-lenient, so a month of 13 or a day of 32 fails to parse instead of rolling into the
        // next month or year.
        format.setLenient(false);
        return format;
    }

    /**
     * 按 PATTERNS 的格式解析, "/" 视同 "-"; 都不匹配时返回 null
     */
    public static Date parse(String date) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        String value = date.trim().replace("/", "-");
        for (String pattern : PATTERNS) {
            // The six patterns have different lengths (19, 16, 10, 14, 12 and 8 characters), so at
            // most one is tried. A 16-character value is tried only as "yyyy-MM-dd HH:mm", and a
            // length matching none of them gives null.
            if (value.length() != pattern.replace("'", "").length()) {
                continue;
            }
            try {
                return format(pattern).parse(value);
            } catch (ParseException ignored) {
                // 试下一个格式
            }
        }
        return null;
    }

    /**
     * 当前时间, "yyyy-MM-dd HH:mm:ss"
     */
    public static String getStringDate() {
        return format(PATTERN_LONG).format(new Date());
    }

    /**
     * 当天日期, "yyyy-MM-dd"
     */
    public static String getStringDateShort() {
        return format(PATTERN_SHORT).format(new Date());
    }

    /**
     * 当前小时, "HH"
     */
    public static String getHour() {
        return format("HH").format(new Date());
    }

    /**
     * "yyyy-MM-dd" 转为日期, 不能解析时为 null
     */
    public static Date strToDate(String strDate) {
        // Accepts every form that parse does, not only the short one, and so does strToDateLong.
        return parse(strDate);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 转为日期, 不能解析时为 null
     */
    public static Date strToDateLong(String strDate) {
        return parse(strDate);
    }

    /**
     * 日期转为 "yyyy-MM-dd"
     */
    public static String dateToStr(Date date) {
        return date == null ? "" : format(PATTERN_SHORT).format(date);
    }

    /**
     * date 之后 delay 天(可为负)的日期, "yyyy-MM-dd"; date 不能解析时返回 date
     */
    public static String getNextDay(String date, String delay) {
        Date day = parse(date);
        if (day == null) {
            return date;
        }
        // Example: delay "1" adds 86,400,000 ms. The result keeps only the date, so the time of
        // day in date is dropped.
        return dateToStr(new Date(day.getTime() + NumberUtils.parseInt(delay) * DAY_MILLIS));
    }

    /**
     * date 之后 delay 天的时刻, 毫秒; date 不能解析时从现在算起
     */
    public static long getNextDayL(String date, String delay) {
        Date day = parse(date);
        long base = day == null ? System.currentTimeMillis() : day.getTime();
        return base + NumberUtils.parseInt(delay) * DAY_MILLIS;
    }

    /**
     * date1 比 date2 晚的天数, 任一不能解析时为 0
     */
    public static long getDays(String date1, String date2) {
        Date day1 = parse(date1);
        Date day2 = parse(date2);
        if (day1 == null || day2 == null) {
            return 0;
        }
        // Both sides are cut to midnight first, so only calendar dates count. Late evening against
        // the next early morning gives -1 however few hours apart they are.
        return (startOfDay(day1) - startOfDay(day2)) / DAY_MILLIS;
    }

    private static long startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * date(null 为今天)所在月份偏移 monthOffset 个月后那个月的最后一天, "yyyy-MM-dd"
     */
    public static String getRecentMonthLastDate(Date date, int monthOffset) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        // Moving to day 1 before adding months keeps the arithmetic on a day that every month has.
        // The last day is then taken from the target month's own length, such as 28 or 29 for
        // February.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, monthOffset);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return dateToStr(calendar.getTime());
    }

    /**
     * 把日期字符串按 pattern 重新格式化; 不能解析时返回原串(null 为 "")
     */
    public static String formantDate(String date, String pattern) {
        Date day = parse(date);
        if (day == null) {
            // Unlike customFormat, an unparsable input is returned unchanged rather than as "".
            return date == null ? "" : date;
        }
        return format(pattern).format(day);
    }

    /**
     * 按 pattern 格式化; 不能解析时返回 ""
     */
    public static String customFormat(String date, String pattern) {
        Date day = parse(date);
        return day == null ? "" : format(pattern).format(day);
    }

    /**
     * 转为 "yyyy-MM-dd"
     */
    public static String formatToYY_MM_DD(String date) {
        return formantDate(date, PATTERN_SHORT);
    }

    /**
     * 资讯时间: 今天的显示 "HH:mm", 其它显示 "MM-dd"
     */
    public static String dateFormat(String date) {
        Date day = parse(date);
        if (day == null) {
            return date == null ? "" : date;
        }
        // "Today" is decided by calendar date. A date-only input parses to midnight, so today's
        // date-only value shows "00:00".
        if (getDays(dateToStr(day), getStringDateShort()) == 0) {
            return format("HH:mm").format(day);
        }
        return format("MM-dd").format(day);
    }

    /**
     * 资讯时间只显示日期 "yyyy-MM-dd", 不带时分
     */
    public static String dateFormatNorHHmm(String date) {
        return formatToYY_MM_DD(date);
    }

    /**
     * 成交时间(如 "093015"、"20190102093015" 或 "09:30:15")转为 "HH:mm"
     */
    public static String formatStrToHHmm(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        // All separators are stripped first, so "09:30:15" becomes "093015".
        String digits = time.replaceAll("[^0-9]", "");
        if (digits.length() >= 12) {
            // 12 or more digits are taken to start with yyyyMMdd, so characters 8 to 11 are the
            // hour and minute.
            digits = digits.substring(8, 12);
        } else if (digits.length() == 5 || digits.length() == 3) {
            // An odd length is taken to mean a one-digit hour: "93015" becomes "093015", and "930"
            // becomes "0930".
            digits = "0" + digits;
        }
        if (digits.length() < 4) {
            // Fewer than four digits cannot hold both hour and minute, so the input comes back
            // unchanged.
            return time;
        }
        return digits.substring(0, 2) + ":" + digits.substring(2, 4);
    }
}
