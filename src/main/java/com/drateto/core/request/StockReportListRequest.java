/*
 * Fetches a research-report list for a symbol from the "/stockreportlist" path of the "nf" service
 * as a "v2" request. The six-argument sendV2 packs the list mode, stock code and count into one
 * Param string. It builds the rows with RequestBuilder, with lang as the source, and sends parsed
 * replies through deliverResponse. The five-argument overload passes top as 0, which falls back to
 * 10 items.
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
 * 个股研报列表查询
 */
public class StockReportListRequest extends F10Request {
    public void sendV2(String symbol, int bulletinCount, String stockCode, String lang, final IResponseCallback callback){
        sendV2(symbol,bulletinCount,stockCode,lang,0,callback);
    }


    public void sendV2(String symbol, int bulletinCount, String stockCode, String lang,int top, final IResponseCallback callback) {

        IRequestInfoCallback requestCallback = new IRequestInfoCallback() {
            @Override
            public void callback(HttpData httpData) {
                try {
                    // A JSONException from parseStockReportList is logged and handed to
                    // deliverHttpError with the raw HttpData.
                    deliverResponse(callback, JsonResponseParser.parseStockReportList(httpData.method));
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
        // With stockCode "ABC" and top 10: case 5 yields "ABC,10", case 6 yields "-1,ABC,10", case
        // -1 yields "-1, ,10" with no code, and other values leave Param empty.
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

        String[][] params = RequestBuilder.create().withSymbol(symbol).withParam(param).withSource(lang).toArray();
        get("nf", "/stockreportlist", params, requestCallback, "v2");
    }
}
