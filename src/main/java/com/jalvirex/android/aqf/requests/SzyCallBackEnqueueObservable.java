/*
 * Turns one callback-based request into an Observable. Each subscription submits a task to
 * HqExecutorUtil.EXECUTOR, which calls SzyRxRequestHandler with the service type and arguments.
 * CallCallback then converts the callback's success or error into Rx events.
 */
package com.jalvirex.android.aqf.requests;

import android.support.annotation.NonNull;

import com.jalvirex.android.aqf.interfaces.RxCallback;
import com.jalvirex.android.aqf.utils.concurrent.HqExecutorUtil;
import com.jalvirex.android.aqf.utils.gson.ObjectUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

public class SzyCallBackEnqueueObservable extends Observable {
    private int serviceType;

    private Object[] args;

    public SzyCallBackEnqueueObservable(int serviceType, @NonNull Object[] arg) {
        this.serviceType = serviceType;
        this.args = arg;
    }

    @Override
    protected void subscribeActual(Observer observer) {
        CallCallback callback = new CallCallback(observer);
        // onSubscribe runs on the subscribing thread before the task is queued, so it comes before
        // any event from the executor thread.
        observer.onSubscribe(callback);

        HqExecutorUtil.EXECUTOR.submit(() -> {
            // When ObjectUtil.isNUll(args) is true, no request is sent and the observer receives
            // only onSubscribe.
            if (!ObjectUtil.isNUll(args)) {
                SzyRxRequestHandler.getInstance().sendRequest(serviceType, args, new RxCallback<Object>() {
                    @Override
                    public void success(Object t) {
                        callback.success(t);
                    }

                    @Override
                    public void error(Exception e) {
                        callback.error(e);
                    }
                });
            }
        });


    }

    static final class CallCallback<T> implements RxCallback<T>, Disposable {

        private Observer observer;

        CallCallback(Observer observer) {
            this.observer = observer;
        }

        /**
         * A successful result yields onNext, then onComplete. If onNext throws, onError is sent
         * instead, and the return skips onComplete.
         */
        @Override
        public void success(T t) {
            try {
                observer.onNext(t);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    observer.onError(e);
                } catch (Throwable r) {
                    Exceptions.throwIfFatal(r);
                    RxJavaPlugins.onError(new CompositeException(e, r));
                }
                return;
            }
            observer.onComplete();
        }

        @Override
        public void error(Exception e) {
            try {
                observer.onError(e);
            } catch (Throwable r) {
                Exceptions.throwIfFatal(r);
                RxJavaPlugins.onError(new CompositeException(e, r));
            }
        }

        /**
         * dispose has no effect and isDisposed always returns false, so CallCallback keeps calling
         * the observer after dispose.
         */
        @Override
        public void dispose() {

        }

        @Override
        public boolean isDisposed() {
            return false;
        }
    }
}
