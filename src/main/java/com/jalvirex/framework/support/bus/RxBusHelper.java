/*
 * Keeps two relays behind one lazily created instance. Events sent with post reach only observers
 * that are already subscribed, while events sent with postSticky are recorded and also replayed to
 * every later subscriber. Both relays are serialized, so accept may be called from several threads
 * and subscribers still receive one event at a time. The observables handed out pass every event;
 * filtering by event number happens in TkBus.
 */
package com.jalvirex.framework.support.bus;

import com.jakewharton.rxrelay2.PublishRelay;
import com.jakewharton.rxrelay2.Relay;
import com.jakewharton.rxrelay2.ReplayRelay;

import io.reactivex.Observable;
import io.reactivex.functions.Predicate;

/**
 * RxJava2中的Subject被拆分成了Processor和Relay
 * <p>
 * Processor的作用：支持背压
 * Relay 的作用：不支持背压，同时不允许整个流程中断，即不允许接收onError或onComplete。
 */

class RxBusHelper {
    private Relay<TkBusEvent> publishRelay;
    /**
     * ReplayRelay.create() has no size bound, so every sticky event stays in memory and is
     * replayed to each new subscriber.
     */
    private Relay<TkBusEvent> replayRelay;
    private BusPredicate predicate;

    public static RxBusHelper get() {
        return RxBusInner.instance;
    }

    private RxBusHelper() {
        // 非黏性
        publishRelay = PublishRelay.<TkBusEvent>create().toSerialized();
        // 黏性
        replayRelay = ReplayRelay.<TkBusEvent>create().toSerialized();
        predicate = new BusPredicate();
    }

    static class RxBusInner {
        static RxBusHelper instance = new RxBusHelper();
    }

    /**
     * 发送事件 非黏性
     *
     * @param event
     */
    public void post(TkBusEvent event) {
        publishRelay.accept(event);
    }

    /**
     * 转为观察者 非黏性
     *
     * @return
     */
    public Observable<TkBusEvent> toObservable() {
        return publishRelay.filter(predicate.setEventNo(null));
    }

    /**
     * 是否有观察者
     *
     * @return
     */
    public boolean hasObservers() {
        return publishRelay.hasObservers();
    }

    /**
     * 发送事件 黏性
     *
     * @param event
     */
    public void postSticky(TkBusEvent event) {
        replayRelay.accept(event);
    }

    /**
     * 转为观察者 黏性
     *
     * @return
     */
    public Observable<TkBusEvent> toObservableSticky() {
        return replayRelay.filter(predicate.setEventNo(null));
    }

    /**
     * 是否有观察者
     *
     * @return
     */
    public boolean hasObserversSticky() {
        return replayRelay.hasObservers();
    }

    /**
     * setEventNo ignores its argument and test always returns true, so this one instance, shared
     * by both streams, lets every event through.
     */
    private class BusPredicate implements Predicate<TkBusEvent> {
        public BusPredicate setEventNo(String eventNo) {
            return this;
        }

        @Override
        public boolean test(TkBusEvent tkBusEvent) throws Exception {
            return true;
        }
    }
}
