/*
 * Releases what a subscriber holds. It disposes the stored subscription if it is still active, and
 * in EventBus mode it clears the helper's normal listener, so a repeated call does nothing more.
 */
package com.jalvirex.framework.support.bus;

import io.reactivex.disposables.Disposable;

/**
 * 释放资源
 */
public class TkDisposable {

    Disposable subscription;
    EventBusHelper eventBusHelper;

    public void disposable() {
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
            subscription = null;
        }
        if (TkBus.useEventBus && eventBusHelper != null) {
            eventBusHelper.clearListener();
            eventBusHelper = null;
        }
    }
}
