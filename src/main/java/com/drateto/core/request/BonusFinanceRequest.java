/*
 * Requests rights-issue financing data from "/dividend" in three variants. Each variant parses the
 * reply text with JsonResponseParser.parseBonusFinance, turns a JSONException into
 * deliverHttpError and sends reported exceptions to deliverError. send uses the four-argument get
 * with Token and Symbol only. The sendV2 overloads add src and pass "v2", one taking src from the
 * inherited source field and the other from the caller. The caller-supplied variant hands its
 * result to deliverResponse, while the other two call the callback directly.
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

/**配股融资请求
 */

public class BonusFinanceRequest extends F10Request {

    /**
     * Sends neither src nor a version argument; which version the four-argument get uses is
     * decided inside get.
     */
    public void send(String symbol, final IResponseCallback callback) {

        IRequestInfoCallback myCallback = new IRequestInfoCallback() {
            public void callback(HttpData response) {
                try {
                    callback.callback(JsonResponseParser.parseBonusFinance(response.method));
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

        get("nf", "/dividend", new String[][]{
                {"Token", AppInfo.userNumber},
                {"Symbol", symbol}
        }, myCallback);
    }

    /**
     * 發送配股融資的數據請求
     */
    public void sendV2(String symbol, final IResponseCallback callback) {
        // src here is the inherited source field, read when sendV2 is called.
        IRequestInfoCallback myCallback = new IRequestInfoCallback() {
            @Override
            public void callback(HttpData response) {
                try {
                    callback.callback(JsonResponseParser.parseBonusFinance(response.method));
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
                "nf", "/dividend",
                new String[][]{
                        {"Token",   AppInfo.userNumber},
                        {"Symbol",  symbol},
                        {"src",     source}
                },
                myCallback,
                "v2"
        );
    }

    /**
     * 發送配股融資的數據請求
     */
    public void sendV2(String symbol, String src, final IResponseCallback callback) {
        IRequestInfoCallback myCallback = new IRequestInfoCallback() {

            @Override
            public void callback(HttpData response) {
                try {
                    // Goes through deliverResponse instead of calling callback.callback as the
                    // other two methods do, so whatever deliverResponse adds applies only to this
                    // variant.
                    deliverResponse(callback, JsonResponseParser.parseBonusFinance(response.method));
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

        get("nf", "/dividend", new String[][]{
                {"Token", AppInfo.userNumber},
                {"Symbol", symbol},
                {"src", src}
        }, myCallback, "v2");
    }
}
