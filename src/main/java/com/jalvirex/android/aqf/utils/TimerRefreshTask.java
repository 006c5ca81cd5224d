/*
 * Drives periodic refreshes for a set of observers: each instance registers itself with
 * RxRefreshMangerHelper as a callback, and every tick calls refreshable. That method asks each
 * observer whether to refresh, then forces or holds back the refresh based on network changes and
 * recent push activity. Observers live in a copy-on-write set, so they can be added or removed
 * while a tick iterates. The network flags compare each tick with the previous one, so their old
 * values are saved after the loop. Manager builds one task per tagged observer and pauses or
 * destroys them together.
 */
package com.jalvirex.android.aqf.utils;

import android.text.TextUtils;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.push.utils.manger.PushMangerHelper;
import com.android.jalvirex.framework.util.NetWorkUtil;
import com.jalvirex.android.aqf.utils.tkrxjave.RxRefreshMangerHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public class TimerRefreshTask implements RxRefreshMangerHelper.RxRefreshCall {
    /**
     * Lazily created by getManager with double-checked locking; volatile makes the fully built
     * Manager visible to other threads.
     */
    private static volatile Manager mManager;
    private String mTag;
    private CopyOnWriteArraySet<OnTimeRefreshObserver> timerRefreshObservers = new CopyOnWriteArraySet<>();
    /**
     * Blocks the forced refreshes on the first tick, when there is no previous network state to
     * compare with.
     */
    private boolean isFirst = true;
    /**
     * True while the device reports a connection on the current tick; compared with
     * oldNetworkDisToConnected to detect a reconnect.
     */
    private boolean networkDisToConnected = false;
    private boolean oldNetworkDisToConnected = false;
    private int oldNetWorkStatusType = 0;

    public static Manager getManager() {
        if (mManager == null) {
            synchronized (Manager.class) {
                if (mManager == null) {
                    mManager = new Manager();
                }
            }
        }
        return mManager;
    }

    public void setTag(String tag) {
        this.mTag = tag;
    }

    public String getTag() {
        return mTag;
    }

    @Override
    public void refreshable(long delay, long period) {
        int netWorkStatusTypeValue = NetWorkUtil.getNetWorkStatusTypeValue(JalvirexInitializer.getInstance().getContext());
        if(NetWorkUtil.isNetworkConnected(JalvirexInitializer.getInstance().getContext())){
            if(!networkDisToConnected){
                networkDisToConnected = true;
            }
        } else {
            networkDisToConnected = false;
        }
        // Local copy because destroy nulls the field; after destroy a tick returns here without
        // saving the network state.
        CopyOnWriteArraySet<OnTimeRefreshObserver> observers = timerRefreshObservers;
        if (observers == null) {
            return;
        }
        for (OnTimeRefreshObserver onTimeRefreshObserver : observers) {
            // An observer that intercepts is skipped entirely for this tick.
            if (onTimeRefreshObserver.onInterceptAutoRefresh(period)) {
                continue;
            }
            boolean autoRefresh = onTimeRefreshObserver.isAutoRefresh(period);
            //网络类型切换或恢复连接时强制刷新
            if(!isFirst){
                // Example: type 1 on the last tick and type 2 now, while connected, forces a
                // refresh; a disconnected-then-connected tick forces one through the second check
                // even when the type is unchanged.
                if(netWorkStatusTypeValue != oldNetWorkStatusType && networkDisToConnected){
                    autoRefresh = true;
                }
                if(networkDisToConnected && !oldNetworkDisToConnected){
                    autoRefresh = true;
                }
            }

            // A refresh forced by the network checks still passes through the push check below
            // unless the observer reports isForceRefresh.
            if (autoRefresh) {
                //非强制刷新，且推送存活
                if(!onTimeRefreshObserver.isForceRefresh() && QuotationConfigUtils.IsPushHadLife){
                    //间隔指定时间以上的，才能更新，否则跳过
                    if(period - PushMangerHelper.getInstance().lastPushTime > PushMangerHelper.getInstance().pushIntervalMillis){
                        // Example: lastPushTime 1000 and pushIntervalMillis 3000 give a refresh
                        // when period is 5000 (4000 > 3000) and a skip when it is 3500.
                        onTimeRefreshObserver.onAutoRefresh(period);
                    }else{
                        continue;
                    }
                }else{
                    onTimeRefreshObserver.onAutoRefresh(period);
                }
            }
        }
        // Saved only after all observers ran, so every observer in one tick sees the same previous
        // state.
        isFirst = false;
        oldNetworkDisToConnected = networkDisToConnected;
        oldNetWorkStatusType = netWorkStatusTypeValue;
    }

    public void start(String tag) {
        setTag(tag);
        RxRefreshMangerHelper.getInstance().register(this);
    }

    public void start() {
        RxRefreshMangerHelper.getInstance().register(this);
    }

    /**
     * Registers again; the observers kept since pause are reused.
     */
    public void resume() {
        start();
    }

    public void pause() {
        RxRefreshMangerHelper.getInstance().unRegister(this);
    }

    /**
     * Ticks arriving after the set is nulled but before unregistering return at the null check in
     * refreshable.
     */
    public void destroy() {
        timerRefreshObservers.clear();
        timerRefreshObservers = null;
        RxRefreshMangerHelper.getInstance().unRegister(this);
    }

    public void addTimerRefreshObserver(OnTimeRefreshObserver onTimeRefreshObserver) {
        if (onTimeRefreshObserver != null) {
            timerRefreshObservers.add(onTimeRefreshObserver);
        }
    }

    public boolean removeTimerRefreshObserver(OnTimeRefreshObserver onTimeRefreshObserver) {
        if (onTimeRefreshObserver != null) {
            return timerRefreshObservers.remove(onTimeRefreshObserver);
        }
        return false;
    }

    @Override
    public String toString() {
        // With a tag, identifies the task by class name and tag instead of the identity hash.
        if (TextUtils.isEmpty(getTag())) {
            return super.toString();
        } else {
            return getClass().getName() + "@" + getTag();
        }
    }

    /**
     * Receives the tick's period value; onInterceptAutoRefresh is asked first, then isAutoRefresh,
     * and isForceRefresh exempts the observer from the push-interval check.
     */
    public interface OnTimeRefreshObserver {
        boolean isAutoRefresh(long count);

        void onAutoRefresh(long count);

        boolean isForceRefresh();

        boolean onInterceptAutoRefresh(long count);
    }

    public static class Manager {
        private List<TimerRefreshTask> timerRefreshTasks = new ArrayList<>();

        /**
         * Creates, starts and records a task for the observer; returns this so calls can chain.
         */
        public Manager addTaskObserver(String tag, OnTimeRefreshObserver observer) {
            TimerRefreshTask task = new TimerRefreshTask();
            task.setTag(tag);
            task.addTimerRefreshObserver(observer);
            task.start();
            timerRefreshTasks.add(task);
            return this;
        }

        /**
         * Unregisters each task but keeps the list, so the tasks can be started again.
         */
        public void pauseTasks() {
            for (TimerRefreshTask task : timerRefreshTasks) {
                task.pause();
            }
        }

        /**
         * Destroys every task and forgets them; a later addTaskObserver starts a fresh list.
         */
        public void destroyTasks() {
            for (TimerRefreshTask task : timerRefreshTasks) {
                task.destroy();
            }
            timerRefreshTasks.clear();
        }
    }
}
