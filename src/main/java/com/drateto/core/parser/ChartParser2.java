/*
 * Turns a JSON intraday chart response into a ChartResponse. Each entry of the "line" array
 * supplies "data" rows, which become OHLCItem points, and "tradeTime" rows, which become TimeZone
 * sessions keyed by that entry's close-time value. The five-day type reads the last five entries
 * and every other type reads only the last one. After all entries are parsed, the filled response
 * goes to ChartDataUtil.calcChartCount and updateMaxMin, and the zone keys are copied into
 * dateList. Any exception is logged and the response is returned as far as it was filled.
 */
package com.drateto.core.parser;

import android.text.TextUtils;

import com.drateto.core.OHLCItem;
import com.drateto.core.QuoteItem;
import com.drateto.core.bean.exchange.TimeZone;
import com.drateto.core.disklrucache.L;
import com.drateto.core.response.ChartResponse;
import com.drateto.core.util.ChartDataUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChartParser2 extends BaseParser {
    /**
     * Column order of each "data" row: the value at position j is handled by the case for
     * chartKeys[j], and getChartKeys publishes this same order as a comma list.
     */
    private String[] chartKeys = {"time", "price", "avg", "volume", "amount", "openInterest", "preSettlement"};

    /**
     * quoteItem is used only by updateMaxMin, while exchangeCode and priceUnit go to every price
     * and volume conversion below.
     */
    public ChartResponse parseChart(QuoteItem quoteItem, String chartResponse, String type, String exchangeCode, String priceUnit, String volumeUnit) {

        ChartResponse entity = new ChartResponse();
        try {
            // Every type except "ChartTypeFiveDay" reads a single line entry.
            int displayLength = 1;

            if ("ChartTypeFiveDay".equals(type)) {
                displayLength = 5;
            }

            JSONObject rootObj = new JSONObject(chartResponse);
            entity.symbol = rootObj.optString("time");
            JSONArray lineArray = rootObj.optJSONArray("line");

            if (lineArray != null && lineArray.length() > 0) {
                int lineTimes = lineArray.length();
                int startTimes = 0;
                // Keeps only the newest displayLength entries: with 7 entries and the five-day
                // type startTimes is 2, so entries 2 to 6 are read; with 3 entries it stays 0 and
                // all 3 are read.
                if (lineTimes - displayLength > 0) {    //避免数组越界
                    startTimes = lineTimes - displayLength;
                }
                // Both collections are created only when at least one line entry exists; for a
                // missing or empty "line" they stay unset and the ChartDataUtil steps are skipped.
                entity.ohlcItems = new CopyOnWriteArrayList<>();
                entity.tradeTimeZones = new LinkedHashMap<>();

                // Points from all read entries go into one flat list, oldest entry first and rows
                // in their given order.
                for (int k = startTimes; k < lineArray.length(); k++) {

                    JSONObject lineOb = lineArray.optJSONObject(k);
                    JSONArray lineDataArray = lineOb.optJSONArray("data");
                    for (int i = 0; i < lineDataArray.length(); i++) {

                        OHLCItem item = new OHLCItem();
                        JSONArray jsonArray = lineDataArray.optJSONArray(i);
                        for (int j = 0; j < jsonArray.length(); j++) {
                            switch (chartKeys[j]) {
                                case "time":
                                    try {
                                        String date = jsonArray.optString(j);
                                        // The first 12 characters become datetime and everything
                                        // from index 8 on becomes transactionPrice, so the two
                                        // overlap: a 14-character value gives 12 and 6 characters.
                                        // A value shorter than 12 throws before either field is
                                        // set, and the rest of the row is still parsed.
                                        item.datetime = date.substring(0, 12);
                                        item.transactionPrice = date.substring(8);
                                    } catch (Exception e) {
                                        L.printStackTrace(e);
                                    }
                                    break;
                                case "amount":
                                    // optLong reads the amount as a whole number, so a fractional
                                    // amount loses its fraction and unreadable text becomes "0".
                                    item.referencePrice = String.valueOf(jsonArray.optLong(j));
                                    break;
                                case "openInterest":
                                    item.prevClosePrice = parseNumber(jsonArray.optString(j));
                                    break;
                                case "preSettlement":
                                    item.none = parsePrice(jsonArray.optString(j), exchangeCode, priceUnit);
                                    break;
                                case "price":
                                    item.closePrice = parsePrice(jsonArray.optString(j), exchangeCode, priceUnit);
                                    break;
                                case "avg":
                                    item.averagePrice = parsePrice(jsonArray.optString(j), exchangeCode, priceUnit);
                                    break;
                                case "volume":
                                    item.tradeVolume = parseVolume(jsonArray.optString(j), exchangeCode, priceUnit);
                                    break;
                            }
                        }
                        entity.ohlcItems.add(item);
                    }

                    JSONArray tradeTimeArray = lineOb.optJSONArray("tradeTime");

                    List<TimeZone> timeZones = new ArrayList<>();
                    TimeZone zone;
                    // date is reset for each entry but not for each zone, so the key becomes the
                    // index-3 value of the last zone in this entry that had one.
                    String date = "";
                    for (int i = 0; i < tradeTimeArray.length(); i++) {
                        JSONArray zoneArray = tradeTimeArray.optJSONArray(i);

                        // Empty or non-array zone entries are skipped and add no TimeZone.
                        if (zoneArray == null || zoneArray.length() == 0) {
                            continue;
                        }
                        zone = new TimeZone();

                        for (int j = 0; j < zoneArray.length(); j++) {
                            String timeValue = zoneArray.optString(j);
                            // An empty value leaves the matching setter uncalled, and positions
                            // past 3 are ignored.
                            if (!TextUtils.isEmpty(timeValue)) {
                                switch (j) {
                                    case 0:
                                        zone.setOpenHhMm(timeValue);
                                        break;
                                    case 1:
                                        zone.setCloseHhMm(timeValue);
                                        break;
                                    case 2:
                                        zone.setOpenTime(timeValue);
                                        break;
                                    case 3:
                                        zone.setCloseTime(timeValue);
                                        date = timeValue;
                                        break;
                                }
                            }
                        }
                        timeZones.add(zone);

                    }
                    // An entry whose zones carry no close-time value adds nothing to
                    // tradeTimeZones, even though its points are already in ohlcItems. A repeated
                    // key replaces the earlier zones but keeps its first position in the
                    // LinkedHashMap.
                    if (!TextUtils.isEmpty(date)) {
                        entity.tradeTimeZones.put(date, timeZones);
                    }
                }

                // These run only after every entry has been parsed, so they see the complete point
                // list and zone map.
                ChartDataUtil.calcChartCount(entity, type);
                ChartDataUtil.updateMaxMin(quoteItem, entity);
                if(entity.tradeTimeZones != null){
                    // dateList follows the map's insertion order, which is the order the entries
                    // were read.
                    ArrayList<String> dateList = new ArrayList<>();
                    for (Map.Entry<String, List<TimeZone>> mapEntry : entity.tradeTimeZones.entrySet()) {
                        dateList.add(mapEntry.getKey());
                    }
                    entity.dateList = dateList;
                }
            }
        } catch (Exception e) {
            L.printStackTrace(e);
        }
        return entity;
    }

    /**
     * Joins chartKeys with commas and no trailing comma, giving
     * "time,price,avg,volume,amount,openInterest,preSettlement".
     */
    public String getChartKeys() {
        int length = chartKeys.length;
        int split = length - 1;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            if (i == split) {
                sb.append(chartKeys[i]);
            } else {
                sb.append(chartKeys[i]).append(",");
            }
        }
        return sb.toString();
    }
}
