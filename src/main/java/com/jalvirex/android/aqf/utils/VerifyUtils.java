package com.jalvirex.android.aqf.utils;

import android.text.TextUtils;

import java.util.List;

public class VerifyUtils {
    private VerifyUtils() {

    }

    /**
     * check str is empty
     *
     * @param str is empty or is null return true
     */
    public static boolean isEmptyStr(String str) {
        return TextUtils.isEmpty(str);
    }

    /**
     * 扩充的空判断
     *
     * @param str is null or is "null" or is ""
     */
    public static boolean isEmptyStrEx(String str) {
        // The literal text "null" also counts as empty. The match is case-sensitive, so "NULL"
        // does not.
        return "null".equals(str) || TextUtils.isEmpty(str);
    }

    /**
     * check list is empty
     *
     * @param list 集合
     */
    public static boolean isEmptyList(List list) {
        // Null-safe: null and size 0 both return true.
        return list == null || list.isEmpty();
    }

    public static boolean isNull(Object object) {
        return object == null;
    }


}
