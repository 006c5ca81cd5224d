/*
 * Application lifecycle hooks that GlobalConfiguration registers; attachBaseContext and
 * onTerminate have empty bodies, and onCreate only asks LeakCanary whether the application is
 * running in its analyzer process.
 */
package com.velbedex.harden_decode.app;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;

import com.jess.arms.base.delegate.AppLifecycles;
import com.squareup.leakcanary.LeakCanary;

/**
 * 放在GlobalConfiguration中对Application的生命周期进行管理
 */

public class LeakCanaryLifecycle implements AppLifecycles {
    @Override
    public void attachBaseContext(@NonNull Context base) {

    }

    @Override
    public void onCreate(@NonNull Application application) {
        if (!LeakCanary.isInAnalyzerProcess(application)) {
        }
    }

    @Override
    public void onTerminate(@NonNull Application application) {

    }
}
