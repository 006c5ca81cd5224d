/*
 * Requests a ranking from /subnewbndranking on the "pb" market with API version v1, passing Token
 * and the caller's cnt as Param. The result is delivered as a SubNewStockRankingResponse built by
 * NewShareParser.parseSubNewStockRankingWithSuffix. The single send method builds the callback,
 * issues the request and returns that callback.
 */
package com.drateto.core.request;

import com.drateto.core.AppInfo;
import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.disklrucache.L;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestInfoCallback;
import com.drateto.core.parser.NewShareParser;
import com.drateto.core.response.IResponseCallback;
import com.drateto.core.response.SubNewStockRankingResponse;

import org.json.JSONException;

public class SubNewBondStockRankingRequest extends Request{

    /**
     * 申购排行
     * @param cnt 请求参数
     * @param callback Response的回调接口
     * @return IRequestInfoCallback
     */
    public IRequestInfoCallback send(String cnt, final IResponseCallback callback) {
        IRequestInfoCallback cb = new IRequestInfoCallback() {
            @Override
            public void callback(HttpData response) {
                try {
                    // The parser receives the whole HttpData, not just the body. A JSONException
                    // from it is logged and routed to deliverHttpError.
                    SubNewStockRankingResponse resp = NewShareParser.parseSubNewStockRankingWithSuffix(response);
                    callback.callback(resp);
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

        String path = "/subnewbndranking";
        String[][] params = {
                {"Token",AppInfo.userNumber},
                {"Param",cnt},
        };
        get("pb",path,params, cb, "v1");
        // Returning cb lets a caller keep a handle on the request's callback after get has been
        // called.
        return cb;
    }
}
