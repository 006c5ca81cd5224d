/*
 * Base Activity that, on create, may tint a translucent status bar and pushes itself onto
 * JalvirexInitializer's activity stack under its class name, popping that name on destroy.
 * Asynchronous work and listener registration both use the TaskScheduler held by
 * JalvirexInitializer. Permission requests go to PermissionsManager, and the results delivered to
 * the activity are forwarded back to it. Every resource lookup passes through
 * ResourceUtil.getTkResources. The four abstract init and load hooks are declared here but not
 * called by this class.
 */
package com.android.thinkive.framework.compatible;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.grand.PermissionsManager;
import com.android.thinkive.framework.grand.PermissionsResultAction;
import com.android.thinkive.framework.util.Log;
import com.android.jalvirex.framework.util.ResourceUtil;
import com.android.jalvirex.framework.util.ScreenUtil;

public abstract class TKActivity extends Activity {

    /**
     * The STATUS_BAR_COLOR config value takes priority over getStatusBarTintResource(). For
     * example, "#3F51B5" is parsed and applied as the tint colour. An empty value with a resource
     * of -1 returns early and leaves the window untouched. A value that Color.parseColor cannot
     * parse throws IllegalArgumentException during onCreate.
     */
    private void setupStatusBar() {


        String statusBarTintColor = ConfigManager.getInstance().getSystemConfigValue("STATUS_BAR_COLOR");
        // 透明状态栏仅在 Android 4.4 及以上版本支持
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }

        // 如果设置过状态栏颜色值 或 设置的状态栏颜色资源ID不为-1，则允许自定义状态栏颜色（即沉浸状态栏）
        if (TextUtils.isEmpty(statusBarTintColor) && getStatusBarTintResource() == -1) {
            return;
        }

        // The translucent flag lets content draw under the status bar, so the tint view added by
        // SystemBarTintManager is what shows there.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        if (TextUtils.isEmpty(statusBarTintColor)) {

            if (getStatusBarTintResource() != -1) {
                tintManager.setStatusBarTintResource(getStatusBarTintResource());
            }

        } else {
            tintManager.setStatusBarTintColor(Color.parseColor(statusBarTintColor));
        }

        ScreenUtil.transparencyBar(this);

    }

    /**
     * 生命周期oncreate
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A subclass returning false from isStatusBarTintEnabled skips all status bar changes,
        // whatever the config or resource says.
        if (Build.VERSION.SDK_INT >= 19 && isStatusBarTintEnabled()) {
            setupStatusBar();
        }

        // The class name is the key; onDestroy pops the same key.
        JalvirexInitializer.getInstance().pushActivity(this.getClass().getName(), this);
    }

    /** 
     * 初始化组件
     */
    protected abstract void initViews();

    /** 
     * 加载/初始化数据
     */
    protected abstract void initData();

    /** 
     * 注册监听事件
     */
    protected abstract void initListeners();

    /** 
     * 加载数据
     */
    protected abstract void loadData();

    /**
     * 生命周期onStop
     */
    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 生命周期onResume
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 生命周期onPause
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 生命周期onNewIntent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * 获取异步调用对象
     * @return TaskScheduler 异步通知对象
     */
    private TaskScheduler getScheduler() {
        return JalvirexInitializer.getInstance().getScheduler();
    }

    /**
     * (在activity中调用此方法，进行异步调用)
     * @param schedulerCallBack 调度回调函数
     */
    public void startTask(CallBack.SchedulerCallBack schedulerCallBack) {

        // Every task from every activity goes through the single scheduler held by
        // JalvirexInitializer.
        TaskScheduler taskScheduler = getScheduler();
        //调用异步回调函数处理请求
        taskScheduler.start(schedulerCallBack);
    }

    /**
     * 来注册回调事件
     * @param listenerId 监听ID
     * @param view 视图
     * @param listener 监听器
     */
    public void registerListener(int listenerId, View view, ListenerController listener) {

        // The listener receives the scheduler before register runs, so register can start tasks
        // immediately; the Context is set only afterwards.
        TaskScheduler taskScheduler = getScheduler();

        listener.setTaskScheduler(taskScheduler);
        listener.register(listenerId, view);
        listener.setContext(this);
    }

    public void requestPermissionsIfNecessaryForResult(String[] permissions, PermissionsResultAction action) {
        // The outcome is delivered later through onRequestPermissionsResult below.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, permissions, action);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,@NonNull String[] permissions,@NonNull int[] grantResults) {
        //将结果转发给PermissionsManager
        Log.d("Activity-onRequestPermissionsResult() PermissionsManager.notifyPermissionsChange()");
        // requestCode is ignored: every result is passed to PermissionsManager, which matches it
        // by permission name and grant result.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    /**
     * 生命周期onStart
     * 窗口显示
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 生命周期onDestroy
     * activity 销毁
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removes the entry pushed in onCreate, keyed by the same class name.
        JalvirexInitializer.getInstance().popActivity(this.getClass().getName());
    }

    @Override
    public Resources getResources() {

        // Framework code also calls this method, so every resource lookup for this activity,
        // including inflation, goes through the wrapped Resources.
        return ResourceUtil.getTkResources(this, super.getResources());
    }

    /**
     * 子类重写此方法以自定义状态栏颜色
     * @return 状态栏颜色资源ID，-1表示未设置
     */
    protected int getStatusBarTintResource() {
        // -1 is the "no resource" sentinel tested in setupStatusBar.
        return -1;
    }

    /**
     * 子类重写此方法以验证是否允许自定义沉浸状态
     * @return boolean
     */
    @Deprecated
    protected boolean isStatusBarTintEnabled() {
        // Still checked in onCreate before setupStatusBar despite the deprecation.
        return true;
    }
}
