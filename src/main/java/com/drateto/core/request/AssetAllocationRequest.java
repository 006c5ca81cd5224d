/*
 * Requests asset allocation data for a symbol from "/fndassetconf" on the "nf" set with the
 * inherited apiVersion2 and parses the body with JsonParser2. JSON failures are logged and turned
 * into deliverHttpError; transport failures go to deliverError.
 */
package com.drateto.core.request;

import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.disklrucache.L;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestInfoCallback;
import com.drateto.core.parser.JsonParser2;
import com.drateto.core.response.IResponseCallback;

import org.json.JSONException;

public class AssetAllocationRequest extends F10Request {

    public void send(String symbol, final IResponseCallback callback) {
        // The short form forwards an empty src.
        send(symbol, "", callback);
    }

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

        // The query pairs for symbol and src come from the inherited buildParamsWithSrc.
        String[][] params = buildParamsWithSrc(symbol, src);

        get("nf", "/fndassetconf", params, requestCallback, apiVersion2);
    }

}
