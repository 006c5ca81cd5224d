/*
 * Requests a symbol's portfolio configuration data from the "/fndstkportfolio" path of the "nf"
 * service, passing the inherited apiVersion2 as the version in both overloads. The two-argument
 * send uses the inherited buildParams for its rows. The three-argument send writes out Token,
 * Symbol and a caller-given src. Replies are parsed by JsonParser2.parseResponse and handed
 * directly to the callback; a JSONException is logged and reported through deliverHttpError, and
 * request failures go through deliverError.
 */
package com.drateto.core.request;

import com.drateto.core.AppInfo;
import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.disklrucache.L;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestInfoCallback;
import com.drateto.core.parser.JsonParser2;
import com.drateto.core.response.IResponseCallback;

import org.json.JSONException;

/**
 * 个股配置请求
 */
public class StockPortfolioRequest extends F10Request {
    public void send(String symbol, final IResponseCallback callback){
        IRequestInfoCallback requestCallback = new IRequestInfoCallback() {
            @Override
            public void callback(HttpData httpData) {
                try {
                    // No null check is made on callback, so callers must supply one.
                    callback.callback(JsonParser2.parseResponse(httpData.method));
                } catch (JSONException e) {
                    L.printStackTrace(e);
                    deliverHttpError(callback, httpData);
                }
            }

            @Override
            public void exception(ErrorInfo errorInfo) {
                deliverError(callback, errorInfo);
            }
        };

        get("nf", "/fndstkportfolio", buildParams(symbol), requestCallback,apiVersion2);
    }

    public void send(String symbol, String src, final IResponseCallback callback) {
        IRequestInfoCallback requestCallback = new IRequestInfoCallback() {
            @Override
            public void callback(HttpData httpData) {
                try {
                    callback.callback(JsonParser2.parseResponse(httpData.method));
                } catch (JSONException e) {
                    L.printStackTrace(e);
                    deliverHttpError(callback, httpData);
                }
            }

            @Override
            public void exception(ErrorInfo errorInfo) {
                deliverError(callback, errorInfo);
            }
        };

        // Built inline so that src comes from the caller; Token is AppInfo.userNumber read at call
        // time.
        String[][] params = new String[][]{{"Token", AppInfo.userNumber}, {"Symbol", symbol},
                {"src", src}};
        get("nf", "/fndstkportfolio", params, requestCallback,apiVersion2);
    }
}
