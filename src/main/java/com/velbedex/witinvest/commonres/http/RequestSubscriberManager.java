/*
 * Runs a single non-list request and hands its payload to a listener. toSubscribe cancels the
 * previous request, subscribes on an io thread with retries, and delivers on the main thread bound
 * to the view's lifecycle. init must be called first to supply the view and the error handler.
 */
package com.velbedex.witinvest.commonres.http;

import com.jess.arms.mvp.IView;
import com.jess.arms.utils.RxLifecycleUtils;
import com.velbedex.witinvest.commonres.base.entity.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class RequestSubscriberManager<T> {
    public static final int pageSize = 50;
    private RxErrorHandler errorHandler;
    private IView view;
    /**
     * Subscription of the latest request, replaced on each toSubscribe.
     */
    private Disposable disposable;
    private IRequestListenner listenner;

    public interface IRequestData {
        void requestData();
    }

    public void dispose() {
        if (disposable != null)
            disposable.dispose();
    }

    public interface IRequestListenner<T> {
        void onCompleted(T data);
    }

    private static void onRequestFinally() throws Exception {
    }

    private void setDisposable(Disposable disposable) throws Exception {
        this.disposable = disposable;
    }

    /**
     * Only successful responses reach the listener, and a null payload is passed through
     * unchanged; errors go to errorHandler, and unsuccessful codes are not reported to the
     * listener.
     */
    public ErrorHandleSubscriber getSubscriber() {
        return new ErrorHandleSubscriber<BaseResponse<T>>(errorHandler) {
            @Override
            public void onNext(BaseResponse<T> response) {
                if (response.isSuccess()) {
                    if (listenner != null) listenner.onCompleted(response.getData());
                }
            }
        };
    }


    public RequestSubscriberManager init(IView view, RxErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
        this.view = view;
        return this;
    }


    public void setRequestListenner(IRequestListenner listenner) {
        this.listenner = listenner;
    }

    /**
     * Cancelling first means a response from an older request no longer reaches the listener once
     * a newer one starts.
     */
    public void toSubscribe(Observable<BaseResponse<T>> observable) {
        if (disposable != null) {
            disposable.dispose();
        }
        observable.subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> setDisposable(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> onRequestFinally())
                .compose(RxLifecycleUtils.bindToLifecycle(view))
                .subscribe(getSubscriber());
    }


}
