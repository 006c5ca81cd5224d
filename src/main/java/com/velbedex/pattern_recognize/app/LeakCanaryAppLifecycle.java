/*
 * Application lifecycle delegate whose only work is in onCreate, where it checks whether the
 * current process is the one LeakCanary uses for heap analysis and returns early if so.
 */
package com.velbedex.pattern_recognize.app;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;

import com.jess.arms.base.delegate.AppLifecycles;
import com.squareup.leakcanary.LeakCanary;

public class LeakCanaryAppLifecycle implements AppLifecycles {

    @Override
    public void attachBaseContext(@NonNull Context base) {

    }

    @Override
    public void onCreate(@NonNull Application application) {
        if (LeakCanary.isInAnalyzerProcess(application)) {
            //在分析进程中不应初始化泄漏检测
            return;
        }
    }

    @Override
    public void onTerminate(@NonNull Application application) {

    }

}
