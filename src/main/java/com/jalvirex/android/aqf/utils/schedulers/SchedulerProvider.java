/*
 * A lazily created singleton that answers each getter by delegating to RxJava's Schedulers, or to
 * AndroidSchedulers.mainThread() for ui. It holds no state of its own.
 */
package com.jalvirex.android.aqf.utils.schedulers;

import android.support.annotation.NonNull;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * RxJava 调度器的单例提供者: ui 为 Android 主线程。
 */
public class SchedulerProvider implements BaseSchedulerProvider {

    /**
     * Marked volatile so that threads skipping the lock see a fully built instance published
     * inside the synchronized block.
     */
    private static volatile SchedulerProvider instance;

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private SchedulerProvider() {
    }

    public static SchedulerProvider getInstance() {
        // Double-checked locking: the inner null check stops two threads that both passed the
        // outer one from creating two instances.
        if (instance == null) {
            synchronized (SchedulerProvider.class) {
                if (instance == null) {
                    instance = new SchedulerProvider();
                }
            }
        }
        return instance;
    }

    @NonNull
    @Override
    public Scheduler computation() {
        return Schedulers.computation();
    }

    @NonNull
    @Override
    public Scheduler io() {
        return Schedulers.io();
    }

    @NonNull
    @Override
    public Scheduler ui() {
        return AndroidSchedulers.mainThread();
    }

    @NonNull
    @Override
    public Scheduler newThread() {
        return Schedulers.newThread();
    }
}
