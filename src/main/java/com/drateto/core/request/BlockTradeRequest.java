/*
 * Requests block trade data for a symbol from "/blocktrade" on the "nf" set with API v2, passing
 * market as the "src" query value. The body is parsed with JsonParser2. JSON failures are logged
 * and reported via deliverHttpError, and transport errors via deliverError.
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

public class BlockTradeRequest extends F10Request {

    public void send(String symbol, String market, final IResponseCallback callback) {
        final IRequestInfoCallback requestCallback = new IRequestInfoCallback() {
            @Override
            public void callback(HttpData httpData) {
                // Parsing runs inside the success callback, so a malformed body still reaches the
                // caller as an error rather than a response.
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

        get("nf", "/blocktrade", new String[][]{
                {"Token", AppInfo.userNumber},
                {"Symbol", symbol},
                {"src", market},}, requestCallback, "v2");

    }

}
