/*
 * Turns a comma-separated sort param for an exchange category into a /giservice/cateranking query
 * with orderby, desc, start and count. A trailing '#' means the first two fields are start and end
 * positions; without it they are a page index and a page size. QuoteParser parses the reply, and
 * the total page count is computed from the total count and stored in categoryCode.
 */
package com.drateto.core.request;

import android.text.TextUtils;

import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.disklrucache.L;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestInfoCallback;
import com.drateto.core.parser.chart.QuoteParser;
import com.drateto.core.response.CateSortingResponse;
import com.drateto.core.response.IResponseCallback;
import com.drateto.core.util.FormatUtility;
import com.drateto.core.util.QuoteRequestBuilder;

class CatesortingExchangeRequest extends Request {

    public void send(final String cateId, final String param, final IResponseCallback callback) {
        // An empty param reports -4, as does one with fewer than four fields or an empty first or
        // second field.
        if (TextUtils.isEmpty(param)) {
            if (callback != null) {
                exceptionWithCode(callback, -4, "参数有误");
            }
            return;
        }
        String[] params = param.split(",");
        if (params.length < 4 || TextUtils.isEmpty(params[0]) || TextUtils.isEmpty(params[1])) {
            if (callback != null) {
                exceptionWithCode(callback, -4, "参数有误");
            }
            return;
        }

        QuoteRequestBuilder builder = new QuoteRequestBuilder();
        String tickCount = null;
        try {
            String lastItem = params[params.length - 1];
            String tickStart = null;
            // v4 form: the start is passed as given and the count is end minus start plus one, so
            // "0,19,301,1#" gives start 0 and count 20.
            if (lastItem.endsWith("#")) {
                params[params.length - 1] = lastItem.replace("#", "");
                tickStart = params[0];
                int start = Integer.parseInt(params[0]);
                int offset = Integer.parseInt(params[1]);
                tickCount = "" + (offset - start + 1);
            } else {
                // Page form: the start is page times size plus one, so "2,20,300,0" gives start 41
                // and count 20.
                int start = FormatUtility.formatStringToInt(params[0]);
                tickCount = params[1];
                tickStart = "" + (start * FormatUtility.formatStringToInt(tickCount) + 1);
            }

            // Indexed by the sort code minus 300.
            String[] columns = new String[]{"ZuiXinJia", "ZuiDiJia", "ZhangDie", "ZhangFu", "ChengJiaoE", "ZhongWenJianCheng", "ChengJiaoLiang", "ZuoShou", "ZuiGaoJia"};
            // Codes starting with "CZCE" or "DCE" sort on the settlement-based change fields at
            // indices 2 and 3.
            if (cateId.startsWith("czce".toUpperCase()) || cateId.startsWith("dce".toUpperCase())) {
                columns = new String[]{"ZuiXinJia", "ZuiDiJia", "JieSuanZhangDie", "JieSuanZhangFu", "ChengJiaoE", "ZhongWenJianCheng", "ChengJiaoLiang", "ZuoShou", "ZuiGaoJia"};
            }

            // Example: 303 gives index 3, "ZhangFu"; codes outside 300 to 308 leave out orderby.
            int type = FormatUtility.formatStringToInt(params[2]) - 300;
            StringBuilder paramsBuilder = new StringBuilder();
            if (type >= 0 && type < columns.length) {
                paramsBuilder.append("orderby=");
                paramsBuilder.append(columns[type]);
                paramsBuilder.append("&");
            }
            // Only "1" in the fourth field sorts descending. With "0,20,303,1" the query becomes
            // "orderby=ZhangFu&desc=true&start=1&count=20".
            if ("1".equals(params[3])) {
                paramsBuilder.append("desc=true");
            } else {
                paramsBuilder.append("desc=false");
            }
            paramsBuilder.append("&").append("start=").append(tickStart).append("&").append("count=").append(tickCount);
            builder.setParam(paramsBuilder.toString());
        } catch (Exception e) {
            L.printStackTrace(e);
            if (callback != null) {
                exceptionWithCode(callback, -4, "参数有误");
                return;
            }
        }

        // A zero or unparsable count skips the page calculation below.
        final int pageSize = FormatUtility.formatStringToInt(tickCount);
        IRequestInfoCallback requestCallback = new IRequestInfoCallback() {

            @Override
            public void callback(HttpData data) {
                if (callback != null) {
                    QuoteParser parser = new QuoteParser();
                    CateSortingResponse cateSortingResponse = parser.parseCateSorting(data.method, data.host);
                    if (pageSize != 0) {
                        int totalCount = FormatUtility.formatStringToInt(cateSortingResponse.categoryName);
                        // Pages are rounded up: a total of 45 with page size 20 gives (44 / 20) +
                        // 1 = 3, and a total of 0 gives 0 pages.
                        int totalPage = totalCount == 0 ? 0 : (totalCount - 1) / pageSize + 1;
                        cateSortingResponse.categoryCode = "" + totalPage;    //用来记录该分类的总页数
                    }
                    callback.callback(cateSortingResponse);
                }
            }

            @Override
            public void exception(ErrorInfo info) {
                deliverError(callback, info);
            }
        };

        // The category code is sent as the single symbol.
        builder.setSingleSymbol(cateId).setToken("/giservice/cateranking");
        requestWithArgs(builder, requestCallback);
    }
}
