/*
 * Tracks one key's last accepted click time and reports whether a new click comes within a second
 * of it.
 */
package com.android.thinkive.zhyw.compoment.utils;

import java.util.Calendar;

/**
 * 防抖心跳检测
 *
 */
public class OneClickUtil {
    /**
     * 最小快速点击时间间隔：1000
     */
    public static final int MIN_CLICK_INTERVAL_MILLIS = 1000;
    /**
     * 最后点击时间
     */
    private long lastClickTime = 0;

    /**
     * 唯一ID
     */
    private String methodName;

    /**
     * @param methodName 唯一ID
     */
    public OneClickUtil(String methodName) {
        this.methodName = methodName;
    }

    /**
     * 获取唯一ID
     *
     * @return 唯一ID
     */
    public String getMethodName() {
        return methodName;
    }

    /**
     * 心跳检测
     *
     * @return 如果是快速点击返回true
     */
    public boolean check() {
        long timeInMillis = Calendar.getInstance().getTimeInMillis();
        //如果和上一次间隔不超过最小间隔,跳过此次点击
        if (timeInMillis - lastClickTime > MIN_CLICK_INTERVAL_MILLIS) {
            lastClickTime = timeInMillis;
            return false;
        } else {
            return true;
        }
    }
}
