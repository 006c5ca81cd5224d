/*
 * Wraps a SzyCallBackEnqueueObservable so that each subscriber is attached through
 * ResponseObserver. ResponseObserver forwards every event unchanged, except that it catches an
 * exception thrown by the subscriber's own onError. The inner observable is created once in the
 * constructor and subscribed again on each subscription, so every subscriber starts its own
 * request.
 */
package com.jalvirex.android.aqf.requests;

import android.support.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

public class SzyCallBackEnqueueHandler extends Observable {

    private SzyCallBackEnqueueObservable observable;

    public SzyCallBackEnqueueHandler(int serivceType, @NonNull Object... args) {
        observable = new SzyCallBackEnqueueObservable(serivceType, args);
    }

    @Override
    protected void subscribeActual(Observer observer) {
        observable.subscribe(new ResponseObserver(observer));
    }

    static final class ResponseObserver<T> implements Observer<T> {

        private Observer<T> tObserver;

        ResponseObserver(Observer<T> observer) {
            tObserver = observer;
        }

        @Override
        public void onSubscribe(Disposable d) {
            tObserver.onSubscribe(d);
        }

        @Override
        public void onNext(T t) {
            tObserver.onNext(t);
        }

        /**
         * throwIfFatal rethrows a fatal throwable. Otherwise the original error and the thrown one
         * go to RxJavaPlugins together as one CompositeException.
         */
        @Override
        public void onError(Throwable e) {
            try {
                tObserver.onError(e);
            } catch (Throwable r) {
                Exceptions.throwIfFatal(r);
                RxJavaPlugins.onError(new CompositeException(e, r));
            }
        }

        @Override
        public void onComplete() {
            tObserver.onComplete();
        }
    }


}
