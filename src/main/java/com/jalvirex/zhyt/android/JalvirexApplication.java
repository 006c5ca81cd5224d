/*
 * Sets up app-wide libraries at process start and tracks activity lifecycle for the launcher
 * badge. Every process runs the base setup, analytics init and screen-scaling config, but login,
 * routing, quotation, push and the lifecycle callbacks are set up only in the main process.
 * attachBaseContext runs before onCreate and creates the delegate that onCreate, onTerminate and
 * getAppComponent forward to. The callbacks share a started-activity counter and a badge flag, so
 * the unread badge is refreshed on the first resume and again each time the app goes fully to the
 * background.
 */
package com.jalvirex.zhyt.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDex;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.jalvirex.framework.CoreApplication;
import com.android.jalvirex.framework.util.AppUtil;
import com.jess.arms.base.App;
import com.jess.arms.base.delegate.AppDelegate;
import com.jess.arms.base.delegate.AppLifecycles;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.Preconditions;
import com.mob.MobSDK;
import com.jalvirex.android.loginlib.TKLogin;
import com.jalvirex.android.loginlib.option.SSOOptions;
import com.jalvirex.android.quotation.TkQuotationInitializer;
import com.jalvirex.im.push.TKPush;
import com.jalvirex.zhyt.android.push.MessagePushJump;
import com.jalvirex.zhyt.android.retrofit.AppUtils;
import com.jalvirex.zhyt.android.ui.activity.MainActivity;
import com.jalvirex.zhyt.android.utils.CommonUtils;
import com.umeng.commonsdk.UMConfigure;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.unit.Subunits;

import jalvirex.com.push_ui_lib.PushHelper;

public class JalvirexApplication extends CoreApplication implements App {
    /**
     * Created once in attachBaseContext; getAppComponent fails through Preconditions if it is null
     * or does not implement App.
     */
    private AppLifecycles appLifecycles;

    /**
     * Set in onCreate, so getsAppContext returns null if called before that.
     */
    private static Context appContext;

    /**
     * Makes the badge refresh in onActivityResumed run once per foreground session; reset when the
     * started count drops to zero.
     */
    private boolean launcherRedDotShown = false;

    /**
     * True when the most recently paused activity was a MainActivity, false for any other.
     */
    private boolean onMainActivity = false;

    /**
     * Started but not yet stopped activities; zero means no activity is visible.
     */
    private volatile int startedActivityCount = 0;

    public static Context getsAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        AppUtils.init(this);
        UMConfigure.init(this, 1, "");
        configureAutoSize();
        // Other processes of the app stop here, so only the main process initializes login,
        // routing and push and registers the lifecycle callbacks.
        if (AppUtil.isCurrentMainProcess(this)) {
            if (appLifecycles != null) {
                appLifecycles.onCreate(this);
            }
            // Adjusts the units set in configureAutoSize: dp and sp adaptation are turned off,
            // leaving millimetre subunits as the scaled unit.
            AutoSizeConfig.getInstance().getUnitsManager().setSupportDP(false).setSupportSP(false).setSupportSubunits(Subunits.MM);
            ARouter.init(this);
            SSOOptions options = TKLogin.getInstance().getOptions();
            // The login options and their nested trade options both get the same station value
            // before init reads them.
            options.setOpStation(CommonUtils.getOpstation(this));
            options.getTradeOption().setOpStation(CommonUtils.getOpstation(this));
            TKLogin.getInstance().init(this, options);
            TKLogin.getInstance().registerFaceLoginAction(new com.standin.face.FaceCaptureStandIn());
            TkQuotationInitializer.init();
            com.jalvirex.android.quotation.retrofit.AppUtils.init(this, com.jalvirex.zhyt.android.retrofit.API.baseUrl());

            MessagePushJump.initMessagePushJump();

            disableFileUriExposure();

            CommonUtils.initPush();

            MobSDK.submitPolicyGrantResult(true, null);

            // Registered last, so activity events before this call are not counted.
            registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        }
    }

    private Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // A non-null saved state means the activity is being recreated by the system; instead
            // of restoring, it relaunches the launcher activity and finishes itself.
            if (savedInstanceState != null) {
                Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
                // 被系统回收后重建时，清空任务栈并重新打开入口页面
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                activity.finish();
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedActivityCount++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // On the first resume after startup or after returning from background, queries the
            // unread count and updates the launcher badge.
            if (!launcherRedDotShown) {
                TKPush.getInstance().getUnredaNum("查询是否未读消息");
                PushHelper.getInstance().setLauncherRedDot();
                launcherRedDotShown = true;
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (activity instanceof MainActivity) {
                onMainActivity = true;
            } else {
                onMainActivity = false;
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedActivityCount--;
            // Zero means the last visible activity stopped: re-arm the flag so the next resume
            // refreshes again, and refresh the badge now.
            if (startedActivityCount == 0) {
                launcherRedDotShown = false;
                TKPush.getInstance().getUnredaNum("查询是否未读消息");
                PushHelper.getInstance().setLauncherRedDot();
            } else if (startedActivityCount < 0) {
                startedActivityCount = 0;
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    private void configureAutoSize() {
        // Reference design canvas of 750 by 1334 that screen sizes are scaled against.
        AutoSizeConfig.getInstance().getUnitsManager()
                .setDesignSize(750, 1334)
                .setSupportSubunits(Subunits.MM);
    }

    private void disableFileUriExposure() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext, before onCreate runs and loads classes from secondary
        // dex files.
        MultiDex.install(this);
        // Creates the delegate only once, then forwards the base context to it.
        if (appLifecycles == null) {
            appLifecycles = new AppDelegate(base);
        }
        appLifecycles.attachBaseContext(base);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if (appLifecycles != null) {
            appLifecycles.onTerminate(this);
        }
    }

    @Override
    @NonNull
    public AppComponent getAppComponent() {
        // Fails fast if called before attachBaseContext has created the delegate.
        Preconditions.checkNotNull(appLifecycles, "%s cannot be null", AppDelegate.class.getName());
        Preconditions.checkState(appLifecycles instanceof App, "%s must be implements %s", appLifecycles.getClass().getName(), App.class.getName());
        return ((App) appLifecycles).getAppComponent();
    }
}
