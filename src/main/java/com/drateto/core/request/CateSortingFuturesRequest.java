/*
 * Builds a futures list query through FuturesHttpParameterUtil and turns the reply into a
 * CateSortingResponse whose categoryCode holds a computed page count. The four-argument send
 * unpacks a combined range string into a record window, a sort field and an orderby value, then
 * calls the six-argument send. That method joins the select fields, picks "/list/exchange" or
 * "/list/tstyle", sets begin, end, order and select on the util, and calls get with the market,
 * api, command and version the util returns. Replies are parsed with the original exchange code
 * and the requested fields.
 */
package com.drateto.core.request;

import android.text.TextUtils;

import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.disklrucache.L;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestInfoCallback;
import com.drateto.core.parser.QuoteFuturesParser;
import com.drateto.core.response.CateSortingResponse;
import com.drateto.core.response.IResponseCallback;
import com.drateto.core.util.FormatUtility;
import com.drateto.core.util.CodeUtil;

/**
 * 類別成分股排行請求期貨
 */
class CateSortingFuturesRequest extends Request {
    /**
     * 發送類別成分股排序, 並獲得資料
     *
     * @param exchange 交易所代碼
     * @param range    回應報價範圍，起始序號至結束序號，以逗號(,)為分隔，例如 1,10
     * @param sort     排行欄位
     * @param orderby  排序方向
     * @param select   回應所需的屬性，例如 Symbol,Name
     * @param callback 回應回調
     */
    public void send(String exchange, String range, String sort, String orderby, String[] select, final IResponseCallback callback) {

        StringBuilder sb = new StringBuilder();

        for (String s : select) {
            sb.append(s).append(",");
        }

        // Drops the trailing comma, so {"Symbol","Name"} becomes "Symbol,Name"; with an empty
        // select array sb.length() - 1 is -1 and substring throws.
        final String strFields = sb.substring(0, sb.length() - 1);

        final String[] fields = strFields.split(",");

        FuturesHttpParameterUtil util = new FuturesHttpParameterUtil();

        // 代碼包含T_時, 改用 tstyle 列表並去掉前綴
        String api = "/list/exchange";
        String tempExchange = exchange;

        // replace removes every "T_" in the code, not only a leading one, so "T_ABC" is sent as
        // "ABC".
        if (exchange.contains("T_")) {
            api = "/list/tstyle";

            exchange = exchange.replace("T_", "");
        }

        util.setApi(api).setCode(exchange); // 設定API網址及代碼

        // 解析時使用原始代碼
        final String code = tempExchange;

        int currentPageNumber = 0, everyPageAmount = 0;

        // An empty range, or one without exactly two parts, leaves begin and end unset and the
        // page size at 0, which later gives a null categoryCode.
        if (!TextUtils.isEmpty(range)) {
            String[] strRange = range.split(",");

            try {
                if (strRange != null && strRange.length == 2) {
                    currentPageNumber = FormatUtility.formatStringToInt(strRange[0]);
                    // Page size is end minus start: "1,10" gives 9 and "40,60" gives 20.
                    everyPageAmount = FormatUtility.formatStringToInt(strRange[1]) - currentPageNumber;

                    util.setBegin(strRange[0]);
                    util.setEnd(strRange[1]);
                }

            } catch (Exception e) {
                L.printStackTrace(e);
                exceptionWithCode(callback, -4, "参数有误");
                return;
            }
        }
        final int pages = everyPageAmount;

        IRequestInfoCallback myCallback = new IRequestInfoCallback() {
            @Override
            public void callback(HttpData response) {
                QuoteFuturesParser parser = new QuoteFuturesParser();
                try {
                    CateSortingResponse cateSortingResponse;

                    cateSortingResponse = parser.parserSorting(response.method,
                            CodeUtil.extractFuturesExchange(code),
                            fields);

                    int partition;

                    // 由總筆數與每頁筆數算出頁數
                    if (pages != 0) {
                        // The page count is the ceiling of the total in categoryName divided by
                        // the page size: a total of "25" with size 9 gives 25 / 9 + 1 = 3, and
                        // "18" gives exactly 2.
                        if (FormatUtility.formatStringToInt(cateSortingResponse.categoryName) % pages == 0) {
                            partition = FormatUtility.formatStringToInt(cateSortingResponse.categoryName) / pages;
                        } else {
                            partition = (FormatUtility.formatStringToInt(cateSortingResponse.categoryName) / pages) + 1;
                        }
                    } else {
                        partition = 0;
                    }

                    // Overwrites categoryCode with the page count, or null when the count is 0, as
                    // with a zero page size or a total of 0.
                    cateSortingResponse.categoryCode = partition != 0 ? String.valueOf(partition) : null;
                    // callback.callback sits inside the try, so an exception thrown by the
                    // caller's handler is also caught below and followed by deliverHttpError.
                    callback.callback(cateSortingResponse);

                } catch (Exception e) {
                    // A parse failure is logged and delivered as an HTTP error.
                    L.printStackTrace(e);
                    deliverHttpError(callback, response);
                }
            }

            @Override
            public void exception(ErrorInfo errorInfo) {
                deliverError(callback, errorInfo);
            }
        };


        // ----------- 設置查詢類別資料 ----------------
        util.setOrder(orderby != null && !orderby.equalsIgnoreCase("") ? sort + "," + orderby : sort);

        // The order set just above is sort alone when orderby is null or empty, and "sort,orderby"
        // otherwise; select reuses the joined string, not the array.
        util.setSelect(strFields);

        get(util.getMarket(), util.getApi(), util.getCommand(), myCallback, util.getVersion());
    }

