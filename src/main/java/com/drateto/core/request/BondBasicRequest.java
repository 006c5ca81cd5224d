/*
 * Fetches basic bond information: each send builds an IRequestInfoCallback and calls the inherited
 * get for "/bndbasicinfo" with "nf" and "v2". It sends Token from AppInfo.userNumber, the symbol
 * and a src value. The reply text in response.method is parsed by JsonParser2.parseResponse and
 * given directly to the caller's callback. A JSONException turns into deliverHttpError with the
 * raw response, and failures reported through exception go to deliverError.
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
 * 債券-基本資料
 */

public class BondBasicRequest extends F10Request {

    /**
     * Uses the inherited source field as src, read at the moment send runs; callers that need a
     * specific src should use the three-argument overload.
     */
    public void send(String symbol, final IResponseCallback callback) {
        IRequestInfoCallback requestCallback = new IRequestInfoCallback() {
            public void callback(HttpData response) {
                try {
                    callback.callback(JsonParser2.parseResponse(response.method));
                } catch (JSONException e) {
                    L.printStackTrace(e);
                    deliverHttpError(callback, response);
                }
            }

            @Override
            public void exception(ErrorInfo errorInfo) {
                deliverError(callback, errorInfo);
            }
        };

        get(
                "nf", "/bndbasicinfo", new String[][]{
                        {"Token", AppInfo.userNumber}, {"Symbol", symbol}, {"src", source}
                },
                requestCallback,
                "v2"
        );
    }

    /**
     * Identical request and handling to the two-argument send, except that src is supplied by the
     * caller rather than taken from source.
     */
    public void send(String symbol, String src, final IResponseCallback callback) {
        IRequestInfoCallback requestCallback = new IRequestInfoCallback() {
            public void callback(HttpData response) {
                try {
                    callback.callback(JsonParser2.parseResponse(response.method));
                } catch (JSONException e) {
                    L.printStackTrace(e);
                    deliverHttpError(callback, response);
                }
            }

            @Override
            public void exception(ErrorInfo errorInfo) {
                deliverError(callback, errorInfo);
            }
        };

        get("nf", "/bndbasicinfo",
                new String[][]{
                        {"Token", AppInfo.userNumber}, {"Symbol", symbol}, {"src", src}
                },
                requestCallback,
                "v2"
        );
    }
}
