/*
 * Holds one callback for normal events and one for sticky events, and forwards each delivered
 * TkBusEvent to the matching callback, doing nothing when that callback is null. Each helper keeps
 * its own two listeners, and get() returns a new helper on every call.
 */
package com.jalvirex.framework.support.bus;

/**
 * EventBus的辅助工具
 */

class EventBusHelper {

    interface OnEventBusListener {
        void onMessageEvent(TkBusEvent event);
    }

    public static EventBusHelper get() {
        return new EventBusHelper();
    }

    private OnEventBusListener listener;
    private OnEventBusListener stickyListener;

    void setListener(OnEventBusListener listener) {
        setListener(false, listener);
    }

    void setStickyListener(OnEventBusListener listener) {
        setListener(true, listener);
    }

    /**
     * Setting a listener replaces the previous one of that kind, and passing null removes it.
     */
    void setListener(boolean sticky, OnEventBusListener listener) {
        if (sticky) {
            stickyListener = listener;
        } else {
            this.listener = listener;
        }
    }

    /**
     * Only the normal listener is reset; a sticky listener stays in place.
     */
    void clearListener() {
        listener = null;
    }

    /**
     * 普通事件回调，在子线程
     *
     * @param messageEvent
     */
    public void onMessageEventAsyncThread(TkBusEvent messageEvent) {
        System.out.println("EventBus黏性事件调试-普通事件" + " messageEvent:" + messageEvent.getEventNo() + ",eventBusListener:" + listener);
        if (listener != null) {
            listener.onMessageEvent(messageEvent);
        }
    }

    /**
     * 黏性事件回调，在子线程
     *
     * @param messageEvent
     */
    public void onMessageEventStickyAsyncThread(TkBusEvent messageEvent) {
        System.out.println("EventBus黏性事件调试-黏性事件" + " messageEvent:" + messageEvent.getEventNo() + ",eventBusStickyListener:" + stickyListener);
        if (stickyListener != null) {
            stickyListener.onMessageEvent(messageEvent);
        }
    }
}
