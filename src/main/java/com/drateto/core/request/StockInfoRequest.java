/*
 * Requests quote information for one symbol from the "/stockinfo" path of the "pb" service as a
 * "v1" request, and returns the request callback it created. The overloads fill in defaults and
 * chain into the four-argument send: a missing param becomes "bk" and a missing src becomes an
 * empty string. The same param value is sent as the Param row and passed to
 * CatequoteParser.parseStockInfo when the reply arrives.
 */
package com.drateto.core.request;

import com.drateto.core.AppInfo;
import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestInfoCallback;
import com.drateto.core.parser.CatequoteParser;
import com.drateto.core.response.IResponseCallback;
import com.drateto.core.response.StockInfoResponse;

/**
 * 单支股票信息请求
 */
@Deprecated
public class StockInfoRequest extends Request {
    public IRequestInfoCallback send(String symbol, final IResponseCallback callback) {
        return send(symbol, "bk", callback);
    }

    public IRequestInfoCallback send(String symbol, String param, final IResponseCallback callback) {
        return send(symbol, param, "", callback);
    }

    public IRequestInfoCallback send(String symbol, String param, String src, final IResponseCallback callback) {
        IRequestInfoCallback requestCallback = new IRequestInfoCallback() {
            @Override
            public void callback(HttpData httpData) {
                StockInfoResponse response = CatequoteParser.parseStockInfo(httpData.method, param);
                // The callback is called directly on success, so it must be non-null.
                callback.callback(response);
            }

            @Override
            public void exception(ErrorInfo errorInfo) {
                deliverError(callback, errorInfo);
            }
        };

        String[][] params = new String[][]{{"Token", AppInfo.userNumber},
                {"Symbol", symbol}, {"Param", param}};
        get("pb", "/stockinfo", params, requestCallback, "v1");

        // The returned object is the same one registered with get, so the caller holds the handler
        // that will receive the reply.
        return requestCallback;
    }


}
