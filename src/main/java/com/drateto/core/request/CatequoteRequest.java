/*
 * Sends a /catequote request for one category, choosing the market permission from the code, and
 * passes the parsed CatequoteResponse to the callback. The page count and total count are taken
 * from the "pages" and "totalcount" response headers and stored in the response's code and name
 * fields.
 */
package com.drateto.core.request;

import android.text.TextUtils;

import com.drateto.core.AppInfo;
import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.disklrucache.L;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestInfoCallback;
import com.drateto.core.parser.CatequoteParser;
import com.drateto.core.permission.MarketPermission;
import com.drateto.core.response.CatequoteResponse;
import com.drateto.core.response.IResponseCallback;

public class CatequoteRequest extends Request {

    private final String TAG = CatequoteRequest.class.getSimpleName();

    public void send(final String cateId, String param, final IResponseCallback callback) {
        L.i(TAG, "CatequoteRequest:send: [CCCCC]= " + cateId + " " + param);
        // An empty code reports -4 and sends nothing; a null callback just returns.
        if (TextUtils.isEmpty(cateId)) {
            if (callback != null) {
                exceptionWithCode(callback, -4, "参数有误");
            }
            return;
        }

        IRequestInfoCallback requestCallback = new IRequestInfoCallback() {

            @Override
            public void callback(HttpData data) {
                // An empty body is not treated as an error: the callback gets a response whose
                // quoteItems is null.
                if (data.method != null && data.method.length() > 0) {
                    CatequoteResponse response = CatequoteParser.parseCatequote(data.method);
                    // categoryCode carries the "pages" header here, not a category code.
                    response.categoryCode = data.headers.get("pages");
                    response.categoryName = data.headers.get("totalcount");//用来记录总条数
                    callback.callback(response);
                } else {
                    CatequoteResponse response = new CatequoteResponse();
                    response.quoteItems = null;
                    callback.callback(response);
                }
            }

            @Override
            public void exception(ErrorInfo info) {
                deliverError(callback, info);
            }
        };
        String market;
        // Codes containing "hk" in any case, "Risk" or "Delist" need the Hong Kong permission; an
        // empty permission ends the call with -8.
        if (cateId.toLowerCase().contains("hk") || cateId.contains("Risk") || cateId.contains("Delist")) {
            market = MarketPermission.getInstance().getHkPermission(cateId);
            if (TextUtils.isEmpty(market)) {
                if (callback != null) {
                    exceptionWithCode(callback, -8, "抱歉,您无该股票类型权限");
                }
                return;
            }
        } else {
            market = MarketPermission.getInstance().getDefaultPermission();
        }

        String[][] args;
        // A param of "-1", in any case, means the Param key is left out.
        if (param.equalsIgnoreCase("-1")) {
            args = new String[][]{{"Token", AppInfo.userNumber}, {"Symbol", cateId}, {"permis", market}};
        } else {
            args = new String[][]{{"Token", AppInfo.userNumber}, {"Symbol", cateId}, {"Param", param}, {"permis", market}};
        }
        L.i(TAG, "CatequoteRequest:send: [cateId, page, callback]= " + market + " " + "/catequote");
        get(MarketPermission.getInstance().getMarket(market), "/catequote", args, requestCallback, apiVersion);
    }
}
