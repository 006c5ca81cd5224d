/*
 * Fetches a ranking list: send chooses the query parameters from paramValue and calls the
 * inherited get with "pb", the given market as the path and the inherited apiVersion. For a
 * missing body the callback returns an empty CateRankingResponse. Otherwise it parses the body
 * with CatequoteParser.parseCateRanking and copies two response headers into the result before
 * calling back.
 */
package com.drateto.core.request;

import com.drateto.core.AppInfo;
import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestInfoCallback;
import com.drateto.core.parser.CatequoteParser;
import com.drateto.core.response.CateRankingResponse;
import com.drateto.core.response.IResponseCallback;

/**
 * 排行榜的請求
 */

public class CateRankingRequest extends Request {

    /**
     * 發送請求的方法
     *
     * @param market 排行榜API路徑
     * @param catID 排行項目代碼
     * @param paramValue 參數值, "-1" 時不帶 Param
     * @param callback 請求回應的回調
     */
    public void send(String market, String catID, String paramValue, final IResponseCallback callback) {

        IRequestInfoCallback myCallback = new IRequestInfoCallback() {
            public void callback(HttpData response) {

                // A null or empty body still ends in a normal callback, not an error: the response
                // carries quoteItems set to null, so callers must check that field.
                if (response.method == null || response.method.length() <= 0) {
                    CateRankingResponse cateRankingResponse = new CateRankingResponse();
                    cateRankingResponse.quoteItems = null;
                    callback.callback(cateRankingResponse);

                } else {
                    CateRankingResponse cateRankingResponse = CatequoteParser.parseCateRanking(response.method);

                    // 標頭裡 pages
                    cateRankingResponse.categoryCode = response.headers.get("pages");

                    // 標頭裡 totalcount
                    cateRankingResponse.categoryName = response.headers.get("totalcount");

                    // categoryCode and categoryName now hold the raw "pages" and "totalcount"
                    // header strings rather than a code or a name.
                    callback.callback(cateRankingResponse);
                }

            }

            @Override
            public void exception(ErrorInfo errorInfo) {
                deliverError(callback, errorInfo);
            }
        };
        String[][] parameter;
        // paramValue must not be null, because equalsIgnoreCase is called on it; "-1" leaves Param
        // out, so catID "HKBlue" with "-1" sends only Token and Symbol, while "20" also sends
        // Param=20.
        if (paramValue.equalsIgnoreCase("-1")) {
            parameter = new String[][]{
                    {"Token", AppInfo.userNumber},
                    {"Symbol", catID}
            };
        } else {
            parameter = new String[][]{
                    {"Token", AppInfo.userNumber},
                    {"Symbol", catID},
                    {"Param", paramValue}
            };
        }
        get("pb", market,
                parameter,
                myCallback,
                apiVersion
        );
    }
}
