package com.jalvirex.zhyt.android.utils;

import android.app.Activity;

import com.jalvirex.zhyt.android.R;

/**
 * The status bar of the poster page, in the app's title colour.
 */
public class PosterStatusBar {

    public static void setTitleStatusBarColor(Activity activity) {
        StatusBarUtil.setStatusBarColor(activity, R.color.app_standard_color);
    }
}
