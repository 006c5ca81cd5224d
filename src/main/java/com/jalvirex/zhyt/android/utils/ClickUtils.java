/*
 * Global tap throttle: one shared timestamp for all callers, so any click within 1000 ms of the
 * last accepted one is reported too fast. Only accepted clicks move the timestamp, so repeated
 * fast taps don't extend the window; synchronized keeps the read-and-update atomic.
 */
package com.jalvirex.zhyt.android.utils;

import java.util.Calendar;

public class ClickUtils {
    private static final int clickIntervalMillis = 1000;
    private static long lastClickTime;

    /**
     * 点击过快判断
     */
    public static synchronized boolean ifClickTooFast() {
        long nowTimeMillis = Calendar.getInstance().getTimeInMillis();
        boolean isClickTooFast = nowTimeMillis - lastClickTime < clickIntervalMillis;
        if (!isClickTooFast){
            lastClickTime = nowTimeMillis;
        }
        return isClickTooFast;
    }
}
