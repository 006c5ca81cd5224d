package com.android.thinkive.framework.network;

/**
 * Told when a server's preferred address has been chosen again (after a reconnect's speed test).
 */
public interface OnSetPriorityCallback {

    void onSuccess(String priorityValue);
}
