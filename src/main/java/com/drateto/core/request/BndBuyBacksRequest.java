/*
 * Requests data from "/bndbuybacks" on the "nf" set with API v2 and parses it with JsonParser2.
 * Both overloads build the same handler: JSON failures are logged and reported through
 * deliverHttpError, and transport errors through deliverError. They differ only in where the "src"
 * query value comes from.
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

public class BndBuyBacksRequest extends F10Request {

    /**
     * Sends the given value as Symbol and takes src from the inherited source field.
     */
    public void send(String event, final IResponseCallback callback) {
        final IRequestInfoCallback requestCallback = new IRequestInfoCallback() {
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
            public void exception(ErrorInfo err) {
                deliverError(callback, err);
            }
        };


        get("nf", "/bndbuybacks", new String[][]{
                {"Token", AppInfo.userNumber},
                {"Symbol", event},
                {"src",source},
        }, requestCallback, "v2");

    }

    /**
     * Same request, but the caller supplies src instead of the inherited field.
     */
    public void send(String symbol, String src, final IResponseCallback callback) {
        final IRequestInfoCallback requestCallback = new IRequestInfoCallback() {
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
            public void exception(ErrorInfo err) {
                deliverError(callback, err);
            }
        };

        get("nf", "/bndbuybacks", new String[][]{
                {"Token", AppInfo.userNumber},
                {"Symbol", symbol},
                {"src", src,},}, requestCallback, "v2");

    }

}
