package com.jalvirex.android.aqf.interfaces;

/**
 * 请求结果回调: 成功时给出结果, 失败时给出异常(服务端错误为 ResponseException)。
 */
public interface RxCallback<T> {

    void success(T response);

    void error(Exception e);
}
