/*
 * Keeps a registry of push callbacks keyed by flow-number strings and relays each TCP quote push
 * from NetworkManager to all of them. Callers add a callback under a key and later remove it by
 * the same key, while push walks the current entries. The push service uses the shared instance
 * from getInstance, though the public constructor also allows separate registries.
 */
package com.jalvirex.android.aqf.requests.push;

import com.drateto.core.OrderQuantityItem;
import com.drateto.core.QuoteItem;
import com.drateto.core.network.NetworkManager;
import com.drateto.core.response.QuoteResponse;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SzyPushCallbackManger implements NetworkManager.IPush {

    private static volatile SzyPushCallbackManger mangerHelper = null;

    /**
     * ConcurrentHashMap lets callbacks be added or removed on other threads while push iterates; a
     * repeated key replaces the earlier callback, and a null key or callback makes put throw
     * NullPointerException.
     */
    private ConcurrentHashMap<String, OnSzyPushCallback> szyPushCallbackMap;

    public SzyPushCallbackManger() {
        this.szyPushCallbackMap = new ConcurrentHashMap<>();
    }

    /**
     * double check 获取单例模式
     */
    public static SzyPushCallbackManger getInstance() {
        if (mangerHelper == null) {
            synchronized (SzyPushCallbackManger.class) {
                if (mangerHelper == null) {
                    mangerHelper = new SzyPushCallbackManger();
                }
            }
        }
        return mangerHelper;
    }

    /**
     * 添加订阅回调
     * @param flowNo
     * @param onSzyPushCallback
     */
    public void addSubscribeCallback(String flowNo, OnSzyPushCallback onSzyPushCallback) {
        szyPushCallbackMap.put(flowNo, onSzyPushCallback);
    }

    /**
     * 通过流水号删除订阅回调
     * @param flowNo
     */
    public void removeSubscribeCallback(String flowNo) {
        szyPushCallbackMap.remove(flowNo);
    }

    /**
     * 获取订阅回调集合
     */
    public ConcurrentHashMap<String, OnSzyPushCallback> getSubscribeCallbacks() {
        // Returns the live map itself, so changes made through it alter the registry.
        return szyPushCallbackMap;
    }

    /**
     * tcp推送
     * @param quoteItem
     * @param buyList
     * @param sellList
     */
    @Override
    public void push(QuoteItem quoteItem, ArrayList<OrderQuantityItem> buyList, ArrayList<OrderQuantityItem> sellList) {
        // The entry iterator is weakly consistent: it never throws
        // ConcurrentModificationException, but a callback added or removed during the loop may or
        // may not be called.
        for (Map.Entry<String, OnSzyPushCallback> entry : szyPushCallbackMap.entrySet()) {
            OnSzyPushCallback callback = entry.getValue();
            if (callback != null) {
                callback.push(quoteItem, buyList, sellList);
            }
        }
    }

    @Override
    public void pushHttp(QuoteResponse quoteResponse) { }
}
