/*
 * Requests "/kzzquote" for a symbol, routed to the market its permission maps to. It passes the
 * ConvertibleBoundParser result to the caller.
 */
package com.drateto.core.request;

import com.drateto.core.AppInfo;
import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestInfoCallback;
import com.drateto.core.parser.ConvertibleBoundParser;
import com.drateto.core.permission.MarketPermission;
import com.drateto.core.response.IResponseInfoCallback;

public class ConvertibleDebtRequest extends Request {

    public void send(final String code, final IResponseInfoCallback callback) {
        IRequestInfoCallback infoCallback = new IRequestInfoCallback() {
            @Override
            public void callback(HttpData data) {
                ConvertibleBoundParser parser = new ConvertibleBoundParser();
                // The reply body is parsed with no exception handling here, and the result is
                // delivered through deliverResponse.
                deliverResponse(callback, parser.parseConvertibleBounds(data.method));
            }

            @Override
            public void exception(ErrorInfo err) {
                deliverError(callback, err);
            }
        };

        String permission = MarketPermission.getInstance().getPermission(code);
        String path = "/kzzquote";

        // A symbol with no permission fails with code 9999 before any request, even though
        // infoCallback has already been built.
        if (permission == null) {
            exceptionWithCode(callback, 9999, "No Permission");
            return;
        }

        String[][] params = new String[][] {
                {"Token", AppInfo.userNumber},
                {"Symbol", code},
                {"permis", permission}
        };
        get(MarketPermission.getInstance().getMarket(permission), path, params, infoCallback, "v1");
    }
}
