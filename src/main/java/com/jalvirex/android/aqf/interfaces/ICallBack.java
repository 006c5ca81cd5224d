package com.jalvirex.android.aqf.interfaces;

/**
 * 请求结果回调: successCallBack 带结果对象, failCallBack 带错误码和错误信息。
 */
public interface ICallBack {

    void successCallBack(Object result);

    void failCallBack(String errorCode, String failMsg);
}
