/*
 * Turns chart, tick-detail and candle replies into `ChartResponse`, `TickResponse` and
 * `OHLCResponse` objects. Each body sits under `RespData[0][0]` as a table: a `head` array of
 * column names and a `data` array of rows, where a row's cell at index j belongs to the column
 * `head[j]`. Nested cells such as history rows, trading sessions or tick details are tables with
 * the same shape. Prices and volumes are formatted with the `xsw` and `cjldw` reply headers.
 * `parseChart` also merges new rows into the chart cached in `CacheChartModel` under the reply's
 * path and type, then stores the result back there.
 */
package com.drateto.core.parser.chart;

import android.text.TextUtils;

import com.drateto.core.OHLCItem;
import com.drateto.core.bean.TickItem;
import com.drateto.core.bean.exchange.TimeZone;
import com.drateto.core.disklrucache.L;
import com.drateto.core.model.CacheChartModel;
import com.drateto.core.network.HttpData;
import com.drateto.core.response.ChartResponse;
import com.drateto.core.response.OHLCResponse;
import com.drateto.core.response.TickResponse;
import com.drateto.core.util.ChartCalculationUtil;
import com.drateto.core.util.ChartDataUtil;
import com.drateto.core.util.CodeUtil;
import com.drateto.core.util.FormatUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields; every method works only on its arguments and on the shared `CacheChartModel`
 * singleton.
 */
public class ResponseParser {

    /**
     * 解析ohlc
     */
    private CopyOnWriteArrayList<OHLCItem> parseOhlcItems(String type, String closingPrice, JSONArray array, int index, HttpData data) {
        // Returns null, not an empty list, when the cell at `index` is not an object or its `data`
        // or `head` table is missing or empty. Callers check for both null and empty.
        JSONObject obj = array.optJSONObject(index);
        if (obj == null) {
            return null;
        }
        JSONArray jsonData = obj.optJSONArray("data");
        if (jsonData == null || jsonData.length() == 0) {
            return null;
        }
        JSONArray head = obj.optJSONArray("head");
        if (head == null || head.length() == 0) {
            return null;
        }

        CopyOnWriteArrayList<OHLCItem> list = new CopyOnWriteArrayList<>();
        fillOhlcItems(closingPrice, list, jsonData, head, type, data);

        return list;
    }

    /**
     * 解析需要的数据data
     */
    private JSONObject parseRespData(String data) throws JSONException {
        // Null or empty input gives null. Malformed JSON makes the `JSONObject` constructor throw,
        // and each public caller catches that.
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        // The shape must be `{"RespData":[[{...}]]}`: only the first object of the first inner
        // array is returned, and any others are ignored.
        JSONArray jsonArray = new JSONObject(data).optJSONArray("RespData");
        if (jsonArray == null || jsonArray.length() == 0) {
            return null;
        }
        JSONArray inClose = jsonArray.optJSONArray(0);
        if (inClose == null || inClose.length() == 0) {
            return null;
        }
        return inClose.optJSONObject(0);
    }

