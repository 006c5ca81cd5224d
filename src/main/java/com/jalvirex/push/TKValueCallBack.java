/*
 * Generic callback that delivers either a result value or an error code with a message.
 */
package com.jalvirex.push;

/**
 * 带返回值的回调, 错误码与TKCallBack相同, 均为负数
 */
public interface TKValueCallBack<T> {

    void onSuccess(T value);

    void onError(int errorCode, String message);
}
