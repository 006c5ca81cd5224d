package com.jalvirex.im.push.code.data;

import com.jalvirex.im.push.code.callback.ValueCallback;

import java.util.Map;

/**
 * 业务总线的网络请求方式, BUS_SERVICE_REQUEST_TYPE 选择具体实现
 */
public interface NetworkRequestEngine {

    void requestJsonData(String url, Map<String, String> parameters, ValueCallback<String> callback);
}
