/*
 * Plugs this module's setup into the framework's startup. applyOptions sets the default base URL
 * from a string resource. injectAppLifecycle registers RetrofitDomainLifecycle so that its
 * onCreate runs when the application starts.
 */
package com.velbedex.witinvest.securityedge.app;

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
        builder.baseurl(context.getString(com.velbedex.witinvest.securityedge.R.string.velbedex_api_url));
    }


    @Override
    public void injectAppLifecycle(Context context, List<AppLifecycles> lifecycles) {

        lifecycles.add(new RetrofitDomainLifecycle());//把 RetrofitDomainLifecycle 添加到框架的 AppLifecycle 中
    }

    /**
     * The activity and fragment hooks add nothing and leave the lists they are handed unchanged,
     * so this module registers no per-screen callbacks.
     */
    @Override
    public void injectActivityLifecycle(Context context, List<Application.ActivityLifecycleCallbacks> lifecycles) {

    }

    @Override
    public void injectFragmentLifecycle(Context context, List<FragmentManager.FragmentLifecycleCallbacks> lifecycles) {

    }
}
