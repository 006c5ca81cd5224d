/*
 * Fetches add-value chart rows for one quote item and, when begin is 0, keeps them in a local
 * cache so later calls ask only for new rows. Every send overload passes into commonSend.
 * commonSend checks the input, builds a path with buildUrl and issues the GET. On a begin-0 reply
 * the callback checks the cached subscribeKey against the new one and merges the rows with
 * mergeRows. It then stores a copy in CacheChartModel under symbol plus field list. A mismatched
 * key or a merge that fails clears the cache and starts the request again. Cache reads and writes
 * for a symbol lock on its interned symbol string.
 */
package com.drateto.core.request;

import android.text.TextUtils;

import com.drateto.core.AppInfo;
import com.drateto.core.QuoteItem;
import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.model.CacheChartModel;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestInfoCallback;
import com.drateto.core.parser.ChartParser;
import com.drateto.core.permission.MarketPermission;
import com.drateto.core.response.ChartSubResponse;
import com.drateto.core.response.IResponseCallback;
import com.drateto.core.util.FormatUtility;
import com.drateto.core.util.StockCatagoryUtil;

public class ChartSubRequest extends Request {
    /**
     * 根据字段列表获取time字段索引位置
     *
     * @param fieldList 字段列表
     * @return time字段索引位置
     */
    private int findTimeIndex(String fieldList) {
        // A null or empty list means the default list "seqNo,time,...", where time sits at index
        // 1, so 1 is returned without splitting.
        if (TextUtils.isEmpty(fieldList)) {
            return 1;
        }

        // Matching is exact and case-sensitive, with no trimming: "time,ddx" gives 0, "seqNo,time"
        // gives 1, and "seqNo, time" gives -1 because of the space.
        String[] columns = fieldList.split(",");
        int timeIndex = -1;
        for (int i = 0; i < columns.length; i++) {
            if ("time".equals(columns[i])) {
                timeIndex = i;
                break;
            }
        }

        return timeIndex;
    }

    /**
     * 获取本地缓存数据最后的索引值，作为查询开始位置
     *
     * @param addValueLineKey 键值
     * @param code            代码
     * @param selectKey       字段列表
     * @return 缓存数据最后的索引值
     */
    private int getCachedRowCount(String addValueLineKey, String code, String selectKey) {
        int timeIndex = findTimeIndex(selectKey);
        // Without a time column, mergeRows has nothing to compare, so the query starts from 0 and
        // the cache is not used as a start point.
        if (timeIndex == -1) {
            return 0;
        }


        String[][] cacheResponseRows = null;
        // Interned strings with equal content are the same object, so this lock is the same one
        // the response callback takes for the symbol, and a count cannot be read while a merge for
        // that symbol is half done.
        synchronized (code.intern()) {
            ChartSubResponse cacheResponse = CacheChartModel.getInstance().getAddValue(addValueLineKey);
            if (cacheResponse != null) {
                cacheResponseRows = cacheResponse.rows;
            }

            // One less than the cached count is returned, so the last cached row is requested
            // again. With 10 cached rows, begin becomes 9. If the first new row has the same time,
            // mergeRows drops the cached copy of that row.
            return cacheResponseRows != null && cacheResponseRows.length > 0 ? cacheResponseRows.length - 1 : 0;
        }
    }

    /**
     * Builds the separate response object that goes into the cache, so the cache never shares its
     * response with the one sent to the caller.
     */
    private ChartSubResponse createResponse(String subscribeKey, String[][] rows) {
        ChartSubResponse response = new ChartSubResponse();
        response.subscribeKey = subscribeKey;
        response.rows = rows;
        return response;
    }

