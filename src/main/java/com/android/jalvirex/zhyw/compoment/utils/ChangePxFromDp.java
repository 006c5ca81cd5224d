package com.android.jalvirex.zhyw.compoment.utils;

import android.content.Context;

/**
 * dp to px of the home widgets.
 */
public class ChangePxFromDp {

    /** dp in px, rounded. */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
