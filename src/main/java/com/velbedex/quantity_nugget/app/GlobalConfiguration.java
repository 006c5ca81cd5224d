package com.velbedex.quantity_nugget.app;

import android.app.Application;
import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.jess.arms.base.delegate.AppLifecycles;
import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.integration.ConfigModule;

import java.util.List;

/**
 * Configuration module the framework reads at startup. It only adds one application lifecycle hook
 * and leaves the options and the activity and fragment callbacks at the framework defaults.
 */
public final class GlobalConfiguration implements ConfigModule {

    @Override
    public void applyOptions(Context context, GlobalConfigModule.Builder builder) {//使用 Builder 给框架配置一些配置参数
        // The modules' Retrofit services go to the address this setting names.
        builder.baseurl(context.getString(com.velbedex.witinvest.quantitynugget.R.string.velbedex_api_url));
    }

    @Override
    public void injectAppLifecycle(Context context, List<AppLifecycles> lifecycles) {//使用 Application 的生命周期,需要使用 AppLifecycles
        // The hook runs with the Application callbacks, so the domain is registered before any
        // screen issues a request.
        lifecycles.add(new DomainConfigLifecycle());
    }

    @Override
    public void injectActivityLifecycle(Context context, List<Application.ActivityLifecycleCallbacks> lifecycles) {//使用 Activity 的生命周期,需要使用 ActivityLifecycleCallbacks

    }

    @Override
    public void injectFragmentLifecycle(Context context, List<FragmentManager.FragmentLifecycleCallbacks> lifecycles) {//使用 Fragment 的生命周期,需要使用 FragmentLifecycleCallbacks

    }
}
