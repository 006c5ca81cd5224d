/*
 * Wraps a network request as an RxJava Observable, so each subscription sends requestBean through
 * the network service and forwards the reply to its observer. subscribeActual hands the observer a
 * CallCallback as its Disposable, then starts the request. The listener routes a JSON reply to
 * successCallBack, which emits onNext and then onComplete, and routes a failure to
 * onErrorCallBack, which emits onError. Subscribing twice sends the request twice.
 */
package com.jalvirex.android.aqf.requests;

import com.android.thinkive.framework.network.NetWorkService;
import com.android.thinkive.framework.network.RequestBean;
import com.android.thinkive.framework.network.ResponseListener;
import com.jalvirex.android.aqf.interfaces.ICallBack;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

import org.json.JSONObject;

public class CallBackEnqueueObservable extends Observable {
    private final RequestBean requestBean;


    public CallBackEnqueueObservable(RequestBean requestBean) {
        this.requestBean = requestBean;
    }

    @Override
    protected void subscribeActual(Observer observer) {
        // The callback goes to onSubscribe before the request starts, because RxJava requires
        // onSubscribe to be the first signal an observer receives.
        final CallCallback callCallback = new CallCallback(observer);
        observer.onSubscribe(callCallback);
        requestBean.setIgnoreNetRepeatReq(true);
        NetWorkService.getInstance().request(requestBean, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject result) {
                callCallback.successCallBack(result);
            }

            @Override
            public void onErrorResponse(Exception e) {
                callCallback.onErrorCallBack(e);
            }
        });
    }

    private static final class CallCallback implements ICallBack, Disposable {
        private Observer observer;

        CallCallback(Observer observer) {
            this.observer = observer;
        }

        @Override
        public void successCallBack(Object result) {
            // A null result skips onNext and goes straight to onComplete, so the subscriber sees
            // an empty stream.
            if (result != null) {
                try {
                    observer.onNext(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    // If onNext throws, that error is sent to onError instead. If onError itself
                    // throws, errors RxJava treats as fatal are rethrown, and the rest are
                    // reported to the global RxJava handler together with the first error.
                    try {
                        observer.onError(e);
                    } catch (Throwable e1) {
                        Exceptions.throwIfFatal(e1);
                        RxJavaPlugins.onError(new CompositeException(e, e1));
                    }
                    // Returning here keeps onComplete from following onError.
                    return;
                }
            }
            observer.onComplete();
        }

        @Override
        public void failCallBack(String errno, String errmsg) {

        }

        /**
         * Sends a request failure to onError. If onError throws, it falls back to the global
         * RxJava handler the same way as successCallBack.
         */
        public void onErrorCallBack(Exception e) {
            try {
                observer.onError(e);
            } catch (Throwable e1) {
                Exceptions.throwIfFatal(e1);
                RxJavaPlugins.onError(new CompositeException(e, e1));
            }
        }

        @Override
        public void dispose() {

        }

        @Override
        public boolean isDisposed() {
            return false;
        }
    }

}
