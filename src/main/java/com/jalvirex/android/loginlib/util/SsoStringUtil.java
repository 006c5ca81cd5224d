/*
 * Regex and character checks on strings, used here for password rules built from ASCII letters and
 * digits.
 */
package com.jalvirex.android.loginlib.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SsoStringUtil {

    /**
     * Needs at least one character, all ASCII letters or digits; a null argument throws
     * NullPointerException from matches().
     */
    public static boolean isLetterDigit(String str) {
        String regex = "^[a-z0-9A-Z]+$";// 由字母和数字组成
        return str.matches(regex);
    }

    /**
     * The * quantifier lets the empty string match, so "" returns true; only ASCII 0-9 are
     * accepted.
     */
    public static boolean isNumberic(String str) {
        Pattern p = Pattern.compile("[0-9]*");
        Matcher m = p.matcher(str);
        return m.matches();
    }

    /**
     * Like isNumberic, the empty string returns true; only ASCII a-z and A-Z are accepted.
     */
    public static boolean isLetter(String str) {
        Pattern p = Pattern.compile("[a-zA-Z]*");
        Matcher m = p.matcher(str);
        return m.matches();
    }

    /**
     * Passes only non-empty ASCII letter-and-digit strings that contain at least one of each:
     * "abc123" gives true, "abcdef" gives false, and "abc_12" already fails the first check.
     */
    public static boolean onlyContainsLetterDigit(String newPwd) {
        if (!isLetterDigit(newPwd)) {
            return false;
        }
        boolean hasDigit = false;
        boolean hasLetter = false;
        for (int i = 0; i < newPwd.length(); i++) {
            if (Character.isDigit(newPwd.charAt(i))) {
                hasDigit = true;
            } else if (Character.isLetter(newPwd.charAt(i))) {
                hasLetter = true;
            }
        }
        if (hasDigit && hasLetter) {
            return true;
        }

        return false;
    }
}
