/*
 * Supplies a raw-typed transformer that moves subscription work onto the io scheduler and delivers
 * results on the Android main thread.
 */
package com.jalvirex.android.quotation.retrofit;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 用来管理关联周期的 类
 */
public class RxUtils {

    /**
     * 将 订阅接口  放在了 后台进行执行， 所以 前端显示的时候 不会 阻塞
     */
    public static ObservableTransformer applySchedulersLife() {

        return new ObservableTransformer() {
            @Override
            public Observable apply(Observable observable) {

                // subscribeOn sets where upstream work starts, and observeOn moves downstream
                // callbacks, so subscribers can update views.
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
