/*
 * Runs work on the Android main thread through one shared Handler bound to the main Looper. An
 * immediate call runs inline when it is already on that thread, so it happens before the caller
 * continues. A delayed call is always queued.
 */
package com.jalvirex.android.aqf.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程执行工具。
 */
public class ThreadUtils {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private ThreadUtils() {
    }

    /**
     * 在主线程执行: 已在主线程时立即执行, 否则投递到主线程
     */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }

    /**
     * 延迟 delayMillis 毫秒后在主线程执行
     */
    public static void postRunOnUiThread(Runnable runnable, long delayMillis) {
        MAIN_HANDLER.postDelayed(runnable, delayMillis);
    }
}
