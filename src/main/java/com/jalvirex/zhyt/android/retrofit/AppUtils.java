/*
 * Keeps the application Context in a static field: init stores getApplicationContext(), and
 * getContext returns null until init runs.
 */
package com.jalvirex.zhyt.android.retrofit;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * 用于获取上下文环境
 */
public class AppUtils {
    private static Context context;

    public static void init(@NonNull Context context) {
        AppUtils.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
