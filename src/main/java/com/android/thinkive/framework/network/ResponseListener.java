package com.android.thinkive.framework.network;

/**
 * Receives the answer of one request: the reply (whatever its error_no) or the transport failure.
 */
public interface ResponseListener<T> {

    void onResponse(T response);

    void onErrorResponse(Exception exception);
}
