/*
 * Fetches the data used for price adjustment for one symbol from the pb portal and hands the
 * parsed result to the callback. OHLCRequestV2.requestWithSubItem uses send and casts its reply to
 * OHLCSubResponse. The two methods differ in path, API version and response type. A reply with a
 * null body yields an empty response object rather than an error.
 */
package com.drateto.core.request;

import com.drateto.core.AppInfo;
import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestInfoCallback;
import com.drateto.core.parser.OhlcSubParser;
import com.drateto.core.response.IResponseCallback;
import com.drateto.core.response.OHLCSubResponse;
import com.drateto.core.response.OHLCSubResponseV2;

public class OHLCSubRequest extends Request {
    public void send(String symbol, final IResponseCallback callback) {
        IRequestInfoCallback requestCallback = new IRequestInfoCallback() {
            @Override
            public void callback(HttpData obj) {
                OHLCSubResponse subResponse = new OHLCSubResponse();
                if (obj.method != null) {
                    subResponse = OhlcSubParser.parseOhlcSub(obj.method);
                }
                callback.callback(subResponse);
            }

            @Override
            public void exception(ErrorInfo info) {
                deliverError(callback, info);
            }
        };

        String[][] params = new String[][]{
                {"Token", AppInfo.userNumber},
                {"Symbol", symbol}
        };

        get("pb", "/service/xrStock", params, requestCallback);
    }

    /**
     * sendV2 returns OHLCSubResponseV2 from /xrStock with version v2, so its reply does not fit
     * the OHLCSubResponse cast in OHLCRequestV2.
     */
    public void sendV2(String symbol, final IResponseCallback callback) {
        IRequestInfoCallback requestCallback = new IRequestInfoCallback() {
            @Override
            public void callback(HttpData obj) {
                OHLCSubResponseV2 subResponse = new OHLCSubResponseV2();
                if (obj.method != null) {
                    subResponse = OhlcSubParser.parseOhlcSubV2(obj.method);
                }
                callback.callback(subResponse);
            }

            @Override
            public void exception(ErrorInfo info) {
                deliverError(callback, info);
            }
        };

        String[][] params = new String[][]{
                {"Token", AppInfo.userNumber},
                {"Symbol", symbol}
        };

        get("pb", "/xrStock", params, requestCallback, "v2");
    }
}
