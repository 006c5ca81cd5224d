/*
 * Requests one symbol's announcement data from the "/stockbulletin" path of the "nf" service. send
 * issues a request with no version argument and only Token and Symbol. The sendV2 overloads issue
 * a "v2" request whose rows come from the inherited buildParamsWithSrc, and the shorter one passes
 * an empty src. Every reply is parsed with JsonResponseParser.parseStockBulletin and given
 * directly to the callback; a JSONException is logged and reported through deliverHttpError with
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

public class StockBulletinRequest extends F10Request {
    public void send(String symbol, final IResponseCallback callback){
        IRequestInfoCallback requestCallback = new IRequestInfoCallback() {
            @Override
            public void callback(HttpData httpData) {
                try {
                    // The callback is invoked without a null check, so a non-null one is required.
                    callback.callback(JsonResponseParser.parseStockBulletin(httpData.method));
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

        String [][] params = new String[][] {{"Token", AppInfo.userNumber},{"Symbol", symbol}};
        get("nf", "/stockbulletin", params, requestCallback);
    }

    public void sendV2(String symbol, final IResponseCallback callback) {
        // Supplies an empty src; the inherited source field is not consulted on this path.
        sendV2(symbol,"",callback);
    }

    public void sendV2(String symbol,String src, final IResponseCallback callback) {
        IRequestInfoCallback requestCallback = new IRequestInfoCallback() {
            @Override
            public void callback(HttpData httpData) {
                try {
                    callback.callback(JsonResponseParser.parseStockBulletin(httpData.method));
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

        get("nf", "/stockbulletin", buildParamsWithSrc(symbol,src), requestCallback,"v2");
    }
}
