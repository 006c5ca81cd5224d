/*
 * Requests the /hs_amount figure using the default permission and its market, parses the body with
 * HsAmountParser and delivers an HSAmountResponse to the callback.
 */
package com.drateto.core.request;

import com.drateto.core.AppInfo;
import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.disklrucache.L;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestInfoCallback;
import com.drateto.core.parser.HsAmountParser;
import com.drateto.core.permission.MarketPermission;
import com.drateto.core.response.HSAmountResponse;
import com.drateto.core.response.IResponseCallback;

/**
 * 沪深两市总成交额
 */
public class HSAmountRequest extends Request {

    public void send(final IResponseCallback callback) {
        // Without a callback there is nowhere to deliver the result, so no request is sent.
        if (callback == null) {
            return;
        }
        IRequestInfoCallback infoCallback = new IRequestInfoCallback() {
            @Override
            public void callback(HttpData httpData) {
                try {
                    HsAmountParser parser = new HsAmountParser();
                    HSAmountResponse response = parser
                            .parseHsAmount(httpData.method);
                    callback.callback(response);
                } catch (Exception e) {
                    L.printStackTrace(e);
                    deliverHttpError(callback, httpData);
                }
            }

            @Override
            public void exception(ErrorInfo info) {
                deliverError(callback, info);
            }
        };
        // The default permission decides both the permis parameter and which market host is
        // queried.
        String per = MarketPermission.getInstance().getDefaultPermission();
        String[][] params = {{"Token", AppInfo.userNumber}, {"permis", per}};
        String market = MarketPermission.getInstance().getMarket(per);
        get(market, "/hs_amount", params, infoCallback);
    }
}
