/*
 * Fetches a company's announcement list from the "/stockbulletinlist" path of the "nf" service as
 * a "v2" request. The six-argument sendV2 packs the list mode, stock code and item count into one
 * Param string. It then builds the rows with RequestBuilder, using lang as the source, and hands
 * the parsed list to deliverResponse. The five-argument overload passes top as 0, so the default
 * of 10 applies.
 */
package com.drateto.core.request;

import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.request2.RequestBuilder;
import com.drateto.core.disklrucache.L;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestInfoCallback;
import com.drateto.core.parser.JsonResponseParser;
import com.drateto.core.response.IResponseCallback;

import org.json.JSONException;

/**
 * 公告列表
 */
public class StockBulletinListRequest extends F10Request {
    public void sendV2(String symbol, int bulletinCount, String stockCode, String lang, int top, final IResponseCallback callback) {

        IRequestInfoCallback requestCallback = new IRequestInfoCallback() {
            @Override
            public void callback(HttpData httpData) {
                try {
                    // Success goes through the inherited deliverResponse rather than calling the
                    // callback directly.
                    deliverResponse(callback, JsonResponseParser.parseStockBulletinList(httpData.method));
                } catch (JSONException e) {
                    L.printStackTrace(e);
                    deliverHttpError(callback, httpData);
                }

            }

            @Override
            public void exception(ErrorInfo errorInfo) {
                deliverError(callback, errorInfo);
            }
        };

        String param = "";
        // A top of zero or less becomes 10, so the overload's 0 yields 10.
        if (top <= 0) {
            top = 10;
        }
        // bulletinCount picks the Param layout. With stockCode "ABC" and top 10: case 5 gives
        // "ABC,10", case 6 gives "-1,ABC,10", case -1 gives "-1, ,10" and ignores stockCode, and
        // any other value leaves Param empty.
        switch (bulletinCount) {
            case 5:
                param += stockCode + "," + top;
                break;
            case 6:
                param += "-1," + stockCode+","+top;
                break;
            case -1:
                param += "-1, ," + top;
                break;
            default:

                break;
        }

        // lang is passed as the source row; symbol and the assembled Param go in alongside it.
        String[][] params = RequestBuilder.create().withSymbol(symbol).withParam(param).withSource(lang).toArray();
        get("nf", "/stockbulletinlist", params, requestCallback, "v2");
    }

    public void sendV2(String symbol, int bulletinCount, String stockCode, String lang, final IResponseCallback callback) {
        sendV2(symbol, bulletinCount, stockCode, lang, 0, callback);
    }
}