    /**
     * 解析历史分时
     */
    private void parseChartBlock(ChartResponse response, JSONArray array, int index, HttpData data) {
        // Each row of this block's `data` describes one past day: its date, its previous close,
        // its minute rows and its trading sessions.
        JSONObject obj = array.optJSONObject(index);
        if (obj == null) {
            return;
        }
        JSONArray head = obj.optJSONArray("head");
        if (head == null) {
            return;
        }
        JSONArray outClose = obj.optJSONArray("data");
        if (outClose == null) {
            return;
        }

        String ratio = data.headers.get("xsw");
        // `headSize` is the last column index, so both loops below walk the columns from last to
        // first.
        int headSize = head.length() - 1;
        for (int i = 0; i < outClose.length(); i++) {
            JSONArray jsonArray = outClose.optJSONArray(i);
            if (jsonArray == null || jsonArray.length() == 0) {
                continue;
            }

            // A first pass reads the date and previous close, so the second pass has them whatever
            // the column order. `Rows` needs `closingPrice`, and `JiaoYiShiJianDuan` needs `date`.
            String date = "";
            String closingPrice = "";
            for (int j = headSize; j >= 0; j--) {
                String key = head.optString(j);
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                switch (key) {
                    case "RiQi":// 日期
                        date = jsonArray.optString(j);
                        // Dates go into `dateList` in row order. `parseChart` later compares the
                        // last of them with the cached chart's last date.
                        response.dateList.add(date);
                        break;
                    case "ZuoShou":// 昨收
                        String tmp = jsonArray.optString(j);
                        closingPrice = FormatUtility.formatExchangePrice(tmp, ratio);
                        break;
                }
            }
            // A row with no `RiQi` column is stored under the key "", and later such rows
            // overwrite it.
            response.extraInfoMap.put(date, closingPrice);

            for (int j = headSize; j >= 0; j--) {
                String vS = head.optString(j);
                if (TextUtils.isEmpty(vS)) {
                    continue;
                }
                switch (vS) {
                    case "Rows":// 历史数据
                        // That day's previous close becomes each row's `referencePrice`, and
                        // timestamps are formatted as `yyyyMMddHHmm`.
                        CopyOnWriteArrayList<OHLCItem> list = parseOhlcItems("yyyyMMddHHmm", closingPrice, jsonArray, j, data);
                        if (list != null && !list.isEmpty()) {
                            response.ohlcItems.addAll(list);
                        }
                        break;
                    case "JiaoYiShiJianDuan":// 交易时间段
                        parseTradingSessions(response, jsonArray, date, j);
                        break;
                }
            }
        }
    }

    /**
     * 解析交易时间段
     */
    private void parseTradingSessions(ChartResponse response, JSONArray array, String date, int index) {
        // Each non-empty session row becomes one `TimeZone`, filled by matching column names. A
        // row shorter than the head passes "" for the missing columns, because `optString` returns
        // "" past the end.
        JSONObject obj = array.optJSONObject(index);
        if (obj == null) {
            return;
        }
        JSONArray head = obj.optJSONArray("head");
        if (head == null || head.length() == 0) {
            return;
        }
        JSONArray array2 = obj.optJSONArray("data");
        if (array2 == null || array2.length() == 0) {
            return;
        }

        List<TimeZone> list = new ArrayList<>();
        for (int i = 0; i < array2.length(); i++) {
            JSONArray data = array2.optJSONArray(i);
            if (data == null || data.length() == 0) {
                continue;
            }

            TimeZone tResponse = new TimeZone();
            for (int j = 0; j < head.length(); j++) {
                String key = head.optString(j);
                if (TextUtils.isEmpty(key)) {
                    continue;
                }

                String value = data.optString(j);
                switch (key) {
                    case "KaiShiShiJian":// 开始时间
                        tResponse.setOpenHhMm(value);
                        break;
                    case "JieShuShiJian":// 结束时间
                        tResponse.setCloseHhMm(value);
                        break;
                    case "KaiShiRiQi":// 开始日期
                        tResponse.setOpenTime(value);
                        break;
                    case "JieShuRiQi":// 结束日期
                        tResponse.setCloseTime(value);
                        break;
                }
            }
            list.add(tResponse);
        }
        // Replaces any list already stored for this date. `tradeTimeZones` must already exist,
        // which `parseChart` ensures before calling here.
        response.tradeTimeZones.put(date, list);
    }

    /**
     * 图表最后处理
     */
    private void finishChart(String path, String type, ChartResponse response, String closingPrice) {
        // For paths ending in `dce` or `czce`, the opening value comes from `startDate`, which
        // `parseChart` fills with the formatted `ZuoRiJieSuanJia` value. Any other path uses
        // `closingPrice`.
        response.openValue = (!TextUtils.isEmpty(path) && (path.endsWith("dce") || path.endsWith("czce"))) ?
                FormatUtility.formatStringToFloat(response.startDate) : FormatUtility.formatStringToFloat(closingPrice);
        // Max, min and close are computed only when a previous close is known. Otherwise those
        // fields keep whatever values they had.
        if (response.ohlcItems != null && !TextUtils.isEmpty(closingPrice)) {
            float[] value = ChartCalculationUtil.caculateMaxMin(response.ohlcItems, response.openValue);
            response.maxValue = value[0];
            response.minValue = value[1];
            response.closeValue = value[3];
        }
        ChartDataUtil.calcChartCount(response, type);
        // Caching is the last step, so the stored entry carries the computed values. `parseChart`
        // reads this entry back on the next reply for the same path and type.
        CacheChartModel.getInstance().putChartResponse2(path, response, type);
    }

