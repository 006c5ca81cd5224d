/*
 * Supplies this module's settings through the ConfigModule hooks: applyOptions points the global
 * Retrofit base URL at the velbedex_api_url string resource, and injectAppLifecycle adds a
 * LeakCanaryLifecycle. The activity and fragment hooks add nothing, so those lists are passed
 * through unchanged.
 */
package com.velbedex.harden_decode.app;

import android.app.Application;
import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.jess.arms.base.delegate.AppLifecycles;
import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.integration.ConfigModule;

import java.util.List;

/**
 * ================================================
 * 展示 {@link ConfigModule} 的用法
 * ================================================
 */
public final class GlobalConfiguration implements ConfigModule {

    /**
     * Sets the base URL of the module's Retrofit services.
     */
    @Override
    public void applyOptions(Context context, GlobalConfigModule.Builder builder) {
        // The modules' Retrofit services go to the address this setting names.
        builder.baseurl(context.getString(com.velbedex.harden_decode.R.string.velbedex_api_url));
    }

    @Override
    public void injectAppLifecycle(Context context, List<AppLifecycles> lifecycles) {
        // A new LeakCanaryLifecycle is appended each time this hook runs; it holds no state, so
        // its own callbacks decide what happens at each application stage.
        lifecycles.add(new LeakCanaryLifecycle());
    }

    @Override
    public void injectActivityLifecycle(Context context, List<Application.ActivityLifecycleCallbacks> lifecycles) {

    }


    @Override
    public void injectFragmentLifecycle(Context context, List<FragmentManager.FragmentLifecycleCallbacks> lifecycles) {

    }
}
