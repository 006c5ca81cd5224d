/*
 * Wraps one CompositeDisposable and forwards every call to it, except that add first clears the
 * set once it already holds MAX_SIZE entries.
 */
package com.jalvirex.android.aqf.utils.tkrxjave;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableContainer;

/**
 * 有上限的 CompositeDisposable: 已持有 MAX_SIZE 个订阅时, 先清掉(并取消)之前的订阅再加入新的,
 * 反复刷新的页面不会无限累积订阅。
 */
public class LimitCompositeDisposable implements Disposable, DisposableContainer {

    public static final int MAX_SIZE = 200;

    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public boolean add(Disposable d) {
        if (disposables.size() >= MAX_SIZE) {
            // clear disposes everything held but leaves the container usable. An add made while
            // 200 are held disposes all 200, then adds the new one, leaving size 1.
            disposables.clear();
        }
        return disposables.add(d);
    }

    @Override
    public boolean remove(Disposable d) {
        return disposables.remove(d);
    }

    @Override
    public boolean delete(Disposable d) {
        return disposables.delete(d);
    }

    public int size() {
        return disposables.size();
    }

    public void clear() {
        disposables.clear();
    }

    @Override
    public void dispose() {
        // After dispose, the inner CompositeDisposable disposes anything added later, so this
        // container cannot be reused.
        disposables.dispose();
    }

    @Override
    public boolean isDisposed() {
        return disposables.isDisposed();
    }
}
