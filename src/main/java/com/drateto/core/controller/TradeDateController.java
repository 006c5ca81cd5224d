/*
 * Reads per-market trade dates from XmlModel, where each market holds a JSON array of strings with
 * "|"-separated fields, and parses them into TradeDate objects. A parsed list is cached per
 * market, but only when it is non-empty. getRecentTradeDates either returns the whole list or a
 * window of up to count entries ending at a given trade date. One instance is shared through a
 * lazily loaded holder class, and the cache is read only inside its synchronized block.
 */
package com.drateto.core.controller;

import android.text.TextUtils;

import com.drateto.core.TradeDate;
import com.drateto.core.disklrucache.L;
import com.drateto.core.model.XmlModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class TradeDateController {
    public static final TradeDateController getInstance() {
        return InstanceHolder.instance;
    }

    private HashMap<String, ArrayList<TradeDate>> tradeDatesCache;

    private TradeDateController() {
        tradeDatesCache = new HashMap<String, ArrayList<TradeDate>>();
    }

    private ArrayList<TradeDate> getTradeDates(String market) {
        // Empty or missing results are not cached, so a market without stored data is reread and
        // reparsed on each call.
        ArrayList<TradeDate> dates = tradeDatesCache.get(market);
        if (dates == null || dates.size() == 0) {
            String dateString = XmlModel.getInstance().getTradeDate(market);
            dates = parseTradeDates(dateString);
            if (dates != null && dates.size() > 0) {
                tradeDatesCache.put(market, dates);
            }
        }
        return dates;
    }

    /**
     * Each element is split into trade date, next trade date and previous trade date, in that
     * order. For example, "A|B" sets tradeDate A and nextTradeDate B, and leaves prevTradeDate
     * unset. Any JSON error returns null, so nothing gets cached.
     */
    private ArrayList<TradeDate> parseTradeDates(String dateString) {
        if (TextUtils.isEmpty(dateString)) return null;

        try {
            ArrayList<TradeDate> dates = new ArrayList<TradeDate>();
            JSONArray dateArray = new JSONArray(dateString);
            String tc;
            for (int ii = 0; ii < dateArray.length(); ii++) {
                TradeDate td = new TradeDate();
                tc = dateArray.getString(ii);
                String[] tcA = tc.split("\\|");
                if (tcA != null) {
                    int len = tcA.length;
                    if (len > 0) {
                        td.tradeDate = tcA[0];
                    }
                    if (len > 1) {
                        td.nextTradeDate = tcA[1];
                    }
                    if (len > 2) {
                        td.prevTradeDate = tcA[2];
                    }
                }
                dates.add(td);
            }
            return dates;
        } catch (JSONException e) {
        	L.printStackTrace(e);
            return null;
        }
    }

    /**
     * Scans from the newest entry back toward the start. Once an entry equals date, that entry and
     * older ones are collected until count runs out, then the order is reversed. For example, with
     * dates d0..d4, date d3 and count 2, it collects d3, d2 and returns [d2, d3]. An unknown date
     * gives an empty list. A count of zero or less, or an empty date, returns the cached list
     * object itself.
     */
    public ArrayList<TradeDate> getRecentTradeDates(String market, int count, String date) {
        synchronized (this) {
            ArrayList<TradeDate> dates = getTradeDates(market);
            if(dates==null || dates.size()==0) {
                return null;
            }

            ArrayList<TradeDate> c_dates = new ArrayList<TradeDate>();

            if (count > 0 && !TextUtils.isEmpty(date)) {
                int idx = -1;
                int size = dates.size() - 1;

                for (int i = size; i >= 0; i--) {
                    TradeDate d = dates.get(i);
                    if (date.equals(d.tradeDate)) {
                        idx = i;
                    }

                    if (count > 0 && idx > -1) {
                        c_dates.add(d);
                        count--;
                    }

                    if (count == 0) {
                        break;
                    }
                }

                //oldest -> newest
                Collections.reverse(c_dates);
                return c_dates;
            }
            return dates;
        }
    }

    private static class InstanceHolder {
        /**
         * Created when getInstance first touches the holder class, and JVM class initialization
         * ensures that happens once.
         */
        private static final TradeDateController instance = new TradeDateController();
    }
}
