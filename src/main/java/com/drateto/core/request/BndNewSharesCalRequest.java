/*
 * Requests bond new-share calculation data for one symbol: send calls the inherited get for
 * "/bndnewsharescal" with "nf" and "v2", carrying Token, Symbol and the caller's src. The reply
 * text in response.method goes through JsonParser2.parseResponse to the callback. A parsing
 * failure is routed to deliverHttpError, and reported exceptions are routed to deliverError.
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
 * 債券新股試算
 */

public class BndNewSharesCalRequest extends F10Request {
    public void send(String symbol, String src, final IResponseCallback callback) {
        IRequestInfoCallback requestCallback = new IRequestInfoCallback() {
            public void callback(HttpData response) {
                try {
                    callback.callback(JsonParser2.parseResponse(response.method));
                } catch (JSONException e) {
                    L.printStackTrace(e);
                    // Parsing runs before callback.callback is reached, so on a JSONException the
                    // caller receives this error instead of a result.
                    deliverHttpError(callback, response);
                }
            }

            @Override
            public void exception(ErrorInfo errorInfo) {
                deliverError(callback, errorInfo);
            }
        };

        get("nf", "/bndnewsharescal", new String[][]{
                        {"Token", AppInfo.userNumber}, {"Symbol", symbol}, {"src", src}
                },
                requestCallback,
                "v2"
        );
    }

}
