/*
 * Base for quotation services. Each new instance adds itself to CalendarUtils.sServiceArrayList,
 * gets a handler on the main looper and takes the list-cache database manager. Observers are
 * notified through that handler, so they always run on the main thread. Periodic tasks share one
 * Timer and are keyed by a tag, with at most one task per tag; startTimer and stopTimer also flip
 * isActive. Database reads and writes run on HqExecutorUtil.EXECUTOR, and read results come back
 * to the callback on the main thread.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.infos.infofragments.module;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import com.android.thinkive.framework.JalvirexInitializer;
import com.jalvirex.android.aqf.bean.ListCacheBean;
import com.jalvirex.android.aqf.db.manager.ListCacheDBManager;
import com.jalvirex.android.aqf.exceptions.ParamterWrongException;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.concurrent.HqExecutorUtil;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.infofragments.util.CalendarUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Future;

public abstract class BasicQuotationService {
    /**
     * A raw set of observers. It is changed through register and unregister and read only inside
     * the task posted to the main thread.
     */
    protected final Set _Observers = new HashSet();
    /**
     * Maps a tag to its running task. Starting a task under a tag that is already present cancels
     * the older task first.
     */
    protected final Map<Object, TimerTask> _TimerTasks = new HashMap<Object, TimerTask>();
    /**
     * Every task of this service runs on this one Timer's thread, so a slow task delays the
     * others.
     */
    protected Timer _Timer = new Timer();
    private  boolean isCache = true;
    protected int reFreshTimeInterval = 0;
    /**
     * Reflects only the most recent startTimer or stopTimer call, whatever the tag. Example: start
     * A, start B, stop A leaves it false while B still runs.
     */
    private boolean isActive = false;
    /**
     * 发送消息给UI线程的handler
     */
    protected Handler mHandler;
    private String market ="HK";

    private ListCacheDBManager mListCacheDBManager;

    public BasicQuotationService() {
        // The static list keeps a reference to every service ever constructed.
        CalendarUtils.sServiceArrayList.add(this);
        isActive = false;
        // Uses the main looper, so whatever thread builds the service, posted work runs on the UI
        // thread.
        mHandler = new Handler(Looper.getMainLooper());
        mListCacheDBManager = ListCacheDBManager.getInstance();
    }

    //数据层改变观察者
    public static interface DataChangeObserver {
        public void onDataChanged(int what, Object obj);
    }

    //通知数据层改变观察者数据变化
    protected final void notifyDataObserver(final int what, final Object obj) {
        // Posting moves every observer call to the main thread, even when notify is called from a
        // timer or executor thread. The what and obj values are passed unchanged to each observer.
        if (mHandler != null) {
            mHandler.post(() -> {
                Iterator iter = _Observers.iterator();
                while (iter.hasNext()) {
                    DataChangeObserver observer = (DataChangeObserver) iter.next();
                    observer.onDataChanged(what, obj);
                }
            });
        }

    }

    //注册数据层改变观察者
    public final void registerDataObserver(DataChangeObserver observer) {
        if (observer == null)
            throw new ParamterWrongException();

        // A duplicate registration is ignored, so each observer gets one call per notification.
        if (!_Observers.contains(observer))
            _Observers.add(observer);
    }

    //反注册数据层改变观察者
    public final void unRegisterDataObserver(DataChangeObserver observer) {
        if (observer == null)
            throw new ParamterWrongException();

        if (_Observers.contains(observer))
            _Observers.remove(observer);
    }

    //获取对应属性的值
    public final Object getFieldValue(String property) {
        // getDeclaredField finds only fields declared by the runtime class itself, not inherited
        // ones. A missing name or any other failure is printed and returns null.
        try {
            Field ttlfield = getClass().getDeclaredField(property);
            ttlfield.setAccessible(true);
            return ttlfield.get(this);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * 前后台切换-前台调用
     */
    public abstract void onResume();

    /**
     * 前后台切换-后台台调用
     */
    public abstract void onStop();


    /**
     * 清空缓存数据
     */
    public abstract void releaseMemory();
    public String getMarket()
    {
        return market;
    }

    public void setMarket(String market)
    {
        this.market = market;
    }
    //开启定时任务
    protected void startTimer(Object tag, TimerTask task, long timeRunner) {

        if (tag == null || task == null) {
            throw new NullPointerException(" taskName 和 timerTask 不能为空，请检查参数！");
        }
        try {
            // The older task under this tag is cancelled first. Each call needs a fresh TimerTask:
            // a reused one makes schedule throw IllegalStateException, which is caught and
            // printed, and the map is then left unchanged.
            if (_TimerTasks.get(tag) != null) {
                ((TimerTask) _TimerTasks.get(tag)).cancel();
            }

            // timeRunner is the first delay in milliseconds. The repeat period comes from
            // QuotationConfigUtils.sPriceRefreshInterval, not from any argument.
            _Timer.schedule(task, timeRunner, QuotationConfigUtils.sPriceRefreshInterval);
            _TimerTasks.put(tag, task);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Set even when scheduling failed inside the try.
        isActive = true;
    }

    //停止定时任务
    protected void stopTimer(Object tag) {
        if (tag == null) return;
        try {
            // A tag with no task is a no-op apart from resetting isActive.
            TimerTask task = (TimerTask) _TimerTasks.get(tag);
            if (task != null)
                task.cancel();
            _TimerTasks.remove(tag);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        isActive = false;
    }

    public  void setIsCacheData(boolean _isCache){
        this.isCache = _isCache;
    }

    /**
     * 服务器异步写入本地数据库
     * @param dataList
     * @param type
     * @param market
     * @param callBack
     */
    @SuppressLint("StaticFieldLeak")
    private void asynchronousWriteIntoDataBase(final ArrayList<ListCacheBean> dataList, final String type,
                                               final String market, final ICallBack callBack) {
        // Returns at once, before the write finishes. A failed write is only printed and is not
        // reported through callBack.
        HqExecutorUtil.EXECUTOR.execute(() -> {
            try {
                /** 写入本地数据 */
                mListCacheDBManager.updateList(dataList, type, market);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 本地异步读取数据库数据
     * @param type
     * @param market
     * @param callBack
     */
    @SuppressLint("StaticFieldLeak")
    protected void readFromDataBase(final String type, final String market, final String orderKey,
                                    final String orderKind, final ICallBack callBack) {
        // The query runs on the executor with the application context taken from
        // JalvirexInitializer.
        Future future = HqExecutorUtil.EXECUTOR.submit(() -> {
            Object result;
            Exception error = null;
            try {
                /** 读取本地数据并返回本地结果 */
                result = mListCacheDBManager.query(JalvirexInitializer.getInstance().getContext(),type, market,
                        orderKey, orderKind);
            } catch (Exception ex) {
                result = null;
                error = ex;
            }
            // Copied into final locals so the posted lambda can capture the result and the error.
            final Object data = result;
            final Exception failure = error;
            // The post happens once the query has finished on the executor thread, so the main
            // thread never waits. Errors reach failCallBack with code "-996". With a null
            // callBack, nothing is reported.
            if (mHandler != null)
                mHandler.post(() -> {
                    if (callBack != null) {
                        try {
                            // Rethrowing sends a query error through the same catch as an
                            // exception from successCallBack. Both end in failCallBack with
                            // "-996", so a callback that throws in successCallBack also gets a
                            // failCallBack call.
                            if (failure != null)
                                throw failure;
                            /** 读取本地数据并返回本地结果 */
                            callBack.successCallBack(data);
                        } catch (Exception e) {
                            e.printStackTrace();
                            callBack.failCallBack("-996", "获取数据库数据发生错误:" + e);
                        }
                    }
                });
        });
    }

    /**
     * True after the last timer call was a start, false after a stop or before any start.
     */
    public boolean isActive(){
        return isActive;
    }

}
