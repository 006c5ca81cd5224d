/*
 * Converts sizes between dp, px and sp using the density values of the given context's display
 * metrics. Every method returns -1 when the context is null.
 */
package com.jalvirex.android.view.chart.utils;

import android.content.Context;

/**
 * Utils 统一DP2PX的转换
 */
public class Utils {

    /**
     * dp值转位px值
     * @param context
     * @param dp
     * @return
     */
    public static float dpToPx(Context context,float dp){
        // A -1 result means there was no context, not a measured size, so callers must not use it
        // as a length.
        if(context==null)
            return -1;
        float density = context.getResources().getDisplayMetrics().density;
        // For example, 10dp at density 2.0 gives 20px.
        return dp*density;
    }

    /**
     * px值转位dp值
     * @param context
     * @param px
     * @return
     */
    public static float pxToDp(Context context,float px){
        if(context==null)
            return -1;
        float density = context.getResources().getDisplayMetrics().density;
        return px/density;

    }
    /**
     * 将px值转换为sp值，保证文字大小不变
     * @param context
     * @param pxValue
     * @return
     */
    public static float pxToSp(Context context,float pxValue){
        if(context==null)
            return -1;
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 and casting to int rounds to a whole sp, even though the method returns a
        // float: 31px at scaledDensity 2.0 gives 15.5 + 0.5 = 16.
        return (int) (pxValue / fontScale + 0.5f);
    }
    /**
     * 将sp值转换为px值，保证文字大小不变
     * @param context
     * @param pxValue
     * @return
     */
    public static float spToPx(Context context,float pxValue){
        if(context==null)
            return -1;
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Rounds to a whole pixel the same way: 15sp at scaledDensity 1.5 gives 22.5 + 0.5 = 23px.
        return (int) (pxValue * fontScale + 0.5f);
    }

}
