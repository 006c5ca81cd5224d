/*
 * Requests the "/cdrquotelist" list for a key and keyword and parses it with DRQuoteParser. It
 * takes two response headers into the result, then delivers it. Blank input fails at once with
 * code -4.
 */
package com.drateto.core.request;

import android.text.TextUtils;

import com.drateto.core.AppInfo;
import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestInfoCallback;
import com.drateto.core.parser.DRQuoteParser;
import com.drateto.core.permission.MarketPermission;
import com.drateto.core.response.DRQuoteListResponse;
import com.drateto.core.response.IResponseCallback;

public class DRQuoteListRequest extends Request {

    public void send(String key, String keyword, final IResponseCallback callback) {
        // Both key and keyword must be non-empty. Otherwise nothing is sent, and the error goes
        // out only if a callback exists.
        if (TextUtils.isEmpty(key)
                || TextUtils.isEmpty(keyword)) {
            if (callback != null) {
                exceptionWithCode(callback, -4, "参数有误");
            }
            return;
        }

        IRequestInfoCallback infoCallback = new IRequestInfoCallback() {
            @Override
            public void callback(HttpData data) {
                if (callback != null) {
                    DRQuoteParser parser = new DRQuoteParser();
                    DRQuoteListResponse result = parser.parseDRQuoteList(data.method);
                    // The "pages" header goes into nextPageKey and "totalcount" into updateTime,
                    // as the code assigns them.
                    result.nextPageKey = data.headers.get("pages");
                    result.updateTime = data.headers.get("totalcount");
                    deliverResponse(callback, result);
                }
            }

            @Override
            public void exception(ErrorInfo err) {
                deliverError(callback, err);
            }
        };

        // The permission comes from the key, not the keyword, and it also chooses the market for
        // the request.
        String permission = MarketPermission.getInstance().getPermission(key);
        String path = "/cdrquotelist";

        String[][] params = new String[][] {
                {"Token", AppInfo.userNumber},
                {"Symbol", key},
                {"Param", keyword},
                {"permis", permission}
        };

        get(MarketPermission.getInstance().getMarket(permission), path, params, infoCallback, "v1");
    }
}
