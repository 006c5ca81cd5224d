/*
 * Debounces clicks: check returns true, meaning ignore, within CLICK_INTERVAL ms of the last
 * accepted click.
 */
package com.jalvirex.zhyt.android.utils;

import java.util.Calendar;

/**
 * 点击事件防抖动工具类
 */

public class OneClickUtil {
    public static final int CLICK_INTERVAL = 1000;
    private String methodName;
    private long lastClickTime = 0;

    public OneClickUtil(String methodName) {
        this.methodName = methodName;
    }

    public String getMethodName() {
        return methodName;
    }

    public boolean check() {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // Only accepted clicks reset the window. With clicks at t, t+600 and t+1100 ms, the second
        // is rejected and the third accepted.
        if (currentTime - lastClickTime > CLICK_INTERVAL) {
            lastClickTime = currentTime;
            return false;
        }
        return true;
    }

}
