/*
 * Fetches research-report data for one symbol from the "/stockreport" path of the "nf" service, in
 * three variants. send has no version argument and only Token and Symbol. The two-argument sendV2
 * adds a "v2" version and a src row from the inherited source field. The three-argument sendV2
 * takes src from the caller. Replies are parsed by JsonResponseParser.parseStockReport and given
 * directly to the callback. Parse failures are logged and passed to deliverHttpError with the raw
 * HttpData, and request failures go through deliverError.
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
 * 个股研报
 */
public class StockReportRequest extends F10Request {
    public void send(String symbol, final IResponseCallback callback){
        IRequestInfoCallback requestCallback = new IRequestInfoCallback() {
            @Override
            public void callback(HttpData httpData) {
                try {
                    // The callback must be non-null, since it is called directly on success.
                    callback.callback(JsonResponseParser.parseStockReport(httpData.method));
                } catch (JSONException e) {
                    L.printStackTrace(e);
                    deliverHttpError(callback,httpData);
                }
            }

            @Override
            public void exception(ErrorInfo errorInfo) {
                deliverError(callback,errorInfo);
            }
        };

        // Token is read from AppInfo.userNumber when the request is built.
        String [][] params = new String[][] {{"Token", AppInfo.userNumber},{"Symbol", symbol}};
        get("nf", "/stockreport", params, requestCallback);
    }

    public void sendV2(String symbol, final IResponseCallback callback){
        IRequestInfoCallback requestCallback = new IRequestInfoCallback() {
            @Override
            public void callback(HttpData httpData) {
                try {
                    // This variant catches any Exception, so anything thrown by the parser or by
                    // the caller's callback inside the try is routed to deliverHttpError.
                    callback.callback(JsonResponseParser.parseStockReport(httpData.method));
                } catch (Exception e) {
                    L.printStackTrace(e);
                    deliverHttpError(callback,httpData);
                }
            }

            @Override
            public void exception(ErrorInfo errorInfo) {
                deliverError(callback,errorInfo);
            }
        };

        // The trailing commas are legal in an array initializer; the array still holds three rows,
        // with src taken from the inherited source field.
        String [][] params = new String[][] {{"Token", AppInfo.userNumber},{"Symbol", symbol},
                {"src",source},

        };
        get("nf", "/stockreport", params, requestCallback,"v2");
    }
    public void sendV2(String symbol,String src, final IResponseCallback callback){
        IRequestInfoCallback requestCallback = new IRequestInfoCallback() {
            @Override
            public void callback(HttpData httpData) {
                try {
                    callback.callback(JsonResponseParser.parseStockReport(httpData.method));
                } catch (JSONException e) {
                    L.printStackTrace(e);
                    deliverHttpError(callback,httpData);
                }
            }

            @Override
            public void exception(ErrorInfo errorInfo) {
                deliverError(callback,errorInfo);
            }
        };

        // Same three rows as the two-argument sendV2, but the caller supplies src.
        String [][] params = new String[][] {{"Token", AppInfo.userNumber},{"Symbol", symbol},
                {"src", src},
        };
        get("nf", "/stockreport", params, requestCallback,"v2");
    }
}
