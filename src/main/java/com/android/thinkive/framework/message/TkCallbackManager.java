/*
 * Keeps callbacks keyed by string ids, so code that finishes later, such as PluginTempActivity,
 * can reach a listener by id alone. excute calls one listener and excuteBroadcast calls all of
 * them. Neither removes a listener, so each one stays until unRegister. Because the map is
 * concurrent, registering, removing and calling may happen on different threads.
 */
package com.android.thinkive.framework.message;

import android.text.TextUtils;

import com.android.thinkive.framework.util.FlowNoGenerater;

import java.util.AbstractMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TkCallbackManager {

    private ConcurrentHashMap<String, OnCallbackListener> listeners = new ConcurrentHashMap<String, OnCallbackListener>();
    private static volatile TkCallbackManager instance;

    public static TkCallbackManager getInstance() {
        if (instance == null) {
            synchronized (TkCallbackManager.class) {
                if (instance == null) {
                    instance = new TkCallbackManager();
                }
            }
        }
        return instance;
    }

    /**
     * 注册一个回调
     *
     * @param listener   回调函数句柄
     * @return 回调ID
     */

    public String register(OnCallbackListener listener) {
        return register(null, listener);
    }

    /**
     * 注册一个回调
     *
     * @param callbackId 回调ID
     * @param listener   回调函数句柄
     * @return 回调ID
     */
    public String register(String callbackId, OnCallbackListener listener) {
        // An empty or null id is replaced by a new flow number, which the caller must keep to
        // execute or remove the callback. Registering an id already in use replaces its listener.
        if (TextUtils.isEmpty(callbackId)) {
            callbackId = "" + FlowNoGenerater.getInstance().generaterFlowNo();
        }
        listeners.put(callbackId, listener);
        return callbackId;
    }

    /**
     * 取消一个回调
     *
     * @param callbackId 回调ID
     */
    public void unRegister(String callbackId) {
        listeners.remove(callbackId);
    }

    /**
     * 执行一个回调.
     *
     * @param callbackId 回调ID
     */
    public void excute(String callbackId, Object mObjParams) {
        this.excute(callbackId, mObjParams, null);
    }

    /**
     * 执行一个回调
     *
     * @param callbackId 回调ID
     * @param params     回调参数
     */
    public void excute(String callbackId, Object mObjParams, Map<Object, Object> params) {
        // An unknown or removed id does nothing. An exception thrown by the listener is printed
        // and not passed to the caller.
        OnCallbackListener listener = listeners.get(callbackId);
        if (listener != null) {
            try {
                listener.onCallback(mObjParams, params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 注册一个回调
     *
     * @param listener 回调函数句柄
     * @return 回调ID
     */
    public String registerBroadcast(OnCallbackListener listener) {
        return register(listener);
    }

    /**
     * 执行所有已注册的回调
     */
    public void excuteBroadcast() {
        this.excuteBroadcast(null, null);
    }

    /**
     * 执行所有已注册的回调
     *
     * @param mObjParams
     */
    public void excuteBroadcast(Object mObjParams) {
        this.excuteBroadcast(mObjParams, null);
    }

    /**
     * 执行所有已注册的回调
     *
     * @param params
     */
    public void excuteBroadcast(Object mObjParams, Map<Object, Object> params) {
        // Iteration over a ConcurrentHashMap key set is weakly consistent, so listeners added or
        // removed during the loop may or may not be called. A listener removed between reading its
        // key and the get returns null and is skipped. Each listener's exception is caught so the
        // remaining listeners still run.
        for (String callbackId : ((AbstractMap<String, OnCallbackListener>) listeners).keySet()) {
            OnCallbackListener listener = listeners.get(callbackId);
            if (listener != null) {
                try {
                    listener.onCallback(mObjParams, params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * T types only the first callback argument. Listeners are stored raw, so excute passes
     * whatever Object it receives without a type check.
     */
    public interface OnCallbackListener<T> {
        /**
         * 执行回调时的处理函数
         *
         * @param params 执行回调时传入的参数
         */
        void onCallback(T params, Map<Object, Object> optionParams);
    }
}
