/*
 * Computes the pixel height left for a list by subtracting a reserve in dp, chosen by screen
 * shape, API level and list kind, from the screen height.
 */
package com.jalvirex.android.aqf.utils;

import android.content.Context;
import android.os.Build;

import com.android.jalvirex.framework.util.ScreenUtil;

/**
 * @desc 屏幕适配
 */
public class ScreenAdaptationUtils {

    /*
        自选股列表,可视区域高度
        根据不同平台进行适配
     */
    public static int getOptionalListScreenHeight(Context context, boolean isOptional) {

        int height = 0;
        // Only full-screen devices on API P or later get the smaller reserves of 20 and 60 dp.
        // Every other case reserves 40 dp for the optional list and 80 dp otherwise.
        if (ScreenUtils.isAllScreenDevice(context)) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                if (isOptional) {
                    height = 40;
                } else {
                    height = 80;
                }
            } else {
                if (isOptional) {
                    height = 20;
                } else {
                    height = 60;
                }
            }
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                if (isOptional) {
                    height = 40;
                } else {
                    height = 80;
                }
            } else {
                if (isOptional) {
                    height = 40;
                } else {
                    height = 80;
                }
            }
        }

        // The reserve is converted to pixels before the subtraction. If 40 dp converts to 120 px
        // on a 2000 px screen, the result is 2000 - 120 = 1880.
        height = (int) (ScreenUtil.getScreenHeight(context) - ScreenUtil.dpToPx(context, height));

        return height;
    }
}
