/*
 * Base for services that talk to the business server. The constructor reads the server URL and
 * request type from the options, picks a request engine for that type, and initialises signing on
 * the engine when it supports it. Subclasses then send requests through sendJsonRequest, which
 * hands the callback straight to the engine, or through sendJsonRequestSync, which waits for the
 * reply.
 */
package com.jalvirex.im.push.code.data.service;

import com.jalvirex.im.push.TKPushSupportOptions;
import com.jalvirex.im.push.code.callback.ValueCallback;
import com.jalvirex.im.push.code.callback.ValueCallbackFuture;
import com.jalvirex.im.push.code.data.NetworkRequestEngine;
import com.jalvirex.im.push.code.data.OKHttpRequestEngine;
import com.jalvirex.im.push.code.data.SignatureNetworkRequestEngine;
import com.jalvirex.im.push.code.data.TKHttpNetworkRequestEngine;
import com.jalvirex.im.push.code.data.TKSocketNetworkRequestEngine;

import java.util.Map;

public abstract class AbstractPushNetworkService extends AbstractPushService{
    protected final NetworkRequestEngine requestEngine;
    protected final String busServiceUrl;
    protected final int busServiceRequestType;

    public AbstractPushNetworkService(TKPushSupportOptions options) {
        super(options);
        // 初始化网络请求工具类
        this.busServiceUrl = options.getBusServiceUrl();
        this.busServiceRequestType = options.getBusServiceRequestType();
        // Codes 0 and 1 pick shared HTTP engine instances, 2 picks a socket engine built from the
        // options, and 3 picks the engine supplied in the options. For example, type 3 with no
        // custom engine, or type 4, throws a RuntimeException, so no service is built.
        if (0 == busServiceRequestType) {
            this.requestEngine = OKHttpRequestEngine.getInstance();
        } else if (1 == busServiceRequestType) {
            this.requestEngine = TKHttpNetworkRequestEngine.getInstance();
        } else if (2 == busServiceRequestType) {
            this.requestEngine = TKSocketNetworkRequestEngine.getInstance(options);
        } else if (3 == busServiceRequestType) {
            this.requestEngine = options.getCustomRequestEngine();
            if (this.requestEngine == null) {
                throw new RuntimeException("BUS_SERVICE_REQUEST_TYPE=" + this.busServiceRequestType + "为自定义请求类型方式，需外层实现网络请求业务！");
            }
        } else {
            throw new RuntimeException("没有BUS_SERVICE_REQUEST_TYPE=" + this.busServiceRequestType + "的类型，请配置正确的BUS_SERVICE_REQUEST_TYPE！");
        }
        // Runs after the engine is chosen, so a custom type-3 engine that is a
        // SignatureNetworkRequestEngine also receives the app key and secret.
        if(requestEngine instanceof SignatureNetworkRequestEngine){
            ((SignatureNetworkRequestEngine)requestEngine).init(options.getAppKey(), options.getAppSecret());
        }
    }

    protected NetworkRequestEngine getRequestEngine() {
        return requestEngine;
    }

    protected void sendJsonRequest(String url, Map<String,String> params, ValueCallback<String> callback) {
        this.requestEngine.requestJsonData(url, params, callback);
    }

    protected String sendJsonRequestSync(String url, Map<String,String> params) throws Exception {
        // Passes the future as the callback and returns what its get() yields, so this call does
        // not return until get() does; any exception from get() reaches the caller.
        ValueCallbackFuture<String> future = ValueCallbackFuture.newFuture();
        this.requestEngine.requestJsonData(url, params, future);
        return future.get();
    }
}
