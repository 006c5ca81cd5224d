/*
 * Collects an object ID, an action ID and string parameters on one shared instance through chained
 * setters, then putEvent packs them into a map and posts it as a Message to a background
 * HandlerThread started in the constructor. The setters and addEventParamValue must run before
 * putEvent, which clears the parameters after sending but keeps both IDs for later events. quit
 * stops that thread's looper.
 */
package com.jalvirex.android.aqf.utils.event;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * 发送统计事件的工具类
 */
public class EventHelper {

    //发送消息的标志
    public final static int DEF_EVEN = 1;//对象(object)+操作(action)+参数(param)

    //统计事件
    public final static int VISIT_EVEN = 2;

    /**
     * Created eagerly when the class loads, so the event thread starts the first time the class is
     * used.
     */
    private static EventHelper eventHelper = new EventHelper();

    private Handler handler = null;

    private HandlerThread handlerThread = null;

    public static EventHelper getInstance() {
        return eventHelper;
    }

    private EventHelper() {

        if (Build.VERSION.SDK_INT >= 18) {
            handlerThread = new HandlerThread("eventAction");
        } else {
            handlerThread = new HandlerThread("eventAction");
        }
        // The thread must be started before getLooper, which waits until the thread's looper
        // exists.
        handlerThread.start();
        // handleMessage runs on the "eventAction" thread, not on the thread that called putEvent.
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // A key is absent when putEvent skipped an empty value, so obj and act then stay
                // "" and paramMap stays null.
                HashMap map = (HashMap) msg.obj;
                String obj = "";
                if (map.containsKey(OBJECT_KAY)) {
                    obj = String.valueOf(map.get(OBJECT_KAY));
                }
                String act = "";
                if (map.containsKey(ACTION_KAY)) {
                    act = String.valueOf(map.get(ACTION_KAY));
                }
                HashMap paramMap = null;
                if (map.containsKey(PARAM_KAY)) {
                    paramMap = (HashMap) map.get(PARAM_KAY);
                }
                switch (msg.what) {
                    case DEF_EVEN: {//事件
                        break;
                    }
                    case VISIT_EVEN: {//统计事件
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
        };
    }

    private static final String OBJECT_KAY = "OBJECT_KAY";
    private static final String ACTION_KAY = "ACTION_KAY";
    private static final String PARAM_KAY = "PARAM_KAY";

    //统计对象参数
    private String objID;
    //统计行为参数
    private String actionID;
    //统计的参数
    private HashMap<String, String> mParamMap = new HashMap<>();

    /**
     * Returns the singleton so calls chain; the value persists across putEvent calls until set
     * again.
     */
    public EventHelper setObjID(@Nullable String objID) {
        this.objID = objID;
        return eventHelper;
    }

    public EventHelper setActionID(@Nullable String actionID) {
        this.actionID = actionID;
        return eventHelper;
    }

    /**
     * 添加统计参数，键或值为空时忽略
     *
     * @param key 参数名
     * @param val 参数值
     * @return 单例本身
     */
    public EventHelper addEventParamValue(@Nullable String key, @Nullable String val) {
        // TextUtils.isEmpty is true for both null and "", so a pair such as ("page", "") is
        // dropped; a repeated key overwrites the earlier value.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(val)) {
            mParamMap.put(key, val);
        }
        return eventHelper;
    }

    /**
     * 将当前对象、行为和参数作为消息发送到事件线程
     *
     * @param eventFlag 消息标志
     */
    public void putEvent(int eventFlag) {
        Message msg = Message.obtain();
        msg.what = eventFlag;
        //消息内容
        HashMap sendObjMap = new HashMap();
        // Empty IDs are left out of the map rather than stored as "".
        if (!TextUtils.isEmpty(actionID)) {
            sendObjMap.put(ACTION_KAY, actionID);
        }
        if (!TextUtils.isEmpty(objID)) {
            sendObjMap.put(OBJECT_KAY, objID);
        }
        //事件参数
        HashMap paramMap = new HashMap();
        // The message gets a copy because mParamMap is cleared right after sending, while the
        // event thread reads the map later.
        paramMap.putAll(mParamMap);
        //添加统计参数
        if (!paramMap.isEmpty()) {
            sendObjMap.put(PARAM_KAY, paramMap);
        }
        msg.obj = sendObjMap;
        //发送消息
        handler.sendMessage(msg);
        //消息发送完之后清空事件集合
        mParamMap.clear();
    }

    /**
     * On API 18 and above, quitSafely still handles messages already due; quit drops every pending
     * message.
     */
    public void quit() {
        if (handlerThread != null) {
            if (Build.VERSION.SDK_INT >= 18) {
                handlerThread.quitSafely();
            } else {
                handlerThread.quit();
            }
        }
    }

}
