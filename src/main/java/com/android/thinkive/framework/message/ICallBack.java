package com.android.thinkive.framework.message;

/**
 * Receives the asynchronous result of a plugin message (set on the AppMessage by its sender).
 */
public interface ICallBack {

    void callback(Object result);
}
