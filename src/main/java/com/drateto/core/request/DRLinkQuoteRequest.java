/*
 * Requests "/cdrquote" for one symbol, routed to the market its permission maps to, and passes the
 * DRQuoteParser result to the caller.
 */
package com.drateto.core.request;

import android.text.TextUtils;

import com.drateto.core.AppInfo;
import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestInfoCallback;
import com.drateto.core.parser.DRQuoteParser;
import com.drateto.core.permission.MarketPermission;
import com.drateto.core.response.IResponseCallback;

/**
 * CDR有價證券個股資訊
 */
public class DRLinkQuoteRequest extends Request {
    public void send(String code, final IResponseCallback callback) {
        // An empty code fails with -4 and sends nothing. With a null callback it simply returns.
        if (TextUtils.isEmpty(code)) {
            if (callback != null) {
                exceptionWithCode(callback, -4, "参数有误");
            }
            return;
        }

        IRequestInfoCallback infoCallback = new IRequestInfoCallback() {
            @Override
            public void callback(HttpData data) {
                // With a null callback the reply is ignored and never parsed.
                if (callback != null) {
                    DRQuoteParser parser = new DRQuoteParser();
                    deliverResponse(callback, parser.parseDRLinkQuote(data.method));
                }
            }

            @Override
            public void exception(ErrorInfo err) {
                deliverError(callback, err);
            }
        };

        // The permission is used as it is returned, both as the permis parameter and to choose the
        // market.
        String permission = MarketPermission.getInstance().getPermission(code);
        String path = "/cdrquote";

        String[][] params = new String[][] {
                {"Token", AppInfo.userNumber},
                {"Symbol", code},
                {"permis", permission}
        };

        get(MarketPermission.getInstance().getMarket(permission), path, params, infoCallback, "v1");
    }
}