    /**
     * begin and end bound the rows; requestedFields is the field list (null or empty for the
     * default). begin 0 turns the cache on; any other begin bypasses it.
     */
    private void commonSend(final QuoteItem item, String chartType, final int begin, final int end, String requestedFields, final IResponseCallback callback) {
        String fieldList = null;
        boolean param_Check = false;
        // The request goes ahead only for a non-null item with a non-empty symbol that passes
        // isShSzWithoutIndex, and whose requested fields include a time column. Null or empty
        // fields pass because findTimeIndex returns 1 for them.
        if (item != null && !TextUtils.isEmpty(item.symbol) && StockCatagoryUtil.isShSzWithoutIndex(item)) {
            param_Check = findTimeIndex(requestedFields) != -1;
        }
        if (!param_Check) {
            // Fails at once with code -4, and nothing is sent.
            exceptionWithCode(callback, -4, "参数有误");
            return;
        }
        String permission = MarketPermission.getInstance().getPermission(item.symbol);
        if (TextUtils.isEmpty(requestedFields)) {
            // Same default list as in buildUrl, so a null request and the default list share one
            // cache key.
            fieldList = "seqNo,time,bbd,ddx,ddy,ddz,ratioBS";
        } else {
            fieldList = requestedFields;
        }

        boolean isPreload = begin == 0;
        // Commas are removed from the field list, so symbol "A" with "time,ddx" gives the key
        // "A_timeddx".
        final String addValueLineKey = item.symbol + "_" + fieldList.replaceAll(",", "");
        // A preload starts after the cached rows. An explicit begin is sent as given, and the
        // cache is neither read nor written.
        int realBegin = isPreload ? getCachedRowCount(addValueLineKey, item.symbol, fieldList) : begin;
        String path = buildUrl(item.symbol, chartType, realBegin, end, fieldList);

        // A final copy is needed because the anonymous callback below captures it.
        final String finalFieldList = fieldList;
        IRequestInfoCallback infoCallback = new IRequestInfoCallback() {
            @Override
            public void callback(HttpData data) {
                ChartSubResponse response = ChartParser.parseChartSubResponse(data.method, finalFieldList, item.market, item.subtype);

                // Non-preload replies go straight to the caller, unmerged and uncached.
                boolean isPreload = begin == 0;
                if (!isPreload) {
                    callback.callback(response);
                    return;
                }

                int timeIndex = findTimeIndex(finalFieldList);
                String[][] cacheResponseRows = null;

                // This is the same lock that getCachedRowCount takes, so the check, merge and
                // store happen as one step for each symbol.
                synchronized (item.symbol.intern()) {
                    //读取本地缓存数据
                    ChartSubResponse cacheResponse = CacheChartModel.getInstance().getAddValue(addValueLineKey);
                    if (cacheResponse != null) {
                        cacheResponseRows = cacheResponse.rows;
                    }

                    //判断缓存的subscribeKey是否与返回数据一致
                    boolean checkSubscribeKey = false;
                    // A non-empty cache is kept only if both keys are non-empty and equal. An
                    // empty cache accepts any key.
                    if (cacheResponseRows != null && cacheResponseRows.length > 0) {
                        String cacheSubscribeKey = cacheResponse.subscribeKey;
                        String newSubscribeKey = response.subscribeKey;
                        if (!TextUtils.isEmpty(cacheSubscribeKey)
                                && !TextUtils.isEmpty(newSubscribeKey)
                                && cacheSubscribeKey.equals(newSubscribeKey)) {
                            checkSubscribeKey = true;
                        }
                    } else {
                        checkSubscribeKey = true;
                    }
                    if (!checkSubscribeKey) {
                        // The stale cache is cleared first, so the retry with begin 0 finds no
                        // rows and asks for everything from index 0. Returning here means only the
                        // retry's reply reaches the caller.
                        CacheChartModel.getInstance().removeAddValue(addValueLineKey);
                        cacheResponseRows = null;
                        //重新请求数据
                        commonSend(item, chartType, 0, -1, finalFieldList, callback);
                        return;
                    }

                    if (cacheResponseRows == null || cacheResponseRows.length <= 0) {
                        if (response.rows != null && response.rows.length > 0) {
                            // Each row is copied into a new array at the width of the first row,
                            // so later changes to response.rows cannot touch the cached rows.
                            String[][] rows = new String[response.rows.length][response.rows[0].length];
                            for (int i = 0; i < rows.length; ++i) {
                                System.arraycopy(response.rows[i], 0, rows[i], 0, response.rows[0].length);
                            }

                            ChartSubResponse addValueResponse = createResponse(response.subscribeKey, rows);
                            CacheChartModel.getInstance().addAddValue(addValueLineKey, addValueResponse);
                        }
                    } else {
                        if (response.rows != null && response.rows.length != 0) {
                            //合并缓存数据与新数据
                            String[][] newRows = mergeRows(cacheResponseRows, response.rows, timeIndex);
                            // null means the last cached time is later than the first new time.
                            // The cache is then thrown away and rebuilt from a full request.
                            if (newRows == null) {
                                CacheChartModel.getInstance().removeAddValue(addValueLineKey);
                                //重新请求数据
                                commonSend(item, chartType, 0, -1, finalFieldList, callback);
                                return;
                            }

                            // The cache gets a copy, while the caller's response takes newRows
                            // itself.
                            String[][] cacheRows = new String[newRows.length][newRows[0].length];
                            for (int i = 0; i < newRows.length; ++i) {
                                System.arraycopy(newRows[i], 0, cacheRows[i], 0, newRows[0].length);
                            }

                            ChartSubResponse addValueResponse = createResponse(response.subscribeKey, cacheRows);
                            CacheChartModel.getInstance().addAddValue(addValueLineKey, addValueResponse);

                            // The merged rows begin at the start of the cache, not at the offset
                            // that was requested, so the start index is reset to 0.
                            response.startIndex = 0;
                            response.rows = newRows;
                        } else {
                            // With no new rows, the caller gets a copy of the cached series.
                            String[][] newRows = new String[cacheResponseRows.length][cacheResponseRows[0].length];
                            for (int i = 0; i < newRows.length; ++i) {
                                System.arraycopy(cacheResponseRows[i], 0, newRows[i], 0, cacheResponseRows[0].length);
                            }
                            response.rows = newRows;
                        }
                    }

                    // The caller is called back while the symbol lock is still held.
                    callback.callback(response);
                }
            }

            @Override
            public void exception(ErrorInfo err) {
                deliverError(callback, err);
            }
        };


        // Symbol carries a fixed service name, and the stock symbol travels in the path. The
        // permission also picks the market passed to get.
        String[][] params = new String[][] {
                {"Token", AppInfo.userNumber},
                {"Symbol", "getaddvaluelinenew"},
                {"permis", permission}
        };
        get(MarketPermission.getInstance().getMarket(permission), path, params, infoCallback, "v1");
    }

