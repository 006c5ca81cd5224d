/*
 * Supplies a transformer that subscribes an Observable on the io scheduler and delivers its
 * results on the Android main thread; apply it with compose before subscribe.
 */
package com.jalvirex.zhyt.android.retrofit;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 设置请求在子线程中执行，其他地方都在MainThread中。
 */
public class RxUtils {
    public static ObservableTransformer applySchedulersLife() {
        return new ObservableTransformer() {
            @Override
            public Observable apply(Observable upstream) {

                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
