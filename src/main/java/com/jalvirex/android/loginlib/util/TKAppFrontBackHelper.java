/*
 * Detects app foreground and background changes by counting started activities through Application
 * lifecycle callbacks. onFront fires when the count goes from 0 to 1, and onBack fires when it
 * falls to 0. A static flag with its own setter and getter is kept alongside, but the callbacks
 * never change it.
 */
package com.jalvirex.android.loginlib.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 用于管理APP前后台状态的切换的（APP处于前台时时应用内所有的Activity均处于start状态）
 */
public class TKAppFrontBackHelper {
    private OnAppStatusListener appStatusListener;
    /**
     * Static, so it is shared by all helper instances; only setAppToBackFlag changes it.
     */
    private static boolean appToBackFlag;//应用切换到后台标记

    public static void setAppToBackFlag(boolean mAppToBackFlag) {
        TKAppFrontBackHelper.appToBackFlag = mAppToBackFlag;
    }

    public static boolean isAppToBackFlag() {
        return appToBackFlag;
    }

    /**
     * Each call replaces the listener held by this instance before registering the callbacks with
     * the application.
     */
    public void register(Application application, OnAppStatusListener listener) {
        this.appStatusListener = listener;
        application.registerActivityLifecycleCallbacks(activityLifecycleCallback);
    }

    public void unRegister(Application application) {
        application.unregisterActivityLifecycleCallbacks(activityLifecycleCallback);
    }

    private Application.ActivityLifecycleCallbacks activityLifecycleCallback =
            new Application.ActivityLifecycleCallbacks() {

                // The count belongs to this instance's callback object. Activities started before
                // register() are not counted, so their later stop can push the count below zero.
                private int startedActivityCount = 0;

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }

                @Override
                public void onActivityStarted(Activity activity) {
                    startedActivityCount++;
                    //程序切换到前台
                    if (startedActivityCount == 1){
                        if (appStatusListener != null){
                            appStatusListener.onFront();
                        }
                    }
                }

                @Override
                public void onActivityResumed(Activity activity) { }

                @Override
                public void onActivityPaused(Activity activity) { }

                @Override
                public void onActivityStopped(Activity activity) {
                    startedActivityCount--;
                    //程序切换到后台
                    if (startedActivityCount <= 0) {
                        startedActivityCount = 0;
                        if (appStatusListener != null){
                            appStatusListener.onBack();
                        }
                    }
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }

                @Override
                public void onActivityDestroyed(Activity activity) { }
            };

    public interface OnAppStatusListener {
        void onFront();

        void onBack();
    }
}
