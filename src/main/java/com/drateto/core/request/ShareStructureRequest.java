/*
 * Requests share-structure data for a symbol from the "/fndsharestru" path of the "nf" service,
 * passing the inherited apiVersion2 as the version in both overloads. The two-argument send builds
 * its parameters with the inherited buildParams. The three-argument send spells out Token, Symbol
 * and a caller-given src. Replies are parsed by JsonParser2.parseResponse and handed straight to
 * the callback; a JSONException is logged and reported through deliverHttpError, and request
 * failures go through deliverError.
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

public class ShareStructureRequest extends F10Request {

    public void send(String symbol, final IResponseCallback callback) {
        IRequestInfoCallback requestCallback = new IRequestInfoCallback() {
            @Override
            public void callback(HttpData httpData) {
                try {
                    // The callback is called without a null check, so it must be non-null.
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

        get("nf", "/fndsharestru", buildParams(symbol), requestCallback, apiVersion2);
    }

    /**
     * 股本结构
     */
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
        // Unlike the other overload, the rows are written out here so that src comes from the
        // caller; Token is read from AppInfo.userNumber at call time.
        String[][] params = new String[][]{{"Token", AppInfo.userNumber}, {"Symbol", symbol},
                {"src", src}};

        get("nf", "/fndsharestru", params, requestCallback, apiVersion2);
    }
}
