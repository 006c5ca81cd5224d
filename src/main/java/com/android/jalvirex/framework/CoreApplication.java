package com.android.jalvirex.framework;

import android.app.Application;

import com.android.thinkive.framework.JalvirexInitializer;

/**
 * The application base of the framework: starts JalvirexInitializer when the process starts.
 */
public class CoreApplication extends Application {

    private static CoreApplication instance;

    public static CoreApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        JalvirexInitializer.getInstance().initialze(this);
    }

    /** Leaves the app: exit listeners, every activity, the request queues. */
    public void exit() {
        JalvirexInitializer.getInstance().exit();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        JalvirexInitializer.getInstance().onTerminate();
    }
}
