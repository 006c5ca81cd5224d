/*
 * Runs one shared repeating timer and, on each tick, calls every registered RxRefreshCall in list
 * order. Callbacks sit in a static copy-on-write list, so registering or removing from any thread
 * does not disturb a tick that is iterating. The chained setters set delay, period and scheduler,
 * and these take effect at the next start.
 */
package com.jalvirex.android.aqf.utils.tkrxjave;

import com.jalvirex.android.aqf.utils.DisposableUtils;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;

import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * @desc 轮询辅助类
 */
public class RxRefreshMangerHelper {
    private final String TAG = "RxRefreshManger";
    /**
     * Eagerly created singleton; each setter returns it so calls can be chained.
     */
    private static RxRefreshMangerHelper rxRefreshMangerHelper = new RxRefreshMangerHelper();
    private static CopyOnWriteArrayList<RxRefreshCall> rxRefreshCalls = new CopyOnWriteArrayList<>();
    private Disposable disposable;

    //默认首次延迟
    private long delay = QuotationConfigUtils.sFixedDelayRefreshInterval;
    //默认刷新频率
    private long period = QuotationConfigUtils.sPriceRefreshInterval;
    //默认定时器异步调用
    private Scheduler mObserveOnScheduler = SchedulerProvider.getInstance().computation();

    public static RxRefreshMangerHelper getInstance() {
        return rxRefreshMangerHelper;
    }

    public RxRefreshMangerHelper setDelay(long delay) {
        this.delay = delay;
        return rxRefreshMangerHelper;
    }

    public RxRefreshMangerHelper setPeriod(long period) {
        this.period = period;
        return rxRefreshMangerHelper;
    }

    public RxRefreshMangerHelper setObserveOnScheduler(Scheduler observeOnScheduler) {
        mObserveOnScheduler = observeOnScheduler;
        return rxRefreshMangerHelper;
    }

    private Observable<Long> makeTask(long delay, long period) {
        return Observable.interval(delay, period, TimeUnit.MILLISECONDS);
    }

    public void start() {
        // Disposes any earlier subscription first, so calling start again replaces the timer
        // instead of adding a second one; if the stream errors, the error consumer calls start
        // again with the current settings.
        stop();
        this.disposable = makeTask(delay, period)
                .subscribeOn(SchedulerProvider.getInstance().newThread())
                .observeOn(mObserveOnScheduler)
                .subscribe(aLong -> {
                    if (rxRefreshCalls.size() > 0) {
                        // One timestamp is taken per tick, so every callback in the same tick gets
                        // the same lastUpdateTime along with the configured period.
                        long currentTimeMillis = System.currentTimeMillis();
                        for (RxRefreshCall rxRefreshCall : rxRefreshCalls) {
                            // Guarded per callback: a failing listener is logged, the rest still
                            // run and the timer keeps going.
                            try {
                                rxRefreshCall.refreshable(period, currentTimeMillis);
                            } catch (Exception e) {
                                Log.e(TAG, "refresh callback failed", e);
                            }
                        }
                    }
                }, throwable -> start());

    }

    public interface RxRefreshCall {
        void refreshable(long period, long lastUpdateTime);
    }


    public void stop() {
        DisposableUtils.disposableClear(disposable);
    }

    public boolean register(RxRefreshCall rxRefreshCall) {
        // addIfAbsent returns false for a callback already present by equals, so no listener is
        // called twice per tick.
        return rxRefreshCalls.addIfAbsent(rxRefreshCall);
    }

    public boolean isRegistered(RxRefreshCall rxRefreshCall) {
        return rxRefreshCalls.contains(rxRefreshCall);
    }

    public boolean unRegister(RxRefreshCall rxRefreshCall) {
        return rxRefreshCalls.remove(rxRefreshCall);
    }
    
    public RxRefreshCall reMoveLastOne(){
        // Another thread may shrink the list between the size check and the remove, so the
        // IndexOutOfBoundsException is swallowed and the size checked again. Example: size 1 is
        // seen, another thread removes that entry, remove(-1) throws, the loop then sees size 0
        // and returns null.
        while (rxRefreshCalls.size() > 0){
            try {
                return rxRefreshCalls.remove(rxRefreshCalls.size() - 1);
            } catch (IndexOutOfBoundsException ignored) {
                // The list shrank concurrently; check again.
            }
        }
        return null;
    }

    public RxRefreshCall reMoveFirstOne(){
        // Same retry pattern, taking index 0, the earliest registered callback still present.
        while (rxRefreshCalls.size() > 0){
            try {
                return rxRefreshCalls.remove(0);
            } catch (IndexOutOfBoundsException ignored) {
                // The list shrank concurrently; check again.
            }
        }
        return null;
    }
}
