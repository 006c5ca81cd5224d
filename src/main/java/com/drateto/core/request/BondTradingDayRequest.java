/*
 * Asks for the bond trading-day list: send calls the inherited get for "/bndtradingday" with "nf"
 * and "v2", sending only Token and src and no symbol. The reply text is parsed by
 * JsonParser2.parseResponse and handed to the callback. A JSONException becomes deliverHttpError
 * with the raw response, and reported exceptions become deliverError.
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
 * 債劵交易日
 */

public class BondTradingDayRequest extends F10Request {
    /**
     * 發送債券交易日的請求
     *
     * @param callback 回應回調
     */
    public void send(String src, IResponseCallback callback) {
        // The parameter is not declared final, so this final copy is what the anonymous callback
        // captures and uses on every path.
        final IResponseCallback finalCallback = callback;
        IRequestInfoCallback requestCallback = new IRequestInfoCallback() {
            @Override
            public void callback(HttpData response) {
                try {
                    finalCallback.callback(JsonParser2.parseResponse(response.method));
                } catch (JSONException e) {
                    L.printStackTrace(e);
                    deliverHttpError(finalCallback, response);
                }
            }

            @Override
            public void exception(ErrorInfo errorInfo) {
                deliverError(finalCallback, errorInfo);
            }
        };

        get(
                "nf", "/bndtradingday",
                new String[][]{
                        {"Token", AppInfo.userNumber},
                        {"src", src}
                },
                requestCallback,
                "v2"
        );
    }

}
