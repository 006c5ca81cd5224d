/*
 * Fetches shareholder-count history for one symbol from the "/shnumber" path of the "nf" service,
 * in three variants. send issues a request with no version argument and only Token and Symbol; the
 * two-argument sendV2 adds a "v2" version and a src row taken from the inherited source field; the
 * three-argument sendV2 takes src from the caller. Every variant parses httpData.method with
 * JsonResponseParser.parseShareHolderHistoryInfo and hands the result straight to the callback. A
 * JSONException is logged and turned into deliverHttpError with the raw HttpData, and request
 * failures go through deliverError.
 */
package com.drateto.core.request;

import com.drateto.core.AppInfo;
import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.disklrucache.L;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestInfoCallback;
import com.drateto.core.parser.JsonResponseParser;
import com.drateto.core.response.IResponseCallback;

import org.json.JSONException;

/**
 * 股东数历史数据请求
 */
public class ShareHolderHistoryInfoRequest extends F10Request {

    /**
     * The callback is invoked directly on success, so callers must pass a non-null one.
     */
    public void send(String symbol, final IResponseCallback callback) {
        IRequestInfoCallback requestCallback = new IRequestInfoCallback() {
            @Override
            public void callback(HttpData httpData) {
                try {
                    // The call into the caller's callback sits inside the try, so a JSONException
                    // it throws is handled like a parse failure.
                    callback.callback(JsonResponseParser.parseShareHolderHistoryInfo(httpData.method));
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

        // AppInfo.userNumber is read when the request is built, so the Token is its value at that
        // moment.
        String[][] params = new String[][]{{"Token", AppInfo.userNumber}, {"Symbol", symbol}};

        get("nf", "/shnumber", params, requestCallback);
    }


    /**
     * api v2 shNumber
     */
    public void sendV2(String symbol, final IResponseCallback callback) {
        IRequestInfoCallback requestCallback = new IRequestInfoCallback() {
            @Override
            public void callback(HttpData httpData) {
                try {
                    callback.callback(JsonResponseParser.parseShareHolderHistoryInfo(httpData.method));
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

        // The src value is whatever the inherited source field holds when this call runs.
        String[][] params = new String[][]{{"Token", AppInfo.userNumber}, {"Symbol", symbol},{"src", source}};

        get("nf", "/shnumber", params, requestCallback, "v2");
    }

    /**
     * 股东数历史数据
     */
    public void sendV2(String symbol, String src, final IResponseCallback callback) {
        IRequestInfoCallback requestCallback = new IRequestInfoCallback() {
            @Override
            public void callback(HttpData httpData) {
                try {
                    callback.callback(JsonResponseParser.parseShareHolderHistoryInfo(httpData.method));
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

        // Same request as the two-argument sendV2, except that the caller supplies src instead of
        // the inherited source field.
        String[][] params = new String[][]{{"Token", AppInfo.userNumber}, {"Symbol", symbol},
                {"src", src}};
        get("nf", "/shnumber", params, requestCallback, "v2");
    }

}
