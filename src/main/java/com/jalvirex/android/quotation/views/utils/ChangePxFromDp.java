/*
 * Converts dp to whole pixels by display density, rounding to nearest: 3 dp at density 1.5 gives 5
 * px.
 */
package com.jalvirex.android.quotation.views.utils;

import android.content.Context;

/**
 * dp to pixel conversion.
 */
public class ChangePxFromDp {

    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
