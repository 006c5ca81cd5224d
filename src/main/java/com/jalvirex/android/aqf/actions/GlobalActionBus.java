/*
 * Provides one shared publish/subscribe bus keyed by action string. Listeners are kept per action
 * in a concurrent map of copy-on-write lists. sendGlobalAction calls every listener for that
 * action on the sending thread, in the order they were added, with an optional payload. Passing a
 * null listener to registerGlobalAction removes all listeners for that action. Removal works per
 * action only, never per listener.
 */
package com.jalvirex.android.aqf.actions;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class GlobalActionBus {
    /**
     * Maps each action to its listener list. CopyOnWriteArrayList lets a send iterate over a
     * snapshot while another thread adds listeners.
     */
    private ConcurrentHashMap<String, List<OnActionListener>> actionMaps = new ConcurrentHashMap<>();
    private static GlobalActionBus actionBus;

    /**
     * Creates the instance lazily on first call. The class lock is taken only while the field is
     * still null.
     */
    public static GlobalActionBus getInstance() {
        if (actionBus == null) {
            synchronized (GlobalActionBus.class) {
                if (actionBus == null) {
                    actionBus = new GlobalActionBus();
                }
            }
        }
        return actionBus;
    }

    /**
     * 注册全局事件监听器
     *
     * @param action   事件类型
     * @param listener 监听器
     */
    public synchronized void registerGlobalAction(String action, OnActionListener listener) {
        // The method is synchronized so two first registrations for one action can't each build a
        // list and overwrite the other's put. A listener added twice is stored twice and called
        // twice per send.
        if (listener != null) {
            List<OnActionListener> actions = actionMaps.get(action);
            if (actions == null) {
                actions = new CopyOnWriteArrayList<>();
            }
            actions.add(listener);
            actionMaps.put(action, actions);
        } else {
            unRegisterGlobalAction(action);
        }
    }

    /**
     * 反注册全局事件
     *
     * @param action 事件类型
     */
    public void unRegisterGlobalAction(String action) {
        // Drops the whole list, so every listener for this action stops receiving it. An action
        // with no entry is ignored.
        if (actionMaps.containsKey(action)) {
            actionMaps.remove(action);
        }
    }

    /**
     * 发送无参全局事件
     *
     * @param action 事件类型
     */
    public void sendGlobalAction(String action) {
        // Listeners receive null as the payload.
        sendGlobalAction(action, null);
    }

    /**
     * 发送单值型事件，该事件接收单一对象值
     *
     * @param action     事件类型
     * @param singleBean 存在事件的对象(任何对象，不建议用map、list<map>等复杂构造)
     */
    public void sendGlobalAction(String action, Object singleBean) {
        // An exception from one listener is caught here, so it does not stop delivery to the
        // listeners after it in the list.
        try {
            // When no list exists for the action, nothing is called.
            List<OnActionListener> actions = actionMaps.get(action);
            if (actions != null) {
                for (OnActionListener listener : actions) {
                    try {
                        listener.onAction(action, singleBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Called synchronously inside sendGlobalAction with the action key and the payload the sender
     * passed.
     */
    public interface OnActionListener {
        void onAction(String action, Object singleBean);
    }
}
