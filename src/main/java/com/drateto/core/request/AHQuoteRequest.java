/*
 * Fetches a single AH quote for one symbol from "/ahquote" using API v1 and passes AHQuoteParser's
 * parsed quote to the callback. The market set and permission come from MarketPermission's default
 * permission, and transport errors go through deliverError.
 */
package com.drateto.core.request;

import android.text.TextUtils;

import com.drateto.core.AppInfo;
import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestInfoCallback;
import com.drateto.core.parser.AHQuoteParser;
import com.drateto.core.permission.MarketPermission;
import com.drateto.core.response.IResponseCallback;

public class AHQuoteRequest extends Request {

    public void send(String param, final IResponseCallback callback) {
        // An empty symbol is reported as error -4 before any request is built; without a callback
        // the call just returns.
        if (TextUtils.isEmpty(param)) {
            if (callback != null) {
                this.exceptionWithCode(callback, -4, "参数有误");
            }
            return;
        }

        final IRequestInfoCallback requestCallback = new IRequestInfoCallback() {
            @Override
            public void callback(HttpData httpData) {
                if (callback != null) {
                    AHQuoteParser parser = new AHQuoteParser();
                    callback.callback(parser.parseQuote(httpData.method));
                }
            }

            @Override
            public void exception(ErrorInfo err) {
                deliverError(callback, err);
            }
        };

        String permission = MarketPermission.getInstance().getDefaultPermission();
        String setName = MarketPermission.getInstance().getMarket(permission);
        String url="/ahquote";

        String[][] params = new String[][]{
                {"Token", AppInfo.userNumber},
                {"Symbol", param},
                {"permis", permission},};

        get(setName, url, params, requestCallback, "v1");
    }

}
