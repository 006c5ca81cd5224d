/*
 * Requests market up/down data: it sends a GET to "/astocksquote" (version "v1") on the market
 * host picked by the default permission, with the user number as Token and the permission as
 * permis. The anonymous IRequestInfoCallback parses the reply's method field with
 * MarketUpDownParser and passes the result to the caller. Errors go through deliverError instead.
 */
package com.drateto.core.request.quote;

import com.drateto.core.AppInfo;
import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestInfoCallback;
import com.drateto.core.parser.quote.MarketUpDownParser;
import com.drateto.core.permission.MarketPermission;
import com.drateto.core.request.Request;
import com.drateto.core.response.IResponseCallback;

public class MarketUpDownRequest extends Request {
    /**
     * @param callback 回调方法
     *                 市场涨跌家数接口
     */
    public void send(IResponseCallback callback) {
        IRequestInfoCallback infoCallback = new IRequestInfoCallback() {
            @Override
            public void callback(HttpData httpData) {
                // A null caller callback means the parsed reply is simply dropped. A new parser is
                // created for each reply.
                if (null != callback) {
                    MarketUpDownParser defaultParser = new MarketUpDownParser();
                    callback.callback(defaultParser.parse(httpData.method));
                }
            }


            @Override
            public void exception(ErrorInfo errorInfo) {
                deliverError(callback, errorInfo);
            }
        };
        // The permission is read once, so the permis parameter and the host chosen by getMarket
        // use the same value.
        String per = MarketPermission.getInstance().getDefaultPermission();
        String[][] params = {
                {"Token", AppInfo.userNumber},
                {"permis", per},
        };
        get(MarketPermission.getInstance().getMarket(per), "/astocksquote", params, infoCallback, "v1");
    }
}
