/*
 * Null-tolerant dispose helper. Callers can release a subscription field without checking it
 * first, and calling it twice does no harm.
 */
package com.jalvirex.android.aqf.utils;

import io.reactivex.disposables.Disposable;

/**
 * 订阅释放工具。
 */
public class DisposableUtils {

    private DisposableUtils() {
    }

    /**
     * 取消一个订阅; null 或已取消的订阅不做处理
     */
    public static void disposableClear(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
