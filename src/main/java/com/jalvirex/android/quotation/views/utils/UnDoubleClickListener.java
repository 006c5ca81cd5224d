/*
 * Click listener that passes a click on to onDoubleClick only when at least 800 ms have passed
 * since the previous click. The check spans all instances and views through one static timestamp.
 */
package com.jalvirex.android.quotation.views.utils;

import android.view.View;

public abstract class UnDoubleClickListener implements View.OnClickListener {
    private static long sLastClickTimeMills = 0;
    /**
     * 默认最快的双击时间间隔,800ms
     */
    public static final long MAX_FAST_DOUBLE_CLICK_INTERVAL_MILLS = 800;
    /**
     * 防止双击暴击的View点击监听器
     */
    @Override
    public void onClick(View v) {
        if (!isFastDoubleClick()) {
            onDoubleClick(v);
        }
    }

    public abstract void onDoubleClick(View v);

    /**
     * 快速双击保护，两次点击（不区分View）的时间间隔小于{@link #MAX_FAST_DOUBLE_CLICK_INTERVAL_MILLS}时会判为快速双击
     *
     * @return 点击如果在指定时间间隔内是快速双击则返回true，否则返回false
     */
    public static boolean isFastDoubleClick() {
        synchronized (UnDoubleClickListener.class) {
            long time = System.currentTimeMillis();
            long timeDiff = time - sLastClickTimeMills;
            // The time is stored even for a rejected click, so with taps every 500 ms only the
            // first passes. A 900 ms gap lets a click through again, and a negative gap after a
            // clock change counts as not fast.
            sLastClickTimeMills = time;
            return 0 <= timeDiff && timeDiff < MAX_FAST_DOUBLE_CLICK_INTERVAL_MILLS;
        }
    }
}
