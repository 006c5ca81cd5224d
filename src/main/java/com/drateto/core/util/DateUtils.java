/*
 * Compares K-line datetimes by week, month or year. Week comparison parses the first eight
 * characters as a date; month and year only compare text prefixes. A null or too-short input, or
 * one that cannot be parsed, gives false.
 */
package com.drateto.core.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date comparisons of K-line points, whose datetime starts with "yyyyMMdd".
 */
public class DateUtils {

    private static Calendar parse(String datetime) {
        if (datetime == null || datetime.length() < 8) {
            return null;
        }
        try {
            Calendar c = Calendar.getInstance();
            // With Monday as the first day, the week arithmetic in isSameWeek counts back from
            // Monday.
            c.setFirstDayOfWeek(Calendar.MONDAY);
            c.setTime(new SimpleDateFormat("yyyyMMdd", Locale.US).parse(datetime.substring(0, 8)));
            return c;
        } catch (Exception e) {
            return null;
        }
    }

    /** Same ISO week (weeks start on Monday). */
    public static boolean isSameWeek(String a, String b) {
        Calendar x = parse(a), y = parse(b);
        if (x == null || y == null) {
            return false;
        }
        x.setMinimalDaysInFirstWeek(4);
        y.setMinimalDaysInFirstWeek(4);
        // Monday of each week, compared as days.
        x.add(Calendar.DAY_OF_MONTH, -((x.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        y.add(Calendar.DAY_OF_MONTH, -((y.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        // DAY_OF_WEEK runs from Sunday as 1 to Saturday as 7, so (d + 5) % 7 steps a Sunday back 6
        // days and a Monday back 0. Comparing the year and day-of-year of those Mondays also
        // handles weeks that span a new year.
        return x.get(Calendar.YEAR) == y.get(Calendar.YEAR) && x.get(Calendar.DAY_OF_YEAR) == y.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isSameMonth(String a, String b) {
        // Compares the "yyyyMM" text without parsing it, so any two strings with the same first
        // six characters match.
        return a != null && b != null && a.length() >= 6 && b.length() >= 6 && a.substring(0, 6).equals(b.substring(0, 6));
    }

    public static boolean isSameYear(String a, String b) {
        return a != null && b != null && a.length() >= 4 && b.length() >= 4 && a.substring(0, 4).equals(b.substring(0, 4));
    }
}
