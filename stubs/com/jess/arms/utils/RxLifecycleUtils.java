/*
 * Stand-in for MVPArms (com.jess.arms, not served by any registry): only the members this project calls,
 * written from its callers.
 */
package com.jess.arms.utils;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import com.jess.arms.mvp.IView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.subjects.PublishSubject;

/** Ends a stream when the view's lifecycle reaches ON_DESTROY. */
public final class RxLifecycleUtils {
    private RxLifecycleUtils() {
    }

    public static <T> ObservableTransformer<T, T> bindToLifecycle(IView view) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // This stub returns the stream unbound for a view that is not a LifecycleOwner;
                // MVPArms throws IllegalArgumentException for a view that is not Lifecycleable.
                if (!(view instanceof LifecycleOwner)) {
                    return upstream;
                }
                Lifecycle lifecycle = ((LifecycleOwner) view).getLifecycle();
                PublishSubject<Lifecycle.Event> destroyed = PublishSubject.create();
                GenericLifecycleObserver observer = new GenericLifecycleObserver() {
                    @Override
                    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                        if (event == Lifecycle.Event.ON_DESTROY) {
                            destroyed.onNext(event);
                        }
                    }
                };
                if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                    return Observable.empty();
                }
                lifecycle.addObserver(observer);
                return upstream.takeUntil(destroyed);
            }
        };
    }
}
