package com.jalvirex.android.aqf.base.module;

/**
 * 模块跟随页面的生命周期: onResume 开始定时刷新, onStop 停止, onRelease 释放观察者。
 */
public interface ModuleLifeCircle {

    void onRefresh();

    void onResume();

    void onStop();

    void onRelease();
}
