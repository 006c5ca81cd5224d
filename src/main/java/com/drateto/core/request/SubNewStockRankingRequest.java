/*
 * Requests a ranking from /subnewstockranking on the "pb" market, API version v1, passing Token
 * and the caller's cnt as Param. The response is parsed from the full HttpData by
 * NewShareParser.parseSubNewStockRanking into a SubNewStockRankingResponse. The callback built for
 * the request is also returned.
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

public class SubNewStockRankingRequest extends Request{
    /**
     * 申购排行
     * @param cnt 请求参数
     * @param callback Response的回调接口
     */
    public IRequestInfoCallback send(String cnt ,final IResponseCallback callback) {

        IRequestInfoCallback cb = new IRequestInfoCallback() {
            @Override
            public void callback(HttpData response) {
                try {
                    // callback must be non-null here. A JSONException during parsing is logged and
                    // sent to deliverHttpError instead.
                    SubNewStockRankingResponse resp =
                            NewShareParser.parseSubNewStockRanking(response);
                    callback.callback(resp);
                } catch (JSONException e) {
                    L.printStackTrace(e);
                    deliverHttpError(callback, response);
                }
            }

            @Override
            public void exception(ErrorInfo errorInfo) {
                deliverError(callback,errorInfo);
            }
        };

        String path = "/subnewstockranking";

        String[][] params={
                {"Token", AppInfo.userNumber},
                {"Param", cnt},
        };
        get("pb", path, params, cb, "v1");
        // The returned object is the same instance that was given to get.
        return cb;
    }
}
