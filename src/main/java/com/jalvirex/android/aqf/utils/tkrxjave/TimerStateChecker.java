/*
 * Polls every registered CheckCall on one shared timer, by default one second after start and then
 * every second. Checks live in a static map keyed by tag, so adding under a used tag replaces the
 * earlier check. addCheck starts the timer when none is running.
 */
package com.jalvirex.android.aqf.utils.tkrxjave;

import android.text.TextUtils;

import com.jalvirex.android.aqf.utils.DisposableUtils;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * 状态检查轮询
 */
public class TimerStateChecker {
    private static TimerStateChecker stateCheckTimer = new TimerStateChecker();
    private static ConcurrentHashMap<String, CheckCall> checkCalls = new ConcurrentHashMap<>();
    private Disposable disposable;

    //默认首次延迟
    private long delay = 1000L;
    //默认刷新频率
    private long period = 1000L;
    //默认定时器异步调用
    private Scheduler mObserveOnScheduler = SchedulerProvider.getInstance().computation();

    public static TimerStateChecker getInstance() {
        return stateCheckTimer;
    }

    public TimerStateChecker setDelay(long delay) {
        this.delay = delay;
        return stateCheckTimer;
    }

    public TimerStateChecker setPeriod(long period) {
        this.period = period;
        return stateCheckTimer;
    }

    public TimerStateChecker setObserveOnScheduler(Scheduler observeOnScheduler) {
        mObserveOnScheduler = observeOnScheduler;
        return stateCheckTimer;
    }

    private Observable<Long> makeTask(long delay, long period) {
        return Observable.interval(delay, period, TimeUnit.MILLISECONDS);
    }

    public void start() {
        // As in the refresh helper, any running timer is disposed first, and a stream error makes
        // the error consumer call start again.
        stop();
        this.disposable = makeTask(delay, period)
                .subscribeOn(SchedulerProvider.getInstance().newThread())
                .observeOn(mObserveOnScheduler)
                .subscribe(aLong -> {
                    if (checkCalls.size() > 0) {
                        // Exceptions are not caught here, so a throwing check skips the rest of
                        // that tick; RxJava passes the exception to the error consumer, which
                        // restarts the timer.
                        for (CheckCall checkCall : checkCalls.values()) {
                            checkCall.onStateCheck();
                        }
                    }
                }, throwable -> start());

    }

    public interface CheckCall {
        void onStateCheck();
    }

    public void stop() {
       if (disposable != null){
           // Nulling the field lets addCheck detect a stopped timer and start it again.
           DisposableUtils.disposableClear(disposable);
           disposable = null;
       }
    }

    public void addCheck(String tag, CheckCall checkCall) {
        if (disposable == null){
            start();
        }
        // Null or empty tags are ignored, and a CheckCall already stored under any tag is not
        // added again.
        if (!isRegistered(checkCall) && !TextUtils.isEmpty(tag)){
            checkCalls.put(tag,checkCall);
        }
    }

    public void removeCheck(String tag) {
        checkCalls.remove(tag);
    }


    public boolean isRegistered(CheckCall checkCall) {
        // ConcurrentHashMap.contains tests values, not keys, the same as containsValue.
        return checkCalls.contains(checkCall);
    }

}
