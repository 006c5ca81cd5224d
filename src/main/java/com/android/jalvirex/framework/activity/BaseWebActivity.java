package com.android.jalvirex.framework.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.android.thinkive.framework.activity.BaseWebActivityNew;
import com.android.thinkive.framework.util.Log;

/**
 * The web activity base under its older name: BaseWebActivityNew with a status bar colour given
 * as text ("#RRGGBB", set before onCreate) and a title bar attached above the page.
 */
public abstract class BaseWebActivity extends BaseWebActivityNew {

    private String statusBarColor;

    /** The status bar colour, "#RRGGBB" or "#AARRGGBB"; empty leaves the theme's. */
    protected void setStatusBarColor(String color) {
        this.statusBarColor = color;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!TextUtils.isEmpty(statusBarColor) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setStatusBarColor(Color.parseColor(statusBarColor));
            } catch (IllegalArgumentException e) {
                Log.w("bad status bar colour " + statusBarColor);
            }
        }
    }

    /** Puts the title bar above the page. */
    protected void attachTitleBar(View titleBar) {
        setTitleBar(titleBar);
    }
}
