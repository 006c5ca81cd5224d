/*
 * Runs through the framework's application lifecycle list. Only onCreate does any work.
 */
package com.velbedex.witinvest.securityedge.app;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;

import com.jess.arms.base.delegate.AppLifecycles;
import com.squareup.leakcanary.LeakCanary;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

/**
 * Registers the API domain with RetrofitUrlManager at application start.
 */
public class RetrofitDomainLifecycle implements AppLifecycles {

    @Override
    public void attachBaseContext(@NonNull Context base) {

    }

    @Override
    public void onCreate(@NonNull Application application) {
        // LeakCanary's heap analysis runs in its own process of the same app, and that process
        // also creates the Application, so the early return skips setup there.
        if (LeakCanary.isInAnalyzerProcess(application)){
            return;
        }
        // Requests tagged with the name witInvest are sent to this address rather than to the
        // default base URL.
        RetrofitUrlManager.getInstance().putDomain("witInvest", "http://203.0.113.10:8090/");
    }

    @Override
    public void onTerminate(@NonNull Application application) {

    }

}
