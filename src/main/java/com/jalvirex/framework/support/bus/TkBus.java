/*
 * Routes posted TkBusEvents to the RxJava relays and gives each subscriber an observable limited
 * to the event numbers it asks for. Posting goes through dispatch, which writes to the relays only
 * while useEventBus is false. Subscribing goes through observe, which picks the normal or sticky
 * source, or in EventBus mode wraps an EventBusHelper listener, and then passes it through
 * filterByEventNo. That filter tags and checks each event on an io thread and delivers the
 * matching ones on the Android main thread.
 */
package com.jalvirex.framework.support.bus;

import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 事件总线插件 支持EventBus和RxBus两种方式
 */

public class TkBus {

    /**
     * Shared by all callers and also read by TkDisposable. While it is true, post and postSticky
     * publish nothing, and observe builds its source from EventBusHelper listeners instead of the
     * relays.
     */
    static boolean useEventBus = false;

    /**
     * 发送普通事件
     *
     * @param eventNo
     * @param content
     */
    public static void post(String eventNo, Object content) {
        dispatch(false, new TkBusEvent(eventNo, content));
    }

    /**
     * 发送粘性事件
     *
     * @param event
     */
    public static void postSticky(TkBusEvent event) {
        dispatch(true, event);
    }

    private static void dispatch(boolean sticky, TkBusEvent event) {
        if (!useEventBus) {
            if (sticky) {
                RxBusHelper.get().postSticky(event);
            } else {
                RxBusHelper.get().post(event);
            }
        }
    }

    private TkBus() {
    }

    TkDisposable disposable = new TkDisposable();

    public static TkBus get() {
        return new TkBus();
    }

    public Observable<TkBusEvent> toObservable(String eventNo) {
        return observe(false, eventNo);
    }

    public Observable<TkBusEvent> toObservable(String... eventNo) {
        return observe(false, eventNo);
    }

    public Observable<TkBusEvent> toObservableSticky(String eventNo) {
        return observe(true, eventNo);
    }

    public Observable<TkBusEvent> toObservableSticky(String... eventNo) {
        return observe(true, eventNo);
    }

    private Observable<TkBusEvent> observe(final boolean sticky, final String... eventNo) {
        // A null or empty list of event numbers yields an observable that completes at once
        // without items.
        if (eventNo != null && eventNo.length > 0) {
            if (!useEventBus) {
                Observable<TkBusEvent> sourceFlow;
                if (sticky) {
                    sourceFlow = RxBusHelper.get().toObservableSticky();
                } else {
                    sourceFlow = RxBusHelper.get().toObservable();
                }
                return filterByEventNo("RxBus", eventNo, sourceFlow);
            } else {
                // Nothing is registered until someone subscribes. The listener then pushes each
                // event it receives into that subscriber's emitter, and the observable never
                // completes on its own.
                Observable<TkBusEvent> sourceFlow = Observable.create(new ObservableOnSubscribe<TkBusEvent>() {
                    @Override
                    public void subscribe(final ObservableEmitter<TkBusEvent> emitter) throws Exception {
                        if (sticky) {
                            EventBusHelper.get().setStickyListener(new EventBusHelper.OnEventBusListener() {
                                @Override
                                public void onMessageEvent(TkBusEvent event) {
                                    emitter.onNext(event);
                                }
                            });
                        } else {
                            EventBusHelper.get().setListener(new EventBusHelper.OnEventBusListener() {
                                @Override
                                public void onMessageEvent(TkBusEvent event) {
                                    emitter.onNext(event);
                                }
                            });
                        }
                    }
                });
                return filterByEventNo("EventBus", eventNo, sourceFlow);
            }
        } else {
            return emptyObservable();
        }
    }

    /**
     * Example with eventNos {"A","B"}: an event "A" passes map unchanged and is emitted on the
     * main thread. An event "C", or one with an empty number, is replaced by a blank TkBusEvent,
     * whose null number makes flatMap complete without emitting.
     */
    private Observable<TkBusEvent> filterByEventNo(final String busType, final String[] eventNos, Observable<TkBusEvent> sourceFlow) {
        return sourceFlow
                .observeOn(Schedulers.io())
                .map(new Function<TkBusEvent, TkBusEvent>() {
                    @Override
                    public TkBusEvent apply(TkBusEvent event) throws Exception {
                        // 注入busType，方便外部使用
                        event.setBusType(busType);
                        // 筛选事件
                        if (TextUtils.isEmpty(event.getEventNo())) {
                            // map may not return null in RxJava 2, so a blank event stands in for
                            // a rejected one until flatMap drops it.
                            return new TkBusEvent();
                        } else {
                            boolean canPost = false;
                            // The loop does not stop at the first match, so duplicate numbers are
                            // harmless. A null entry in eventNos never matches, because
                            // equals(null) is false.
                            for (int i = 0; i < eventNos.length; i++) {
                                if (event.getEventNo().equals(eventNos[i])) {
                                    canPost = true;
                                }
                            }
                            if (canPost) {
                                return event;
                            } else {
                                return new TkBusEvent();
                            }
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<TkBusEvent, ObservableSource<TkBusEvent>>() {
                    // Each event becomes an inner observable of zero or one item, which is how
                    // blanks are dropped after the switch to the main thread.
                    @Override
                    public ObservableSource<TkBusEvent> apply(final TkBusEvent event) throws Exception {
                        return Observable.create(new ObservableOnSubscribe<TkBusEvent>() {
                            @Override
                            public void subscribe(ObservableEmitter<TkBusEvent> emitter) throws Exception {
                                if (!TextUtils.isEmpty(event.getEventNo())) {
                                    emitter.onNext(event);
                                    emitter.onComplete();
                                } else {
                                    emitter.onComplete();
                                }
                            }
                        });
                    }
                });
    }

    private Observable<TkBusEvent> emptyObservable() {
        return Observable.create(new ObservableOnSubscribe<TkBusEvent>() {
            @Override
            public void subscribe(ObservableEmitter<TkBusEvent> emitter) throws Exception {
                emitter.onComplete();
            }
        });
    }
}
