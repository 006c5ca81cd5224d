/*
 * Gives framework-support code one shared object from which to read the host Application, taken
 * from the context held by JalvirexInitializer, and this module's build constants, read from
 * BuildConfig. The shared instance is built on the first getInstance call, and building it
 * installs a process-wide RxJava error handler.
 */
package com.jalvirex.framework.support;

import android.app.Application;

import com.android.thinkive.framework.JalvirexInitializer;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

/**
* @Description:   framework-support模块获取application信息
*/
public class TKFrameworkSupport {
    /**
     * The JVM initializes this nested holder, and so creates the instance, only on the first
     * getInstance call. Class initialization runs once, even under concurrent calls.
     */
    static class HOLDER {
        static TKFrameworkSupport instance = new TKFrameworkSupport();
    }

    public static TKFrameworkSupport getInstance() {
        return HOLDER.instance;
    }

    public TKFrameworkSupport() {
        try {
            // The handler's body is empty, so any Throwable routed to RxJavaPlugins.onError is
            // dropped instead of going to the default reporting. Each construction replaces the
            // previous handler.
            RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                }
            });
        } catch (Throwable throwable) {
            // RxJavaPlugins throws IllegalStateException here once lockdown() has been called, and
            // the catch keeps construction from failing.
            throwable.printStackTrace();
        }
    }
    /**
     * 获取Application
     */
    public Application getApplication() {
        // Assumes the context given to JalvirexInitializer is the Application itself; any other
        // context type throws ClassCastException.
        return (Application) JalvirexInitializer.getInstance().getContext();
    }

    public String getSupportVersion() {
        return BuildConfig.SUPPORT_VERSION;
    }

    public String getSupportVersionCode() {
        return BuildConfig.SUPPORT_VERSION_CODE;
    }

    public String getSupportBuildTime() {
        return BuildConfig.BUILD_TIME;
    }

    public long getSupportBuildTimeMillis() {
        return BuildConfig.BUILD_TIME_MILLIS;
    }

    public String getArchivesBaseName() {
        return BuildConfig.ARCHIVES_BASE_NAME;
    }

    public String getSupportApplicationId() {
        return BuildConfig.APPLICATION_ID;
    }
}
