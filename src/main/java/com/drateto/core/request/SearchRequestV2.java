/*
 * Sends a keyword search to the "/search" path of the "pb" service as a "v2" request and hands the
 * parsed SearchResponse to the caller. The four-argument send does the work: it rejects an empty
 * keyword before any request goes out, clamps the result count against maxCount, and packs keyword
 * and count into one Symbol value. The three-argument overload supplies a count of 20, and
 * setMaxCount changes the cap used by later calls.
 */
package com.drateto.core.request;

import android.text.TextUtils;

import com.drateto.core.AppInfo;
import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestInfoCallback;
import com.drateto.core.parser.SearchResultParser;
import com.drateto.core.response.IResponseInfoCallback;
import com.drateto.core.response.SearchResponse;

public class SearchRequestV2 extends Request {


    /**
     * Upper bound on the requested count; larger values are cut down to it, so with the default
     * 150 becomes 100.
     */
    private int maxCount = 100;

    public void send(final String keyword, final String type, int max, final IResponseInfoCallback<SearchResponse> callback) {
        // A null or empty keyword ends the call with code -4 through exceptionWithCode, and no
        // request is sent.
        if (TextUtils.isEmpty(keyword)) {
            exceptionWithCode(callback, -4, "参数有误");
            return;
        }
        // Zero or less falls back to 20, and anything above maxCount is cut to maxCount: with the
        // default cap, 0 gives 20, 50 stays 50 and 150 gives 100.
        if (max <= 0) {
            max = 20;
        }else if (max > maxCount){
            max = maxCount;
        }
        IRequestInfoCallback requestCallback = new IRequestInfoCallback() {

            @Override
            public void callback(HttpData httpData) {
                // The keyword is passed to the parser along with the reply body; a null caller
                // callback means the parsed result is simply dropped.
                SearchResponse response = SearchResultParser.parseSearchResponse(httpData.method, keyword);
                if (callback != null) {
                    callback.callback(response);
                }
            }

            @Override
            public void exception(ErrorInfo errorInfo) {
                deliverError(callback, errorInfo);
            }
        };

        // Keyword and count share the Symbol value, e.g. "abc,20"; the Param row is added only
        // when type is non-empty.
        String[][] params = TextUtils.isEmpty(type) ? new String[][]{{"Token", AppInfo.userNumber}, {"Symbol", keyword + "," + max}}
                : new String[][]{{"Token", AppInfo.userNumber}, {"Symbol", keyword + "," + max}, {"Param", type}};

        get("pb", "/search", params, requestCallback, "v2");
    }

    /**
     * 查询默认20条
     */
    public void send(final String keyword, final String type, final IResponseInfoCallback<SearchResponse> callback) {
        // Delegates with a count of 20, which is then clamped like any other count if maxCount has
        // been set lower.
        send(keyword, type, 20, callback);
    }

    /**
     * 默认查询最大值为100，可使用此方法更改默认值;
     */
    public void setMaxCount(int maxCount) {
        // Stored without any check and read by every later send on this instance.
        this.maxCount = maxCount;
    }
}
