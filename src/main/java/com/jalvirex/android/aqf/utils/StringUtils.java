/*
 * String helpers: an emptiness test that also treats the text "null" as empty, colon splitting, a
 * letters, digits and CJK input check, re-encoding a string through hand-built UTF-8 bytes, and
 * half-width to full-width conversion. Every method is static and keeps no state.
 */
package com.jalvirex.android.aqf.utils;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;

public class StringUtils {

    /**
     * 判断字符串变量是否为空，"null" 也视为空。
     *
     * @param sString 字符串变量
     * @return true  为空
     * false  不为空
     */
    public static boolean isEmptyAsString(String sString) {
        // The literal text "null" counts as empty too, so isEmptyAsString("null") is true.
        return !isNotEmptyAsString(sString);
    }

    public static boolean isNotEmptyAsString(String sString) {
        return !TextUtils.isEmpty(sString) && !"null".equals(sString);
    }

    /**
     * 根据“：”拆分字符串
     *
     * @param stingSplit 要截取的字符串
     * @return 被截取后的字符数组
     */
    public static String[] getStingsBySemicolon(String stingSplit) {
        if (isEmptyAsString(stingSplit)) {
            // Empty or "null" input yields a three-element array of nulls rather than null.
            // Otherwise String.split drops trailing empty parts, so "a:b:" gives two elements.
            return new String[3];
        }
        return stingSplit.split(":");
    }


    public static boolean isEmpty(String content){
        return TextUtils.isEmpty(content);
    }


    /**
     * 校验是否仅由中英文和数字组成
     */
    private static final String CH_UN_NUMBER = "^[a-zA-Z0-9\\u4e00-\\u9fa5]+$";

    /**
     * 校验是否仅由中英文和数字组成
     *
     * @see {@link #CH_UN_NUMBER}
     */
    public static boolean isCustomizeLegalInput(String input) {
        // A null input throws NullPointerException; an empty string fails because the pattern
        // needs at least one character.
        if (input.matches(CH_UN_NUMBER)) {
            return true;
        } else {
            return false;
        }
    }


    public static String gbkToUtf8(String str) {
        try {
            // Encodes each char to UTF-8 bytes by hand, then decodes them back as UTF-8;
            // InternalError signals a runtime without that charset.
            return new String(getUTF8BytesFromGBKString(str), "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            throw new InternalError();
        }
    }

    /**
     * GBK的字符串转换为UTF8
     */
    private static byte[] getUTF8BytesFromGBKString(String gbkStr) {
        int n = gbkStr.length();
        // Each char becomes one to three bytes and a surrogate pair four, so 3n is the worst case;
        // the result is trimmed to k. Example: U+4E2D gives E4 B8 AD.
        byte[] utfBytes = new byte[3 * n];
        int k = 0;
        for (int i = 0; i < n; i++) {
            int m = gbkStr.charAt(i);
            if (m < 128 && m >= 0) {
                utfBytes[k++] = (byte) m;
                continue;
            }
            // Two-byte form for U+0080 to U+07FF: é (0xE9) gives C3 A9.
            if (m < 2048) {
                utfBytes[k++] = (byte) (0xc0 | (m >> 6));
                utfBytes[k++] = (byte) (0x80 | (m & 0x3f));
                continue;
            }
            // A valid surrogate pair is combined into one code point and written as four bytes,
            // consuming both chars; U+1F600 gives F0 9F 98 80. A lone surrogate falls through to
            // the three-byte form.
            if (Character.isHighSurrogate((char) m) && i + 1 < n && Character.isLowSurrogate(gbkStr.charAt(i + 1))) {
                int cp = Character.toCodePoint((char) m, gbkStr.charAt(++i));
                utfBytes[k++] = (byte) (0xf0 | (cp >> 18));
                utfBytes[k++] = (byte) (0x80 | ((cp >> 12) & 0x3f));
                utfBytes[k++] = (byte) (0x80 | ((cp >> 6) & 0x3f));
                utfBytes[k++] = (byte) (0x80 | (cp & 0x3f));
                continue;
            }
            utfBytes[k++] = (byte) (0xe0 | (m >> 12));
            utfBytes[k++] = (byte) (0x80 | ((m >> 6) & 0x3f));
            utfBytes[k++] = (byte) (0x80 | (m & 0x3f));
        }
        if (k < utfBytes.length) {
            byte[] tmp = new byte[k];
            System.arraycopy(utfBytes, 0, tmp, 0, k);
            return tmp;
        }
        return utfBytes;
    }

    //半角转全角
    public static String BtoQ(String input) {
        char c[] = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // A space becomes ideographic space U+3000; other chars below 127 shift by 65248
            // (0xFEE0), so 'A' (0x41) becomes 0xFF21, and chars from 127 up stay unchanged.
            if (c[i] == ' ') {
                c[i] = '\u3000';
            } else if (c[i] < '\177') {
                c[i] = (char) (c[i] + 65248);

            }
        }
        return new String(c);
    }
}
