/*
 * Reports whether a call comes under 500 ms after the previous one, using one static timestamp
 * shared by every caller.
 */
package com.jalvirex.android.login.tool;

public class MultiClickUtil {
    private static long lastClickTime;
    private static final int MIN_CLICK_INTERVAL = 500;

    /**
     * 判断是否快速连续点击
     */
    public static boolean isMultiClick() {
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        long elapsedTime = currentClickTime - lastClickTime;
        // Updated on every call, so a tap only counts as multi against the immediately preceding
        // tap.
        lastClickTime = currentClickTime;
        if (elapsedTime < MIN_CLICK_INTERVAL) {
            flag = true;
        } else {
            flag =  false;
        }
        return flag;
    }
}
