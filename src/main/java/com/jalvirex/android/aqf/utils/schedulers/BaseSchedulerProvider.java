/*
 * Declares four scheduler getters, each marked @NonNull; SchedulerProvider is the implementation
 * shown here.
 */
package com.jalvirex.android.aqf.utils.schedulers;

import android.support.annotation.NonNull;

import io.reactivex.Scheduler;

/**
 * 提供各类线程调度器, 便于测试时替换。
 */
public interface BaseSchedulerProvider {

    @NonNull
    Scheduler computation();

    @NonNull
    Scheduler io();

    @NonNull
    Scheduler ui();

    @NonNull
    Scheduler newThread();
}
