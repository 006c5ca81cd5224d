package com.drateto.util;

/**
 * Base-93 numbers of the quote protocol: the DIGITS, most significant first, with an optional
 * leading '-'. A value holding any other character is already plain text and is returned as it
 * is; null and "" stay as they are.
 */
public class Base93 {
    public static final int BASE = 93;
    public static final char FIRST = '!';
    /**
     * The digits, lowest first: the printable characters from '!' (0) to '~' but the protocol's
     * marks, ',' (between list items), '|' (between a level's volume and its extra) and '-' (the
     * sign), then '¡' and '¢'.
     */
    public static final String DIGITS = "!\"#$%&'()*+./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{}~¡¢";

    public static String getDecodeNumber(String value) {
        if (value == null || value.isEmpty()) {
            return value;
        }
        int start = value.charAt(0) == '-' && value.length() > 1 ? 1 : 0;
        long n = 0;
        for (int i = start; i < value.length(); i++) {
            int digit = DIGITS.indexOf(value.charAt(i));
            if (digit < 0) {
                return value;
            }
            n = n * BASE + digit;
        }
        return Long.toString(start == 1 ? -n : n);
    }

    public static String getEncodeNumber(long number) {
        StringBuilder sb = new StringBuilder();
        long n = Math.abs(number);
        do {
            sb.insert(0, DIGITS.charAt((int) (n % BASE)));
            n /= BASE;
        } while (n > 0);
        if (number < 0) {
            sb.insert(0, '-');
        }
        return sb.toString();
    }
}
