/*
 * Requests margin financing data over HTTP and turns each reply into an F10V2Response for the
 * caller's callback. The three public methods differ only in the endpoint path they pass to
 * sendFinanceRequest. That method builds the query parameters, wraps the callback, and issues a
 * GET through the inherited get. Successful replies are parsed as JSON, while transport errors go
 * to deliverError instead.
 */
package com.drateto.core.f10request;

import android.text.TextUtils;

import com.drateto.core.AppInfo;
import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.disklrucache.L;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestInfoCallback;
import com.drateto.core.parser.JsonParser2;
import com.drateto.core.request.Request;
import com.drateto.core.response.F10V2Response;
import com.drateto.core.response.IResponseCallback;

import org.json.JSONObject;

public class FinanceMrgninRequest extends Request {

    /**
     * 获取个股数据
     */
    public  void sendStock(final String symbol, final String type, final String date,final String exchangeType ,final IResponseCallback iResponseCallback) {
        sendFinanceRequest(symbol, type, date,exchangeType, iResponseCallback, "/finmrgninfoshare");
    }

    /**
     * 获取分市场数据
     */
    public  void sendSubMarket(String symbol, final String type, final String date, final String exchangeType,final IResponseCallback iResponseCallback) {
        sendFinanceRequest(symbol, type, date, exchangeType,iResponseCallback, "/finmrgninfomarket");
    }

    /**
     * 获取数据
     */
    public  void sendFinDifference(String symbol, final String type, final String date,final String exchangeType, final IResponseCallback iResponseCallback) {
        sendFinanceRequest(symbol, type, date,exchangeType, iResponseCallback, "/finmrgninfodiff");
    }

    private void sendFinanceRequest(final String symbol, final String type, final String period
            , final String part, final IResponseCallback responseCallback, String url) {
        IRequestInfoCallback requestCallback =
                new IRequestInfoCallback() {
                    @Override
                    public void callback(HttpData httpData) {
                        F10V2Response response = new F10V2Response();
                        // Parsing failures are only logged, and the callback still receives the
                        // response with whatever fields were filled before the error. Invalid JSON
                        // therefore yields a response with no fields set.
                        try {
                            // The reply body is taken from httpData.method.
                            JSONObject jo = new JSONObject(httpData.method);
                            String strTemp = jo.optString("List");
                            // An absent or empty "List" leaves detailList unset.
                            if (!TextUtils.isEmpty(strTemp)) {
                                response.detailList = JsonParser2.parseJsonArray(strTemp);
                            }

                            //翻页key
                            response.pageKey = jo.optString("PageNumber");
                            // The "Page" field fills updateTime. Missing fields give optString's
                            // default rather than an exception.
                            response.updateTime = jo.optString("Page");
                        } catch (Exception e) {
                            L.printStackTrace(e);
                        }
                        responseCallback.callback(response);
                    }

                    @Override
                    public void exception(ErrorInfo errorInfo) {
                        deliverError(responseCallback, errorInfo);
                    }
                };
        String[][] params;
        // The date argument travels as Param and exchangeType as part. part is added only when
        // exchangeType is non-empty, so null or "" sends four parameters instead of five.
        if(!TextUtils.isEmpty(part)) {
             params = new String[][]{{"Token", AppInfo.userNumber},
                    {"Symbol", symbol},
                    {"src", type},
                    {"Param", period},
                    {"part", part}};
        } else {
             params = new String[][]{{"Token", AppInfo.userNumber},
                    {"Symbol", symbol},
                    {"src", type},
                    {"Param", period}};
        }
        get("nf", url, params, requestCallback, "v2");
    }
}
