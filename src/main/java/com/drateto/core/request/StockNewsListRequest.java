/*
 * Fetches a news list for a symbol from the "/stocknewslist" path of the "nf" service as a "v2"
 * request. The six-argument sendV2 does the work. The four-argument form fills lang with "g" and
 * top with 0, and the five-argument form fills top with 0, so both fall back to 10 items. Mode,
 * stock code and count are packed into one Param string, RequestBuilder assembles the rows with
 * lang as the source, and parsed replies go through deliverResponse.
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
 * 个股新闻列表查询
 */
public class StockNewsListRequest extends F10Request {
    public void sendV2(String symbol, int bulletinCount, String stockCode, final IResponseCallback callback) {
        // lang defaults to "g" only on this overload; the others require it.
        sendV2(symbol, bulletinCount, stockCode, "g", 0, callback);
    }

    public void sendV2(String symbol, int bulletinCount, String stockCode, String lang, int top, final IResponseCallback callback) {

        IRequestInfoCallback requestCallback = new IRequestInfoCallback() {
            @Override
            public void callback(HttpData httpData) {
                try {
                    // A JSONException from parsing is logged and reported with the raw HttpData
                    // through deliverHttpError.
                    deliverResponse(callback, JsonResponseParser.parseStockNewsList(httpData.method));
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
        // Zero or negative top becomes 10.
        if (top <= 0) {
            top = 10;
        }
        // bulletinCount selects the Param format. With stockCode "ABC" and top 10: 5 gives
        // "ABC,10", 6 gives "-1,ABC,10", -1 gives "-1, ,10" without the code, and any other value
        // leaves Param empty.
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

        String[][] params = RequestBuilder.create().withSymbol(symbol).withSource(lang).withParam(param).toArray();
        get("nf", "/stocknewslist", params, requestCallback, "v2");
    }

    public void sendV2(String symbol, int bulletinCount, String stockCode, String lang, final IResponseCallback callback) {
        sendV2(symbol, bulletinCount, stockCode, lang, 0, callback);
    }
}
