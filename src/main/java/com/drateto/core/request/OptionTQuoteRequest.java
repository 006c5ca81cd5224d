/*
 * Fetches an option T-quote chain and reshapes it into rows sorted by strike. send picks the
 * route: futures codes go through sendFutures to the futures /list/tstyle API, and all other codes
 * go to the /optiontquote endpoint on the "pb" market. Both success handlers parse the reply into
 * an OptionTQuoteResponse. getSortedOptions then has groupByStrike pair the put and call items
 * under one key per strike, and orders those rows before the caller's callback receives the
 * response. Network failures go to deliverError.
 */
package com.drateto.core.request;

import com.drateto.core.AppInfo;
import com.drateto.core.QuoteItem;
import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestInfoCallback;
import com.drateto.core.parser.CatequoteParser;
import com.drateto.core.parser.QuoteFuturesParser;
import com.drateto.core.response.IResponseCallback;
import com.drateto.core.response.OptionTQuoteResponse;
import com.drateto.core.util.CodeUtil;
import com.drateto.core.util.CommonUtil2;
import com.drateto.core.util.FormatUtility;
import com.drateto.core.util.StockCatagoryUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OptionTQuoteRequest extends Request {
    private String TAG = OptionTQuoteRequest.class.getSimpleName();

    /**
     * Returns null rather than an empty list when there are no quote items, so callers must
     * null-check rowMaps. Each row is a map built by groupByStrike, holding "put", "call" and
     * "exePrice".
     */
    private ArrayList<Map<String, Object>> getSortedOptions(OptionTQuoteResponse response, boolean isOverseas) {
        if (CommonUtil2.isCollectionEmpty(response.quoteItems)) {
            return null;
        }

        Map<String, Map<String, Object>> map = groupByStrike(response, isOverseas);

        List<Map.Entry<String, Map<String, Object>>> list = new ArrayList<>(map.entrySet());

        Collections.sort(list, new Comparator<Map.Entry<String, Map<String, Object>>>() {
            @Override
            public int compare(Map.Entry<String, Map<String, Object>> a, Map.Entry<String, Map<String, Object>> b) {
                String strikeA = (String) a.getValue().get("exePrice");
                String strikeB = (String) b.getValue().get("exePrice");
                // Strikes compare as numbers, so "9.5" sorts before "10". Rows with equal strikes
                // fall back to comparing their keys, ignoring case.
                int result = Double.compare(FormatUtility.formatStringToDouble(strikeA), FormatUtility.formatStringToDouble(strikeB));

                if (result == 0) {
                    return a.getKey().compareToIgnoreCase(b.getKey());
                }
                return result;
            }
        });

        ArrayList<Map<String, Object>> rowMaps = new ArrayList<>(list.size());
        for (Map.Entry item : list) {
            rowMaps.add((Map<String, Object>) item.getValue());
        }
        return rowMaps;
    }

    private void sendFutures(String code, final IResponseCallback callback) {
       // At least one column is needed, because with none the trim at substring(0, -1) would
       // throw.
       final String[] columns = QuoteFuturesParser.snapColumns;

        StringBuilder select = new StringBuilder();

        for (String column : columns) {
            select.append(column);
            select.append(",");
        }
        // Drops the trailing comma, so columns {a, b} give "a,b".
        select = new StringBuilder(select.substring(0, select.length() - 1));

        FuturesHttpParameterUtil params = new FuturesHttpParameterUtil();
        params.setApi("/list/tstyle")
                .setCode(code)
                .setBegin("0")
                .setEnd("-1")
                .setSelect(select.toString());

        IRequestInfoCallback infoCallback = new IRequestInfoCallback() {
            @Override
            public void callback(HttpData httpData) {
                QuoteFuturesParser parser = new QuoteFuturesParser();

                OptionTQuoteResponse response =
                        parser.parserFuturesOptionT(httpData.method, CodeUtil.extractFuturesExchange(code), columns);

                // false means futures chains are not filtered by subtype in groupByStrike.
                response.rowMaps = getSortedOptions(response, false);
                callback.callback(response);
            }

            @Override
            public void exception(ErrorInfo info) {
                deliverError(callback, info);
            }
        };

        get(params.getMarket(), params.getApi(), params.getCommand(), infoCallback, params.getVersion());
    }

    /**
     * The initial capacity is sized from about half the item count, since a put and a call
     * normally share one row; for example, 11 items give fraction 5.
     */
    private Map<String, Map<String, Object>> groupByStrike(OptionTQuoteResponse response, boolean isOverseas) {

        int fraction = (response.quoteItems.size() - 1) / 2;
        Map<String, Map<String, Object>> map = new HashMap<>(CommonUtil2.adjustForDensity(fraction));

        for (QuoteItem item : response.quoteItems) {
            // In the overseas path only items of subtype "3002" become rows. Any other item is
            // stored as response.quoteItem and skipped, so when several exist the last one wins.
            if (isOverseas && !("3002".equals(item.subtype))) {
                response.quoteItem = item;
                continue;
            }
            // Every "P" and "C" character is removed from the key, so "X100C" and "X100P" both
            // become "X100" and land in the same row.
            String key = (isOverseas ? item.contractID : item.symbol).replace("P", "").replace("C", "");
            if (map.get(key) == null) {
                map.put(key, new HashMap<>(CommonUtil2.adjustForDensity(3)));
            }

            // greekDelta carries the side here. An item with neither "P" nor "C" still creates a
            // row and sets its exePrice, but fills neither slot.
            if ("P".equals(item.greekDelta))
                map.get(key).put("put", item);

            if ("C".equals(item.greekDelta))
                map.get(key).put("call", item);

            // This is overwritten by each item in the row, so the last item's strike is kept.
            map.get(key).put("exePrice", item.exePrice);
        }
        return map;
    }

    public void send(String type, String contractId, final IResponseCallback callback) {
        // For futures codes, type itself is the code and contractId is unused.
        if (StockCatagoryUtil.futuresCode(type)) {
            sendFutures(type, callback);
            return;
        }

        // Non-futures requests send Symbol as type_contractId, so "AB" and "17" give "AB_17", and
        // the reply is parsed with the overseas rules.
        IRequestInfoCallback infoCallback = new IRequestInfoCallback() {
            @Override
            public void callback(HttpData httpData) {
                OptionTQuoteResponse response = CatequoteParser.parseOptionTQuote(httpData.method);
                response.rowMaps = getSortedOptions(response, true);
                callback.callback(response);
            }

            @Override
            public void exception(ErrorInfo info) {
                deliverError(callback, info);
            }
        };

        get("pb",
                "/optiontquote",
                new String[][]{
                        {"Token", AppInfo.userNumber},
                        {"Symbol", type + "_" + contractId}},
                infoCallback, apiVersion);
    }

}
