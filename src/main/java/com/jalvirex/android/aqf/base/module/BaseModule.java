package com.jalvirex.android.aqf.base.module;

import io.reactivex.Flowable;

/**
 * 数据模块的公共类型: 请求参数 ModuleParameter 和刷新数据的观察者 RefreshDataObserver。
 */
public interface BaseModule {

    /**
     * 模块请求参数, 各模块自定义实现
     */
    interface ModuleParameter {
    }

    /**
     * 定时刷新时, 模块把每个服务类型的请求交给观察者订阅
     */
    interface RefreshDataObserver {

        void refresh(int serviceType, Flowable flowable);
    }
}
