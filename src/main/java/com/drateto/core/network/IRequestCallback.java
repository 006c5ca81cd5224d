package com.drateto.core.network;

/**
 * Raw reply of one HTTP request: the body in HttpData, or an error code and message.
 */
public interface IRequestCallback {
    void callback(HttpData data);

    void exception(int code, String message);
}
