/*
 * Base bus subscriber whose error and completion callbacks do nothing, so subclasses implement
 * only onNext.
 */
package com.android.thinkive.zhyw.compoment.events;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * 忽略完成和错误回调的事件订阅者
 */
public abstract class EventSubscribe<T> extends DisposableSubscriber<T>
{
    @Override
    public void onError(Throwable t)
    {
    }

    @Override
    public void onComplete()
    {
    }
}
