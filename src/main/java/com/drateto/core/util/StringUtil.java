package com.drateto.core.util;

/**
 * Text helpers of the parsers.
 */
public class StringUtil {

    /** An ex-rights date ("2020-06-30", "2020/06/30" or "20200630...") as "yyyyMMdd". */
    public static String handleFqDateTime(String date) {
        if (date == null) {
            return null;
        }
        String digits = date.replaceAll("[^0-9]", "");
        return digits.length() >= 8 ? digits.substring(0, 8) : digits;
    }
}
