/*
 * Requests industry portfolio data for a symbol from the nf market's /fndindustryportfolio
 * endpoint at the inherited apiVersion2, and parses the body with JsonParser2.parseResponse. The
 * two send overloads differ only in how parameters are built: one uses the inherited buildParams,
 * the other lists token, symbol and src itself.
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

public class IndustryPortfolioRequest extends F10Request {

    public void send(String symbol, final IResponseCallback callback) {

        IRequestInfoCallback infoCallback = new IRequestInfoCallback() {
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
            public void exception(ErrorInfo info) {
                deliverError(callback, info);
            }
        };
        get("nf", "/fndindustryportfolio", buildParams(symbol), infoCallback, apiVersion2);
    }

    /**
     * src is passed through unchanged, with no default put in its place.
     */
    public void send(String symbol, String src, final IResponseCallback callback) {

        IRequestInfoCallback infoCallback = new IRequestInfoCallback() {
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
            public void exception(ErrorInfo info) {
                deliverError(callback, info);
            }
        };
        // These parameters are written out here instead of coming from buildParams, which takes
        // only the symbol.
        String[][] params = {{"Token", AppInfo.userNumber}, {"Symbol", symbol}, {"src", src}};
        get("nf", "/fndindustryportfolio", params, infoCallback, apiVersion2);
    }

}
