/*
 * Registers the server domain named quantityGold with RetrofitUrlManager when the application is
 * created, unless running in LeakCanary's analyzer process, so requests tagged with that domain
 * name go to its host; attachBaseContext and onTerminate do nothing.
 */
package com.velbedex.quantity_nugget.app;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;

import com.jess.arms.base.delegate.AppLifecycles;
import com.squareup.leakcanary.LeakCanary;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

public class DomainConfigLifecycle implements AppLifecycles {

    @Override
    public void attachBaseContext(@NonNull Context base) {
    }

    @Override
    public void onCreate(@NonNull Application application) {
        if (LeakCanary.isInAnalyzerProcess(application)) {//LeakCanary 的分析进程中不做初始化
            return;
        }
        //注册服务器域名
        RetrofitUrlManager.getInstance().putDomain("quantityGold", "http://203.0.113.10:8090/");
    }

    @Override
    public void onTerminate(@NonNull Application application) {

    }
}
