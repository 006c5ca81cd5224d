package com.jalvirex.zhyt.android.utils;

import android.text.TextUtils;

/**
 * Number parsing for values that arrive as text in messages.
 */
public class DataFormatUtil {

    /** The text as an int; empty or non-numeric text gives 0. */
    public static int formatStringToInt(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
