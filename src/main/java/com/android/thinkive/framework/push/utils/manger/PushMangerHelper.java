/*
 * Fans market-quotation pushes out to registered IPush listeners on a dedicated background thread,
 * and keeps subscription lists per key. push() records timing, wraps the JSON in a Message and
 * posts it to a HandlerThread. That thread's handler passes the same type and JSONObject to every
 * listener registered under a non-empty key. quit() stops the thread and drops the handler, and
 * the next push() recreates both through obtainHandler. Every ten pushes the average gap between
 * pushes is recomputed into pushIntervalMillis, clamped to 3000–10000 ms.
 */
package com.android.thinkive.framework.push.utils.manger;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.android.jalvirex.framework.push.interfaces.IPush;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * 简介：推送到界面处理逻辑
 */
public class PushMangerHelper {
    /**
     * Created lazily in getInstance() with double-checked locking; volatile so other threads see a
     * fully constructed object.
     */
    private static volatile PushMangerHelper instance;
    /**
     * Listeners keyed by a caller-chosen name; each push is delivered to all of them.
     */
    private ConcurrentHashMap<String, IPush> pushers=new ConcurrentHashMap<>();
    /**
     * 按key存放的订阅列表集合
     */
    private ConcurrentHashMap<String,ArrayList<String>> subscribeLists=new ConcurrentHashMap<>();
    /**
     * 当前注册的推送监听个数
     */
    private int registeredCount=0;
    /**
     * 最后一次注册的key
     */
    private String lastRegisterKey="";
    /**
     * Time of the previous push; it starts at construction, so the first measured gap runs from
     * when the singleton was created.
     */
    public long lastPushTime=System.currentTimeMillis();
    /**
     * Average gap between pushes, recomputed every ten pushes and kept within 3000–10000 ms; it
     * starts at 3000.
     */
    public int pushIntervalMillis=3000;  //推送间隔
    private  int pendingCount;
    private int pushCounter=0;
    /**
     * Sum of the gaps in ms since the last recalculation.
     */
    private  int time=0;  //推送总耗时
    private Handler handler;
    private HandlerThread handlerThread;

    public static PushMangerHelper getInstance(){
        if(instance==null){
            synchronized (PushMangerHelper.class){
                if(instance==null){
                    instance=new PushMangerHelper();
                }
            }
        }
        return instance;
    }

    private PushMangerHelper(){
        obtainHandler();
    }

    /**
     * synchronized so that concurrent push() calls after quit() create only one thread and
     * handler.
     */
    private synchronized Handler obtainHandler(){
        if(handler==null){
        handlerThread=new HandlerThread("PushMangerHelper");
        handlerThread.start();
        handler=new Handler(handlerThread.getLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Every listener receives the same JSONObject instance, in the map's iteration
                // order.
                for(Map.Entry<String, IPush> entry:pushers.entrySet()){
                    if(!TextUtils.isEmpty(entry.getKey())){
                        IPush push=pushers.get(entry.getKey());
                        if(push!=null){
                            JSONObject jsonObject= (JSONObject) msg.obj;
                            push.pushQuotationData(msg.what,jsonObject);
                        }
                    }
                }
            }
        };
        }
        return handler;
    }

    /**
     * 推送服务退出
     */
    public synchronized void quit() {
        if(handler!=null){
            // Pending pushes are discarded before the thread stops.
            handler.removeCallbacksAndMessages(null);
        }
        if(handlerThread!=null){
            // quitSafely is only available from API level 18; quit is the fallback on older
            // devices.
            if (Build.VERSION.SDK_INT>=18){
                handlerThread.quitSafely();
            }else{
                handlerThread.quit();
            }
        }
        // Clearing both lets the next push() start a fresh thread through obtainHandler.
        handler=null;
        handlerThread=null;
    }

    //推送行情
    public void push(int type, JSONObject data){
        // Null data is dropped before the timing statistics are updated, so it does not count
        // toward the interval average.
        if(data==null){
            return;
        }
        //计算推送间隔
        pushCountStatistics();
        Message msg= Message.obtain();
        msg.what=type;
        msg.obj=data;
        obtainHandler().sendMessage(msg);
    }

    /**
     * Example: ten pushes whose gaps add up to 45000 ms give 4500 ms; a sum of 20000 ms gives
     * 2000, raised to 3000; a sum of 150000 ms gives 15000, lowered to 10000. The counter and sum
     * then reset.
     */
    private void pushCountStatistics() {
        //计算平均推送间隔
        pushCounter++;
        time += (int)(System.currentTimeMillis() - lastPushTime);
        lastPushTime = System.currentTimeMillis();
        if (pushCounter == 10){
            pushIntervalMillis = time / pushCounter;  //10条推送的平均间隔
            pushIntervalMillis = pushIntervalMillis < 3000 ? 3000 : pushIntervalMillis;
            pushIntervalMillis = pushIntervalMillis > 10000 ? 10000 : pushIntervalMillis;
            pushCounter = 0;
            time = 0;
        }
    }

    //存储或替换指定key的订阅列表
    public void putSubscribeList(String key,ArrayList<String> subscribeList){
        subscribeLists.put(key, subscribeList);
    }

    public ArrayList<String> getSubscribeList(String key){
        return subscribeLists.get(key);
    }

    public ArrayList<String> getAllSubscribeList(){
        ArrayList<String> list=new ArrayList<>();
        for(Map.Entry<String,ArrayList<String>> entry:subscribeLists.entrySet()){
            if(!TextUtils.isEmpty(entry.getKey())){
                ArrayList<String> subscribes=subscribeLists.get(entry.getKey());
                if(subscribes!=null){
                    list.addAll(subscribes);
                }
            }
        }
        // Duplicates across keys collapse into one entry, and the HashSet gives no guaranteed
        // order.
        HashSet hashSet=new HashSet(list);
        return new ArrayList<>(hashSet);
    }

    public void removeSubscribeList(String key){
        subscribeLists.remove(key);
    }

    public void register(String key, IPush push){
        if (push == null || TextUtils.isEmpty(key)){
            return;
        }
        // An existing key keeps its first listener; a second register with the same key is
        // ignored.
        if(pushers.get(key)==null){
            pushers.put(key, push);
            registeredCount++;
            lastRegisterKey=key;
        }
    }

    public void unRegister(String key)
    {
        if(TextUtils.isEmpty(key)){
            return;
        }
        if(pushers.get(key)!=null){
            pushers.remove(key);
            registeredCount--;
        }
    }
}
