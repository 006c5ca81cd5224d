/*
 * Fetches important notices for a symbol from the nf market's /importantnotice endpoint and parses
 * them with JsonResponseParser.parseImportantNotice. send uses the four-argument get with only
 * token and symbol parameters. sendV2 asks for API version v2 and builds its parameters with
 * buildParamsWithSrc from F10Request. In both paths a JSON parse failure becomes an HTTP error and
 * a network error is forwarded with deliverError.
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

public class ImportantnoticeRequest extends F10Request {

    public void send(String symbol, final IResponseCallback callback) {

        IRequestInfoCallback infoCallback = new IRequestInfoCallback() {

            @Override
            public void callback(HttpData httpData) {
                try {
                    callback.callback(JsonResponseParser.parseImportantNotice(httpData.method));
                } catch (JSONException e) {
                    L.printStackTrace(e);
                    deliverHttpError(callback, httpData);
                }
            }

            @Override
            public void exception(ErrorInfo info) {
                deliverError(callback, info);
            }
        };
        String[][] params = {{"Token", AppInfo.userNumber}, {"Symbol", symbol}};
        get("nf", "/importantnotice", params, infoCallback);

    }

    /**
     * Passes an empty src, so callers that have no source still reach the v2 endpoint.
     */
    public void sendV2(String symbol, IResponseCallback callback) {
        sendV2(symbol, "", callback);
    }

    public void sendV2(String symbol, String src, final IResponseCallback callback) {

        IRequestInfoCallback infoCallback = new IRequestInfoCallback() {

            @Override
            public void callback(HttpData httpData) {
                try {
                    callback.callback(JsonResponseParser.parseImportantNotice(httpData.method));
                } catch (JSONException e) {
                    L.printStackTrace(e);
                    deliverHttpError(callback, httpData);
                }
            }

            @Override
            public void exception(ErrorInfo info) {
                deliverError(callback, info);
            }
        };
        // How src is added to the token and symbol is decided by buildParamsWithSrc in F10Request.
        String[][] params = buildParamsWithSrc(symbol, src);
        get("nf", "/importantnotice", params, infoCallback, "v2");

    }

}