    /**
     * For symbol "A", one-day type, begin 9, end -1 and "time,ddx", the result is
     * "/cna/line/A?begin=9&end=-1&select=time,ddx". The five-day type adds "&period=5", and any
     * other type adds nothing. chartType must not be null, because a switch on a null String
     * throws NullPointerException.
     */
    private String buildUrl(String symbol, String chartType, int begin, int end, String fieldList) {
        String select = null;
        if (fieldList == null) {
            select = "&select=seqNo,time,bbd,ddx,ddy,ddz,ratioBS";
        } else {
            select = "&" + "select=" + fieldList;
        }

        String period = null;
        switch (chartType) {
            case ChartType.chartTypeOneDay:
                break;
            case ChartType.chartTypeFiveDay:
                period = "&period=5";
                break;
        }

        return period == null ? "/" + "cna" + "/line" + "/" + symbol + "?begin=" + begin + "&end=" + end + select :
                "/" + "cna" + "/line" + "/" + symbol + "?begin=" + begin + "&end=" + end + select + period;
    }

    /**
     * 合并缓存数据与请求到的数据
     *
     * @param cacheRows              缓存数据
     * @param newRows                新增数据
     * @param finalIndexOfTimeColumn 需要判断的列
     */
    private String[][] mergeRows(String[][] cacheRows, String[][] newRows, int finalIndexOfTimeColumn) {
        // With cached times 930,931,932: new rows from 932 give 2 cached rows plus the new ones,
        // new rows from 933 give all 3 plus the new ones, and new rows from 931 return null.
        long lastTime = FormatUtility.formatStringToLong(cacheRows[cacheRows.length - 1][finalIndexOfTimeColumn]);
        long firstTime = FormatUtility.formatStringToLong(newRows[0][finalIndexOfTimeColumn]);
        if (lastTime > firstTime) {
            return null;
        } else {
            int row = lastTime == firstTime ? cacheRows.length - 1 : cacheRows.length;

            // The width comes from the first new row, and each cached row is copied at the width
            // of the first cached row.
            String[][] dataAfterMerge = new String[newRows.length + row][newRows[0].length];
            int count = 0;
            for (int i = 0; i < row; ++i) {
                System.arraycopy(cacheRows[i], 0, dataAfterMerge[count], 0, cacheRows[0].length);
                ++count;
            }

            //合并
            for (int i = 0; i < newRows.length; ++i) {
                System.arraycopy(newRows[i], 0, dataAfterMerge[count], 0, newRows[0].length);
                ++count;
            }

            return dataAfterMerge;
        }
    }

    /**
     * Maps column selectors 1 to 7 to field lists that start with time. Any other number gives
     * null, which commonSend replaces with the default list.
     */
    private String getFieldList(int columns) {
        String fieldList = null;
        switch (columns) {
            case 1:
                fieldList = "time,ddx";
                break;
            case 2:
                fieldList = "time,ddy";
                break;
            case 3:
                fieldList = "time,ddz";
                break;
            case 4:
                fieldList = "time,bbd";
                break;
            case 5:
                fieldList = "time,ratioBS";
                break;
            case 6:
                fieldList = "time,largeMoneyInflow,bigMoneyInflow,midMoneyInflow,smallMoneyInflow";
                break;
            case 7:
                fieldList = "time,bigNetVolume";
                break;
            default:
                break;
        }
        return fieldList;
    }

    public void send(QuoteItem item, String chartType, int columns, IResponseCallback callback) {
        // Begin 0 and end -1 give a cached preload from the cached position.
        commonSend(item, chartType, 0, -1, getFieldList(columns), callback);
    }

    public void send(QuoteItem item, String chartType, String fieldList, IResponseCallback callback) {
        commonSend(item, chartType, 0, -1, fieldList, callback);
    }

    public void send(QuoteItem item, String chartType, IResponseCallback callback) {
        commonSend(item, chartType, 0, -1, null, callback);
    }

    public void send(QuoteItem item, String chartType, int begin, int end, IResponseCallback callback) {
        // A null field list means the default list. A begin of 0 still turns on the cache.
        commonSend(item, chartType, begin, end, null, callback);
    }

    public void send(QuoteItem item, String chartType, int begin, int end, int columns, IResponseCallback callback) {
        commonSend(item, chartType, begin, end, getFieldList(columns), callback);
    }

    public void send(QuoteItem item, String chartType, int begin, int end, String fieldList, IResponseCallback callback) {
        commonSend(item, chartType, begin, end, fieldList, callback);
    }
}
