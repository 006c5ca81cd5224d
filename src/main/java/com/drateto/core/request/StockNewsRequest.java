/*
 * Fetches news for one symbol from the "/stocknews" path of the "nf" service, in three variants.
 * send has no version argument and sends only Token and Symbol. The two-argument sendV2 adds a
 * "v2" version and a src row taken from the inherited source field. The three-argument sendV2
 * takes src from the caller. Each reply is parsed with JsonResponseParser.parseStockNews and given
 * straight to the callback. A JSONException is logged and reported through deliverHttpError with
 * the raw HttpData, and request failures go through deliverError.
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
 * 个股新闻
 */
public class StockNewsRequest extends F10Request {
    public void send(String symbol, final IResponseCallback callback) {
        IRequestInfoCallback requestCallback = new IRequestInfoCallback() {
            @Override
            public void callback(HttpData httpData) {
                try {
                    // The callback is invoked directly and inside the try, so it must be non-null,
                    // and a JSONException it throws is treated as a parse failure.
                    callback.callback(JsonResponseParser.parseStockNews(httpData.method));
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

        // Token comes from AppInfo.userNumber as it stands when the request is built.
        String[][] params = new String[][]{{"Token", AppInfo.userNumber}, {"Symbol", symbol}};
        get("nf", "/stocknews", params, requestCallback);
    }

    public void sendV2(String symbol, final IResponseCallback callback) {
        IRequestInfoCallback requestCallback = new IRequestInfoCallback() {
            @Override
            public void callback(HttpData httpData) {
                try {
                    callback.callback(JsonResponseParser.parseStockNews(httpData.method));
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

        // src is read from the inherited source field at the time of this call, so changing that
        // field affects later requests only.
        String[][] params = new String[][]{
                {"Token", AppInfo.userNumber}, {"Symbol", symbol}, {"src", source}
        };

        get("nf", "/stocknews", params, requestCallback, "v2");
    }

    public void sendV2(String symbol, String src, final IResponseCallback callback) {
        IRequestInfoCallback requestCallback = new IRequestInfoCallback() {
            @Override
            public void callback(HttpData httpData) {
                try {
                    callback.callback(JsonResponseParser.parseStockNews(httpData.method));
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

        // Same rows as the two-argument sendV2, but src is supplied by the caller.
        String[][] params = new String[][]{
                {"Token", AppInfo.userNumber}, {"Symbol", symbol},
                {"src", src}

        };

        get("nf", "/stocknews", params, requestCallback, "v2");
    }
}
