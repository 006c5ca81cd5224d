/*
 * Static holder for the application context and base URL. init must run before getContext or
 * getBaseUrl, or they return null.
 */
package com.jalvirex.android.quotation.retrofit;

import android.content.Context;
import android.support.annotation.NonNull;

public class AppUtils {

    private static Context mContext;
    private static String mBaseUrl;


    public static void init(@NonNull Context context, @NonNull String baseUrl) {
        // Stores the application context rather than the one passed in, so the static field does
        // not hold an Activity.
        AppUtils.mContext = context.getApplicationContext();
        AppUtils.mBaseUrl = baseUrl;
    }

    /**
     * 返回 init 时保存的 application 上下文
     */
    public static Context getContext() {
        return mContext;
    }

    public static String getBaseUrl() {
        return mBaseUrl;
    }
}
