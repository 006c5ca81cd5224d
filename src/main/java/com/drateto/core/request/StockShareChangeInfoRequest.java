/*
 * Fetches share-capital change data for one symbol from the "/sharechange" path of the "nf"
 * service, in three variants. send has no version argument and sends only Token and Symbol. The
 * three-argument sendV2 issues a "v2" request with a caller-given src. The two-argument sendV2
 * uses the inherited source field instead. Every reply is parsed with
 * JsonResponseParser.parseStockShareChangeInfo and given directly to the callback. A JSONException
 * is logged and reported through deliverHttpError with the raw HttpData, and request failures go
 * through deliverError.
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
 * 股本变动数据请求
 */
public class StockShareChangeInfoRequest extends F10Request {
    public void send(String symbol, final IResponseCallback callback) {
        IRequestInfoCallback requestCallback = new IRequestInfoCallback() {
            @Override
            public void callback(HttpData httpData) {
                try {
                    // The callback is called inside the try without a null check, so it must be
                    // non-null, and a JSONException it throws is reported as a parse failure.
                    callback.callback(JsonResponseParser.parseStockShareChangeInfo(httpData.method));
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

        // Token reflects AppInfo.userNumber at the moment this array is built.
        String[][] params = new String[][]{{"Token", AppInfo.userNumber}, {"Symbol", symbol}};
        get("nf", "/sharechange", params, requestCallback);
    }

    /**
     * 股本变动数据
     */
    public void sendV2(String symbol, String src, final IResponseCallback callback) {
        IRequestInfoCallback requestCallback = new IRequestInfoCallback() {
            @Override
            public void callback(HttpData httpData) {
                try {
                    callback.callback(JsonResponseParser.parseStockShareChangeInfo(httpData.method));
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

        // src is whatever the caller passes, with no default applied.
        String[][] params = new String[][]{{"Token", AppInfo.userNumber}, {"Symbol", symbol},
                {"src", src}
        };
        get("nf", "/sharechange", params, requestCallback, "v2");
    }

    public void sendV2(String symbol, final IResponseCallback callback) {
        IRequestInfoCallback requestCallback = new IRequestInfoCallback() {
            @Override
            public void callback(HttpData httpData) {
                try {
                    callback.callback(JsonResponseParser.parseStockShareChangeInfo(httpData.method));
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

        // src comes from the inherited source field as it stands when this call runs.
        String[][] params = new String[][]{{"Token", AppInfo.userNumber}, {"Symbol", symbol}, {"src", source}};
        get("nf", "/sharechange", params, requestCallback, "v2");
    }
}
