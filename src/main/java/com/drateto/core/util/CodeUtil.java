/*
 * Static helpers that strip market parts from security codes, format epoch-second timestamps and
 * pull the exchange suffix out of futures codes.
 */
package com.drateto.core.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CodeUtil {
    /**
     * With a dot, keeps the part before the first one, so "600000.sh" gives "600000". Otherwise it
     * splits on underscores: up to two pieces keep the last ("sh_600000" gives "600000"), and more
     * keep everything after the first underscore ("a_b_c" gives "b_c").
     */
    public static String extractCode(String fullCode) {
        if (TextUtils.isEmpty(fullCode)) {
            return null;
        }
        String code = null;
        if (fullCode.contains(KeysUtil.DOT)) {
            code = fullCode.split(KeysUtil.DOT_REGEX)[0];
        } else {
            String[] arrays = fullCode.split(KeysUtil.UNDERSCORE);
            if (arrays.length <= 2) {
                code = arrays[arrays.length - 1];
            } else {
                code = fullCode.substring(fullCode.indexOf(KeysUtil.UNDERSCORE) + 1);
            }
        }
        return code;
    }


    public static String formatTimestamp(String seconds, String format) {
        // seconds must be epoch seconds. Appending "000" makes milliseconds. Non-numeric input
        // throws NumberFormatException. The default time zone is used.
        String millis = seconds + "000";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        return simpleDateFormat.format(new Date(Long.parseLong(millis)));
    }

    /**
     * Only codes accepted by StockCatagoryUtil.futuresCode pass. Dotted codes yield the text after
     * the last dot; others yield the lowercased part before the first underscore.
     */
    public static String extractFuturesExchange(String fullCode) {
        if (TextUtils.isEmpty(fullCode) || !StockCatagoryUtil.futuresCode(fullCode)) {
            return "";
        }
        if (fullCode.contains(".")) {
            return fullCode.substring(fullCode.lastIndexOf(".") + 1);
        }
        String[] arrays = fullCode.split(KeysUtil.UNDERSCORE);
        return arrays[0].toLowerCase();
    }
}
