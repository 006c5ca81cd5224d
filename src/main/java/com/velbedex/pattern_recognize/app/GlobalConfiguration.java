/*
 * Plugs the app into the arms framework's configuration hooks. It sets the network base URL from a
 * string resource and registers one application lifecycle delegate. It adds no activity or
 * fragment callbacks, so those lists are left unchanged.
 */
package com.velbedex.pattern_recognize.app;

import android.app.Application;
import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.jess.arms.base.delegate.AppLifecycles;
import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.integration.ConfigModule;

import java.util.List;

public final class GlobalConfiguration implements ConfigModule {
    @Override
    public void applyOptions(Context context, GlobalConfigModule.Builder builder) {
        // The modules' Retrofit services go to the address this setting names.
        builder.baseurl(context.getString(com.velbedex.pattern_recognize.R.string.velbedex_api_url));
    }

    @Override
    public void injectAppLifecycle(Context context, List<AppLifecycles> lifeCycles) {
        // Registers the delegate whose onCreate checks whether it is running in the leak-analysis
        // process.
        lifeCycles.add(new LeakCanaryAppLifecycle());
    }

    @Override
    public void injectActivityLifecycle(Context context, List<Application.ActivityLifecycleCallbacks> lifecycles) {
    }

    @Override
    public void injectFragmentLifecycle(Context context, List<FragmentManager.FragmentLifecycleCallbacks> lifecycles) {
    }
}