    /**
     * 發送類別成分股排序, 並獲得資料
     * <p/>
     * range 以逗號連接至少四段: 頁碼, 每頁筆數, 排行欄位, 排序方向索引;
     * 最後一段以#結尾時, 前兩段作為起始序號與結束序號
     *
     * @param exchange 交易所代碼
     * @param range    以逗號連接的範圍及排序參數
     * @param select   回應所需的屬性，例如 Symbol,Name
     * @param callback 回應回調
     */
    public void send(String exchange, String range, String[] select, final IResponseCallback callback) {

        String[] newRange;

        if (TextUtils.isEmpty(range)) {
            if (callback != null) {
                exceptionWithCode(callback, -4, "参数有误");
            }
            return;
        }

        newRange = range.split(",");

        // Needs at least four comma-separated parts with the first two non-empty: "2,20,Change,0"
        // qualifies, while "2,20,Change" gets code -4.
        if (newRange.length >= 4 && !TextUtils.isEmpty(newRange[0]) && !TextUtils.isEmpty(newRange[1])) {
            try {
                int currentPageNumber = FormatUtility.formatStringToInt(newRange[0]);

                String strEnd = newRange[newRange.length - 1];
                StringBuilder rangeTemp;
                // A trailing # makes the first two parts a direct window: "1,10,Change,1#" strips
                // the # from the last part and becomes range "1,11", so the page size becomes 10.
                if (strEnd.endsWith("#")) {
                    newRange[newRange.length - 1] = strEnd.replace("#", "");
                    int maxPage = Integer.parseInt(newRange[1]) + 1;
                    rangeTemp = new StringBuilder(newRange[0]).append(",").append(maxPage);
                } else {
                    int everyPageEntries = FormatUtility.formatStringToInt(newRange[1]);
                    // Otherwise the first two parts are page number and page size: "2,20,Change,0"
                    // starts at 2 * 20 = 40 and becomes range "40,60".
                    int startRecord = currentPageNumber * everyPageEntries;
                    rangeTemp = new StringBuilder(String.valueOf(startRecord)).append(",").append(startRecord + everyPageEntries);
                }

                String[] markets = new String[]{"ASE", ""};
                // The fourth part indexes this two-entry array, and the chosen string is passed as
                // orderby: 0 gives "ASE", 1 gives an empty string so no direction is sent, and any
                // other index throws and is reported as -4.
                String market = markets[FormatUtility.formatStringToInt(newRange[3])];

                send(exchange, rangeTemp.toString(), newRange[2], market, select, callback);
            } catch (Exception e) {
                L.printStackTrace(e);
                if (callback != null) {
                    exceptionWithCode(callback, -4, "参数有误");
                }
            }

        } else {
            if (callback != null) {
                exceptionWithCode(callback, -4, "参数有误");
            }
        }
    }
}
