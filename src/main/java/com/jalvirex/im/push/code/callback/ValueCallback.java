package com.jalvirex.im.push.code.callback;

/**
 * 异步请求结果回调
 */
public interface ValueCallback<T> {

    void onSuccess(T result);

    void onError(Throwable error);
}
