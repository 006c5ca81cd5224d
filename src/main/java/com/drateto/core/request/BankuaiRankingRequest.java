/*
 * Fetches one block ranking page from "/bankuairanking" on the "pb" set, passing the sort key as
 * Symbol, and returns BankuaiRankingParser's response. An empty body gives a response whose
 * rankingItems is null. The four-argument get passes no explicit API version.
 */
package com.drateto.core.request;

import com.drateto.core.AppInfo;
import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestInfoCallback;
import com.drateto.core.parser.BankuaiRankingParser;
import com.drateto.core.response.BankuaiRankingResponse;
import com.drateto.core.response.IResponseCallback;

public class BankuaiRankingRequest extends Request {

    public void send(String sort, int page, final IResponseCallback callback) {
        final IRequestInfoCallback requestCallback = new IRequestInfoCallback() {
            @Override
            public void callback(HttpData httpData) {
                BankuaiRankingResponse response;
                if ((httpData.method != null) && (httpData.method.length() > 0)) {
                    response = BankuaiRankingParser.parse(httpData.method);
                    // The response's blockCode field receives the "pages" header and blockName the
                    // "totalcount" header.
                    response.blockCode = httpData.headers.get("pages");
                    response.blockName = httpData.headers.get("totalcount");
                } else {
                    response = new BankuaiRankingResponse();
                    response.rankingItems = null;
                }
                callback.callback(response);
            }

            @Override
            public void exception(ErrorInfo err) {
                deliverError(callback, err);
            }
        };

        String[][] params;
        // A page of -1 leaves Param out; any other value, including 0, is sent as its decimal
        // string.
        if(-1 != page){
            params = new String[][]{
                    {"Token", AppInfo.userNumber},
                    {"Symbol", sort},
                    {"Param",String.valueOf(page)}
            };
        } else {
            params = new String[][]{
                    {"Token", AppInfo.userNumber},
                    {"Symbol", sort}
            };
        }
        get("pb", "/bankuairanking", params, requestCallback);
    }
}