    /**
     * 填充历史
     */
    private void fillOhlcItems(String closingPrice, CopyOnWriteArrayList<OHLCItem> ohlcItems, JSONArray jsonArray, JSONArray head, String type, HttpData data) {
        // `xsw` sets the decimal places used for prices, and `cjldw` sets the unit used for volume
        // and open interest.
        String dataPlace = data.headers.get("xsw");// 小数位
        String cjldw = data.headers.get("cjldw");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONArray array2 = jsonArray.optJSONArray(i);
            if (array2 == null || array2.length() == 0) {
                continue;
            }

            OHLCItem item = new OHLCItem();
            // Each row defaults to the block's previous close. Only a `JieSuanJia` column on the
            // `/giservice/line` query replaces it.
            item.referencePrice = closingPrice;
            for (int k = 0; k < head.length(); k++) {
                String key = head.optString(k);
                if (TextUtils.isEmpty(key)) {
                    continue;
                }

                String value;
                // Volume and turnover are read as longs, so a cell like 1234.0 becomes "1234". A
                // missing or non-numeric cell becomes "0", because `optLong` defaults to 0.
                if (key.contains("ChengJiaoE") || key.contains("ChengJiaoLiang")) {
                    value = array2.optLong(k) + "";// 成交量、成交额按整数读取
                } else {
                    value = array2.optString(k);
                }

                switch (key) {
                    case "ShiJian":// 时间
                        // When the formatted timestamp is longer than 12 characters, the first 8
                        // go to `datetime` and the rest to `time`. For example, a 14-character
                        // result splits 8 + 6. Up to 12 characters, the whole string stays in
                        // `datetime` and `time` is not set.
                        String newKey = CodeUtil.formatTimestamp(value, type);
                        if (newKey.length() > 12) {
                            item.time = newKey.substring(8, newKey.length());
                            newKey = newKey.substring(0, 8);
                        }
                        item.datetime = newKey;
                        break;
                    case "ChengJiaoJia":// 成交价
                    // Both columns write `closePrice`. If a head holds both, the later column
                    // wins, since the loop runs forward.
                    case "ShouPanJia":// 收盘价
                        item.closePrice = FormatUtility.formatExchangePrice(value, dataPlace);
                        break;
                    case "ZuiGaoJia":// 最高价
                        item.highPrice = FormatUtility.formatExchangePrice(value, dataPlace);
                        break;
                    case "ZuiDiJia":// 最低价
                        item.lowPrice = FormatUtility.formatExchangePrice(value, dataPlace);
                        break;
                    case "KaiPanJia":// 开盘价
                        item.openPrice = FormatUtility.formatExchangePrice(value, dataPlace);
                        break;
                    case "ChengJiaoLiang":// 成交量
                        item.tradeVolume = FormatUtility.formatExchangeVolume(value, cjldw);
                        break;
                    case "ChengJiaoE":// 成交金额
                        // Turnover is kept as the raw integer string, with no decimal or unit
                        // formatting.
                        item.turnover = value;
                        break;
                    case "ChiCang":// 持仓
                        item.openInterest = FormatUtility.formatExchangeVolume(value, cjldw);
                        break;
                    case "JunJia":// 均价
                        item.averagePrice = FormatUtility.formatExchangePrice(value, dataPlace);
                        break;
                    case "JieSuanJia":// 结算价
                        if (data.query.equals("/giservice/line")) {
                            item.referencePrice = FormatUtility.formatExchangePrice(value, dataPlace);
                        }
                        break;
                }
            }
            ohlcItems.add(item);
        }
    }

    /**
     * 填充分价表
     */
    private void fillTickItems(List<TickItem> tickItems, JSONArray jsonArray, JSONArray head, HttpData data) {
        String cjldw = data.headers.get("cjldw");
        String ratio = data.headers.get("xsw");
        // Rows are read last to first, so `tickItems` holds them in the reverse of their order in
        // the reply. `parseTick` builds its page key from the first and last items.
        for (int i = jsonArray.length() - 1; i >= 0; i--) {
            JSONArray array = jsonArray.optJSONArray(i);
            if (array == null || array.length() == 0) {
                continue;
            }
            TickItem item = new TickItem();
            for (int k = 0; k < head.length(); k++) {
                String key = head.optString(k);
                if (TextUtils.isEmpty(key)) {
                    continue;
                }

                String value = array.optString(k);
                switch (key) {
                    case "ShiJian":// 时间
                        item.setTimeStamp(value);
                        // Both the raw timestamp and an `HHmmss` form are kept. The raw one feeds
                        // the page key.
                        item.setTransactionTime(CodeUtil.formatTimestamp(value, "HHmmss"));
                        break;
                    case "ChengJiaoJia":// 成交价
                        item.setTransactionPrice(FormatUtility.formatExchangePrice(value, ratio));
                        break;
                    case "DanCiChengJiaoLiang":// 单次成交量
                        item.setSingleVolume(FormatUtility.formatExchangeVolume(value, cjldw));
                        break;
                    case "MaiMaiFangXiang":// 买卖方向
                        if (!TextUtils.isEmpty(value)) {
                            // "0" maps to "S" and any other non-empty value to "B". An empty cell
                            // leaves the direction unset.
                            item.setTransactionStatus("0".equals(value) ? "S" : "B");
                        }
                        break;
                }
            }
            tickItems.add(item);
        }
    }

    /** The chart cached for this reply's path and type, or the given response when none is. */
    private ChartResponse cachedOr(HttpData data, String type, ChartResponse response) {
        ChartResponse cached = CacheChartModel.getInstance().getChartResponseByType(data.path, type);
        return cached != null ? cached : response;
    }

    /**
     * 解析图表CHART
     *
     * @param data 网络请求的数据
     * @param type 图表类型
     */
    public ChartResponse parseChart(HttpData data, String type) {
        ChartResponse response = new ChartResponse();
        try {
            // The reply body is read from `data.method`. Each structural check below falls back to
            // the cached chart rather than returning null.
            JSONObject respJson = parseRespData(data.method);
            if (respJson == null) {
                response = cachedOr(data, type, response);
                return response;
            }
            JSONArray inClose = respJson.optJSONArray("data");
            if (inClose == null || inClose.length() == 0) {
                response = cachedOr(data, type, response);
                return response;
            }
            JSONArray head = respJson.optJSONArray("head");
            if (head == null || head.length() == 0) {
                response = cachedOr(data, type, response);
                return response;
            }
            // Only the first row of the outer table is used. It carries the summary columns and
            // the nested blocks.
            JSONArray inCloseArray = inClose.optJSONArray(0);
            if (inCloseArray == null || inCloseArray.length() == 0) {
                response = cachedOr(data, type, response);
                return response;
            }

            String dataPlace = data.headers.get("xsw");
            // Containers are created only once the structure checks pass. The early returns above
            // hand back the cached chart, or without one a response whose collections are still null.
            response.extraInfoMap = new ConcurrentHashMap<>();
            response.dateList = new ArrayList<>();
            response.tradeTimeZones = new HashMap<>();
            response.ohlcItems = new CopyOnWriteArrayList<>();

            // `closingPrice` stays null when there is no `ZuoShou` column. Then no `extraInfoMap`
            // entry is written for today, rows get a null `referencePrice`, and `finishChart`
            // skips the max/min step.
            String date, closingPrice = null;
            date = "";
            // This pass runs forward, so the sessions are stored under the right date only when
            // `RiQi` comes before `JiaoYiShiJianDuan` in the head. Otherwise they land under "".
            for (int index = 0; index < head.length(); index++) {
                String key = head.optString(index);
                if (TextUtils.isEmpty(key)) {
                    continue;
                }

                switch (key) {
                    case "RiQi":// 日期
                        date = inCloseArray.optString(index);
                        break;
                    case "ZuoRiJieSuanJia":// 昨日结算价
                        // `startDate` receives a formatted price here, and it is used as a price
                        // below and in `finishChart`.
                        response.startDate = inCloseArray.optString(index);
                        response.startDate = FormatUtility.formatExchangePrice(response.startDate, dataPlace);
                        break;
                    case "JiHeJingJiaDianShu":// 集合竞价点数
                        // `endDate` keeps the raw cell, with no price formatting.
                        response.endDate = inCloseArray.optString(index);
                        break;
                    case "ZuoShou":// 昨收
                        closingPrice = inCloseArray.optString(index);
                        closingPrice = FormatUtility.formatExchangePrice(closingPrice, dataPlace);
                        break;
                    case "JiaoYiShiJianDuan":// 交易时间段
                        parseTradingSessions(response, inCloseArray, date, index);
                        break;
                    case "LiShiFenShi":// 历史分时
                        parseChartBlock(response, inCloseArray, index, data);
                        break;
                }
            }

            // For `czce` and `dce` paths, today's reference becomes the formatted previous
            // settlement, even when that is null.
            if (!TextUtils.isEmpty(data.path) && (data.path.endsWith("czce") || data.path.endsWith("dce"))) {
                closingPrice = response.startDate;
            }
            if (closingPrice != null) {
                response.extraInfoMap.put(date, closingPrice);
            }

            // This second pass runs backwards and handles only the `Data` column. It runs after
            // `LiShiFenShi` has filled `dateList` with the past days.
            ChartResponse sourceResponse = null;
            for (int j = head.length() - 1; j >= 0; j--) {
                String key = head.optString(j);
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                switch (key) {
                    case "Obj":
                        break;
                    case "Data":// 历史数据
                        CopyOnWriteArrayList<OHLCItem> list = parseOhlcItems("yyyyMMddHHmm", closingPrice, inCloseArray, j, data);
                        // The cache is read before the merge, under the same path and type that
                        // `finishChart` later writes to.
                        sourceResponse = CacheChartModel.getInstance().getChartResponseByType(data.path, type);
                        if (list != null && !list.isEmpty()) {
                            // 与缓存的数据合并
                            try {
                                // Without a cached chart, the new rows are appended to the rows
                                // taken from `LiShiFenShi`. With one, how they merge depends on
                                // how the two date lists compare.
                                if (sourceResponse != null) {
                                    if (sourceResponse.dateList != null && !sourceResponse.dateList.isEmpty()) {
                                        if (response.dateList != null && !response.dateList.isEmpty()) {
                                            // The last past date matches the cached one, so the
                                            // cached rows are reused and today's rows are appended
                                            // to them. Only the five-day chart also pulls in the
                                            // cached sessions and dates.
                                            if (sourceResponse.dateList.get(sourceResponse.dateList.size() - 1).equals(response.dateList.get(response.dateList.size() - 1))) {
                                                if (sourceResponse.ohlcItems == null) {
                                                    response.ohlcItems = ChartCalculationUtil.addHistoryItems(response.ohlcItems, list);
                                                } else {
                                                    response.ohlcItems = ChartCalculationUtil.addHistoryItems(sourceResponse.ohlcItems, list);
                                                }
                                                if (type.equals("ChartTypeFiveDay")) {
                                                    if (response.tradeTimeZones == null) {
                                                        response.tradeTimeZones = sourceResponse.tradeTimeZones;
                                                    } else if (sourceResponse.tradeTimeZones != null) {
                                                        // `putAll` lets a cached session list replace a
                                                        // freshly parsed one for the same date.
                                                        response.tradeTimeZones.putAll(sourceResponse.tradeTimeZones);
                                                    }
                                                    // Cached dates not already present are appended
                                                    // after the new ones, so the list's order no longer
                                                    // follows time.
                                                    for (String date2 : sourceResponse.dateList) {
                                                        if (!response.dateList.contains(date2)) {
                                                            response.dateList.add(date2);
                                                        }
                                                    }
                                                }
                                            } else {
                                                // The past days differ from the cache, so the cache
                                                // entry is dropped. A five-day chart returns at
                                                // once, without today's date and without
                                                // `finishChart`, so nothing is cached for it this
                                                // time.
                                                if (type.equals("ChartTypeFiveDay")) {
                                                    CacheChartModel.getInstance().removeChartResponseByType(data.path, type);
                                                    return response;
                                                }
                                                CacheChartModel.getInstance().removeChartResponseByType(data.path, type);
                                                // Other chart types start fresh from the rows parsed
                                                // in this reply and still go through `finishChart`.
                                                response.ohlcItems = ChartCalculationUtil.addHistoryItems(response.ohlcItems, list);
                                            }
                                        } else {
                                            // This reply had no past dates, so the rows, and for
                                            // five-day charts the sessions, are merged into the
                                            // cached ones.
                                            if (sourceResponse.ohlcItems == null) {
                                                response.ohlcItems = ChartCalculationUtil.addHistoryItems(response.ohlcItems, list);
                                            } else {
                                                response.ohlcItems = ChartCalculationUtil.addHistoryItems(sourceResponse.ohlcItems, list);
                                            }
                                            if (type.equals("ChartTypeFiveDay")) {
                                                if (response.tradeTimeZones == null) {
                                                    response.tradeTimeZones = sourceResponse.tradeTimeZones;
                                                } else if (sourceResponse.tradeTimeZones != null) {
                                                    response.tradeTimeZones.putAll(sourceResponse.tradeTimeZones);
                                                }
                                            }
                                            // `dateList` now refers to the cached response's own
                                            // list object, so the date added below is added to
                                            // that object too.
                                            response.dateList = sourceResponse.dateList;
                                        }
                                    } else {
                                        // The cached chart has no dates, so the rows are merged
                                        // but `dateList` keeps this reply's past days.
                                        if (sourceResponse.ohlcItems == null) {
                                            response.ohlcItems = ChartCalculationUtil.addHistoryItems(response.ohlcItems, list);
                                        } else {
                                            response.ohlcItems = ChartCalculationUtil.addHistoryItems(sourceResponse.ohlcItems, list);
                                        }
                                        if (type.equals("ChartTypeFiveDay")) {
                                            if (response.tradeTimeZones == null) {
                                                response.tradeTimeZones = sourceResponse.tradeTimeZones;
                                            } else if (sourceResponse.tradeTimeZones != null) {
                                                response.tradeTimeZones.putAll(sourceResponse.tradeTimeZones);
                                            }
                                        }
                                    }
                                } else {
                                    response.ohlcItems = ChartCalculationUtil.addHistoryItems(response.ohlcItems, list);
                                }
                            } catch (Exception e) {
                                // A failed merge is only logged. Processing goes on with
                                // `ohlcItems` as it stood when the error was thrown.
                                L.printStackTrace(e);
                            }
                            list.clear();
                        } else if (sourceResponse != null) {
                            // No new rows: the cached object itself becomes the response. The
                            // steps below then update it and store it again.
                            response = sourceResponse;
                        }
                        break;
                }
            }

            // Today's date is added once, after any past dates. That makes it the last entry
            // unless cached dates were appended after it.
            if (!response.dateList.contains(date)) {
                response.dateList.add(date);
            }
            finishChart(data.path, type, response, closingPrice);
        } catch (Exception e) {
            // Any exception is logged and swallowed. The response may then be partly built and not
            // yet cached.
            L.printStackTrace(e);
        } finally {
            // Returning from `finally` hands back whatever `response` holds at that point,
            // including after an exception.
            return response;
        }
    }

    /**
     * 解析分价表
     */
    public TickResponse parseTick(HttpData data) {
        // Unlike `parseChart`, every structural failure here returns null, and the cache is never
        // consulted.
        TickResponse response = new TickResponse();
        try {
            JSONObject respJson = parseRespData(data.method);
            if (respJson == null) {
                return null;
            }
            JSONArray inClose = respJson.optJSONArray("data");
            if (inClose == null || inClose.length() == 0) {
                return null;
            }
            JSONArray head = respJson.optJSONArray("head");
            if (head == null || head.length() == 0) {
                return null;
            }
            JSONArray inCloseArray = inClose.optJSONArray(0);
            if (inCloseArray == null || inCloseArray.length() == 0) {
                return null;
            }

            // Only the `Data` column is used. A malformed `Data` cell returns null, even when
            // other columns were fine.
            for (int j = head.length() - 1; j >= 0; j--) {
                String key = head.optString(j);
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                switch (key) {
                    case "Data":// 明细数据
                        JSONObject obj = inCloseArray.optJSONObject(j);
                        if (obj == null) {
                            return null;
                        }
                        JSONArray jsonData = obj.optJSONArray("data");
                        if (jsonData == null || jsonData.length() == 0) {
                            return null;
                        }
                        JSONArray head2 = obj.optJSONArray("head");
                        if (head2 == null || head2.length() == 0) {
                            return null;
                        }
                        response.tickItems = new ArrayList<>();
                        fillTickItems(response.tickItems, jsonData, head2, data);
                        break;
                }
            }
        } catch (Exception e) {
            // After an exception, the items filled so far are still used to build the page key
            // below.
            L.printStackTrace(e);
        }
        // The key is "first,last" timestamps of the reversed list. For example, reply rows t1, t2,
        // t3 give the list t3, t2, t1 and the key "t3,t1".
        if (response.tickItems != null && !response.tickItems.isEmpty()) {
            TickItem item0 = response.tickItems.get(0);
            String nextPageKey;
            if (item0 != null) {
                nextPageKey = item0.getTimeStamp() + ",";
            } else {
                // A null first item leaves the key starting with a bare comma.
                nextPageKey = "" + ",";
            }
            item0 = response.tickItems.get(response.tickItems.size() - 1);
            if (item0 != null) {
                nextPageKey += item0.getTimeStamp();
            }
            response.nextPageKey = nextPageKey;
        }
        // `updateTime` receives the request path.
        response.updateTime = data.path;
        return response;
    }

    /**
     * Returns null when the outer structure is missing. It returns a response with null
     * `ohlcItems` when there is no `Data` column or its cell is malformed. `type` is the timestamp
     * format, and no previous close is passed, so `referencePrice` is only set from `JieSuanJia`
     * on the `/giservice/line` query.
     */
    public OHLCResponse parseOhlc(HttpData data, String type) {
        OHLCResponse response = new OHLCResponse();
        try {
            JSONObject respJson = parseRespData(data.method);
            if (respJson == null) {
                return null;
            }
            JSONArray inClose = respJson.optJSONArray("data");
            if (inClose == null || inClose.length() == 0) {
                return null;
            }
            JSONArray head = respJson.optJSONArray("head");
            if (head == null || head.length() == 0) {
                return null;
            }
            JSONArray inCloseArray = inClose.optJSONArray(0);
            if (inCloseArray == null || inCloseArray.length() == 0) {
                return null;
            }

            for (int j = head.length() - 1; j >= 0; j--) {
                String key = head.optString(j);
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                switch (key) {
                    case "Obj":
                        break;
                    case "Data":// 历史数据
                        // If the head had several `Data` columns, the lowest index would win,
                        // because the loop runs backwards and each match overwrites the last.
                        response.ohlcItems = parseOhlcItems(type, null, inCloseArray, j, data);
                        break;
                }
            }
        } catch (Exception e) {
            // Exceptions are logged, and the response is still returned with whatever was set
            // before the error.
            L.printStackTrace(e);
        }
        return response;
    }

}
