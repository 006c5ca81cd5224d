/*
 * Requests candlestick bar lists for a stock symbol and delivers an OHLCResponse to the caller's
 * IResponseCallback. The first send validates its input and sends futures symbols to
 * KLineFuturesRequest. For other symbols it picks a path name from chartType and equimarginType,
 * checks market permission and issues a v3 GET. It then decodes the reply and has appendOrMergeBar
 * merge a bar built from the live QuoteItem into the tail, sometimes after an adjustment fetched
 * through requestWithSubItem and OHLCSubRequest. The endDateTime overload instead pages history,
 * through a v3 path for gb symbols or a v1 path from buildKLineUrl, without merging the quote.
 */
package com.drateto.core.request;

import com.drateto.core.util.StockCatagoryUtil;
import android.text.TextUtils;

import com.drateto.core.AppInfo;
import com.drateto.core.OHLCItem;
import com.drateto.core.QuoteItem;
import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.disklrucache.L;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestInfoCallback;
import com.drateto.core.parser.OhlcParser2;
import com.drateto.core.parser.OhlcRestorer;
import com.drateto.core.permission.MarketPermission;
import com.drateto.core.response.IResponseCallback;
import com.drateto.core.response.IResponseInfoCallback;
import com.drateto.core.response.OHLCResponse;
import com.drateto.core.response.OHLCSubResponse;
import com.drateto.core.response.Response;
import com.drateto.core.util.FormatUtility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class OHLCRequestV2 extends Request {
    /**
     * Reads a yyyyMMdd number as a date and returns its week number under the week rules of
     * Locale.CHINA. Two dates in one year count as one week only when these numbers match. A new
     * SimpleDateFormat is made on each call, so no formatter is shared. Text that does not parse
     * throws ParseException to the caller.
     */
    private int getWeekOfYear(long test) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        Date calDate = format.parse(Long.toString(test));
        Calendar c = Calendar.getInstance(Locale.CHINA);
        c.setTime(calDate);
        return c.get(Calendar.WEEK_OF_YEAR);
    }

    /**
     * Folds an older bar of the same period into a newer one and returns newItem itself, changed
     * in place. The open comes from the older bar. High and low are compared as floats, but the
     * winning original strings are kept. The close stays the newer bar's. With addVolume,
     * tradeVolume and referencePrice become the sums of both bars, so volumes 100 and 250 give
     * 350. Without it, the newer bar's volume and referencePrice stand.
     */
    private OHLCItem mergeBars(OHLCItem newItem, OHLCItem oldItem, boolean addVolume) {
        OHLCItem item = newItem;

        item.openPrice = oldItem.openPrice;
        // high price
        if (FormatUtility.formatStringToFloat(oldItem.highPrice) > FormatUtility.formatStringToFloat(item.highPrice)) {
            item.highPrice = oldItem.highPrice;
        }
        // low price
        if (FormatUtility.formatStringToFloat(oldItem.lowPrice) < FormatUtility.formatStringToFloat(item.lowPrice)) {
            item.lowPrice = oldItem.lowPrice;
        }
        if (addVolume) {
            item.tradeVolume = FormatUtility.checkECalculate(FormatUtility.formatStringToDouble(oldItem.tradeVolume) +
                    FormatUtility.formatStringToDouble(item.tradeVolume));
            item.referencePrice = (FormatUtility.formatStringToLong(oldItem.referencePrice) +
                    FormatUtility.formatStringToLong(item.referencePrice)) + "";
        }

        return item;
    }

    /**
     * Builds the v1 path and query for a history page from a "code.suffix" symbol. The suffix
     * picks the market segment. chartType picks dayk with a period for day, week, month and year,
     * or mink with a minute period. recover adds the recovered flag. For example "123456.sz" with
     * DAY_K and recover 0 gives "/sz1/dayk/123456?today=n&recovered=forward"; the caller then
     * appends begin and end.
     */
    private String buildKLineUrl(String symbol, String subType, String chartType, int recover) {
        // Suffixes other than sz, sh, hk and bj keep this sh1 default.
        String market = "sh1";
        switch (symbol.substring(symbol.indexOf(".") + 1)) {
            case "sz":
                //深圳
                market = "sz1";
                break;
            case "sh":
                //上海
                market = "sh1";
                // On sh, subtype 3002 switches the segment from sh1 to sho.
                if (subType.equals("3002")) {
                    market = "sho";
                }
                break;
            case "hk":
                market = "hk";
                break;
            case "bj":
                market = "bj";
                break;
        }

        String type = "mink";
        String period = "";
        switch (chartType) {
            case OHLChartType.DAY_K:
                type = "dayk";
                break;
            case OHLChartType.WEEK_K:
                type = "dayk";
                period = "&period=week";
                break;
            case OHLChartType.MONTH_K:
                type = "dayk";
                period = "&period=month";
                break;
            case OHLChartType.YEAR_K:
                type = "dayk";
                period = "&period=year";
                break;
            case OHLChartType.M1:
                period = "&period=1";
                break;
            // M5 keeps the mink type and adds no period parameter.
            case OHLChartType.M5:
                break;
            case OHLChartType.M15:
                period = "&period=15";
                break;
            case OHLChartType.M30:
                period = "&period=30";
                break;
            case OHLChartType.M60:
                period = "&period=60";
                break;
            case OHLChartType.M120:
                period = "&period=120";
                break;
        }

        // The code is everything before the first dot; send has already required a dot in the
        // symbol.
        String code = symbol.substring(0, symbol.indexOf("."));

        String extendedParameters = "";
        // Any recover other than 0 or 1, such as the -1 default, adds no recovered parameter.
        switch (recover) {
            case 0:
                extendedParameters = "&recovered=forward";
                break;
            case 1:
                extendedParameters = "&recovered=backward";
                break;
        }

        return "/" + market + "/" + type + "/" + code + "?today=n" + period + extendedParameters;
    }

    /**
     * Applies one new bar to the tail of currentItems and returns the same list, changed in place.
     * An empty list just takes the bar. Otherwise the bar's yyyyMMdd datetime is compared with the
     * last bar's, and the chart type decides whether it replaces the last bar with a merge, is
     * appended, or is dropped. Minute chart types match no branch, so a non-empty list comes back
     * unchanged.
     */
    private CopyOnWriteArrayList<OHLCItem> appendOrMergeBar(CopyOnWriteArrayList<OHLCItem> currentItems, String chartType, QuoteItem quoteItem, OHLCItem item) {
        // quoteItem is only checked here; nothing below reads it.
        if (quoteItem == null || quoteItem.symbol == null || quoteItem.symbol.length() == 0 || quoteItem.datetime == null)
            return currentItems;


        // A null item, which send passes when it could build no quote bar, leaves the list
        // untouched.
        if (currentItems == null || item == null || item.datetime == null)
            return currentItems;

        if (currentItems.size() > 0) {

            OHLCItem checkOHLCItem = currentItems.get(currentItems.size() - 1);
            // Both datetimes are read as yyyyMMdd numbers, so a later date compares larger.
            long last = FormatUtility.formatStringToLong(checkOHLCItem.datetime);
            long latest = FormatUtility.formatStringToLong(item.datetime);

            if (chartType.equals(OHLChartType.DAY_K)) {
                // A bar for the same day merges only when it has a tradeVolume other than "一" that
                // is larger than the last bar's. Otherwise the list stays as is, and an earlier
                // day is ignored.
                if (latest == last &&
                        item.tradeVolume != null &&
                        checkOHLCItem.tradeVolume != null &&
                        !item.tradeVolume.equalsIgnoreCase("一") &&
                        FormatUtility.formatStringToFloat(item.tradeVolume) > FormatUtility.formatStringToFloat(checkOHLCItem.tradeVolume)
                ) {
                    // 同一日的資料合併到最後一筆
                    currentItems.set(currentItems.size() - 1, mergeBars(item, checkOHLCItem, false));
                } else if (latest > last) {
                    currentItems.add(item);
                }
            } else if (chartType.equals(OHLChartType.WEEK_K)) {

                // Anything not strictly later than the last bar is dropped, so a repeated quote
                // date never adds a bar.
                if (latest <= last) {
                    return currentItems;
                }
                // Dividing a yyyyMMdd number by 10000 leaves the year. Since latest is larger than
                // last here, the year can only be equal or larger.
                long itemDT = latest / 10000;
                long lastDT = last / 10000;
                if (itemDT > lastDT) {
                    // 資料已換年分 直接加入新資料
                    currentItems.add(item);
                } else if (itemDT == lastDT) {
                    // 相同年分
                    try {
                        int w1 = getWeekOfYear(latest);
                        int w2 = getWeekOfYear(last);
                        if (w1 == w2) {
                            // 同一周資料
                            currentItems.set(currentItems.size() - 1, mergeBars(item, checkOHLCItem, true));
                            return currentItems;
                        } else {
                            // 不同周資料. A later date whose week number is smaller lies in late
                            // December, which counts as week 1 of the next year.
                            currentItems.add(item);
                        }
                    } catch (ParseException e) {
                        // A date that fails to parse is logged, and the list is returned without
                        // the new bar.
                        L.printStackTrace(e);
                    }
                }

            } else if (chartType.equals(OHLChartType.MONTH_K)) {
                if (latest <= last) {
                    return currentItems;
                }
                long itemDT = latest / 10000;
                long lastDT = last / 10000;
                if (itemDT > lastDT) {
                    currentItems.add(item);
                } else if (itemDT == lastDT) {
                    // latest / 100 % 100 isolates the MM digits, so within one year month 3
                    // against month 4 appends and equal months merge.
                    long itemDM = latest / 100 % 100;
                    long lastDM = last / 100 % 100;

                    if (itemDM == lastDM) {
                        // Week, month and year merges pass true, summing volume and referencePrice
                        // into the period bar.
                        currentItems.set(currentItems.size() - 1, mergeBars(item, checkOHLCItem, true));
                    } else if (itemDM > lastDM) {
                        currentItems.add(item);
                    }
                }
            } else if (chartType.equals(OHLChartType.YEAR_K)) {
                if (latest <= last) {
                    return currentItems;
                }
                long itemDT = latest / 10000;
                long lastDT = last / 10000;
                // Year bars merge on any later date in the same year and append once the year
                // grows.
                if (itemDT == lastDT) {
                    currentItems.set(currentItems.size() - 1, mergeBars(item, checkOHLCItem, true));
                } else if (itemDT > lastDT) {
                    currentItems.add(item);
                }
            }

        } else {
            currentItems.add(item);
        }
        return currentItems;
    }

    /**
     * Fetches data from OHLCSubRequest, adjusts the newest bar, then merges it and calls back
     * asynchronously. A null newest bar answers the response as it stands, as the direct path in
     * send does.
     */
    private void requestWithSubItem(
            final QuoteItem quoteItem,
            final int equimarginType,
            final OHLCResponse response,
            final OHLCItem newestOHLCItem,
            final String chartType,
            final IResponseCallback callback) {
        if (newestOHLCItem == null) {
            callback.callback(response);
            return;
        }

        final String symbol = quoteItem.symbol;
        final String subType = quoteItem.subtype;
        new OHLCSubRequest().send(symbol, new IResponseInfoCallback() {
            @Override
            public void callback(Response obj) {
                // The reply is cast to OHLCSubResponse, the type OHLCSubRequest.send produces; its
                // ohlcSubItems feed the restorer.
                OHLCSubResponse ohlcSubResponse = (OHLCSubResponse) obj;
                OHLCItem restoreItem = new OHLCItem();

                // An equimarginType other than 0 or 1 leaves restoreItem as the empty OHLCItem
                // created above.
                if (equimarginType == 0) {
                    //向後調整
                    restoreItem = OhlcRestorer.applyBackwardAdjust(newestOHLCItem, ohlcSubResponse.ohlcSubItems, quoteItem);
                } else if (equimarginType == 1) {
                    //向前調整
                    restoreItem = OhlcRestorer.applyForwardAdjust(newestOHLCItem, ohlcSubResponse.ohlcSubItems, quoteItem);
                }

                // 港股 1400 類型的成交量置為 0
                if (symbol != null && !symbol.equals("") && symbol.contains("hk"))
                    if (subType != null && !subType.equals("") && subType.equals("1400"))
                        if (restoreItem != null)
                            restoreItem.tradeVolume = "0";


                // The merge runs inside the sub-request callback, so the response is delivered
                // only after the adjustment reply arrives. A sub-request error goes to
                // deliverError instead.
                response.ohlcItems = appendOrMergeBar(response.ohlcItems, chartType, quoteItem, restoreItem);
                callback.callback(response);
            }

            @Override
            public void exception(ErrorInfo info) {
                deliverError(callback, info);
            }
        });
    }

    /**
     * 判断 港股/北京 标的
     *
     * @param symbol 港股/北京标的
     * @return 是否为港股/北京股
     */
    private boolean isHkOrBjCode(String symbol) {
        // Only the ending is checked. send rejects any match with -4 before any routing.
        return symbol.endsWith("hk") || symbol.endsWith("bj");
    }

    /**
     * Loads the bar list for chartType, starting at beginDateTime when one is given, then merges a
     * bar built from quoteItem's live prices into its tail. Invalid input reports code -4 when a
     * callback exists. Invalid input includes an empty symbol or chartType, a symbol without a
     * dot, or one ending in hk or bj. A missing market permission reports -8.
     */
    public void send(final QuoteItem quoteItem, final String chartType, final int equimarginType, final String beginDateTime, final IResponseCallback callback) {
        if (quoteItem == null ||
                TextUtils.isEmpty(quoteItem.symbol) ||
                TextUtils.isEmpty(chartType) ||
                !quoteItem.symbol.contains(".") ||
                isHkOrBjCode(quoteItem.symbol) ||
                callback == null) {
            if (callback != null) {
                exceptionWithCode(callback, -4, "参数有误");
            }
            return;
        }
        // 检查传过来的beginDateTime中有没有#，如果有，不需要再加#
        String realBeginDateTime;
        // realBeginDateTime is handed only to the futures request; the stock path below sends
        // beginDateTime unchanged as Param.
        if (TextUtils.isEmpty(beginDateTime) || beginDateTime.contains("#")) {
            realBeginDateTime = beginDateTime;
        } else {
            realBeginDateTime = beginDateTime + "#";
        }

        // 期貨走期貨的request
        if (StockCatagoryUtil.futuresCode(quoteItem.symbol)) {
            // For futures codes nothing below runs; KLineFuturesRequest answers the callback.
            KLineFuturesRequest kLineFuturesRequest = new KLineFuturesRequest();
            kLineFuturesRequest.send(quoteItem, realBeginDateTime, chartType, callback);
        } else {
            final String symbol = quoteItem.symbol;
            final String subType = quoteItem.subtype;
            IRequestInfoCallback callback1 = new IRequestInfoCallback() {
                @Override
                public void callback(HttpData obj) {
                    OHLCResponse response = OhlcParser2.decodeKline(chartType, obj.method, quoteItem.market, quoteItem.subtype);

                    // An empty list replaces null, because appendOrMergeBar returns a null list
                    // untouched and could not add the quote bar.
                    if (response.ohlcItems == null) {
                        response.ohlcItems = new CopyOnWriteArrayList<OHLCItem>();
                    }

                    OHLCItem newestOHLCItem = new OHLCItem();

                    try {
                        // Prices become integers scaled by 10^decimalDigits for the market and
                        // subtype. For example, a lastPrice of "12.34" with 2 digits gives
                        // closePrice "1234".
                        int decimalDigits = FormatUtility.getSuffixRetainLen2(quoteItem.market, quoteItem.subtype);

                        // Only the yyyyMMdd part of the quote time is kept. A null or shorter
                        // datetime throws and lands in the catch below.
                        newestOHLCItem.datetime = quoteItem.datetime.substring(0, "YYYYMMDD".length());
                        newestOHLCItem.openPrice = (Math.round(FormatUtility.formatStringToFloat(quoteItem.openPrice) * Math.pow(10, decimalDigits))) + "";
                        newestOHLCItem.highPrice = (Math.round(FormatUtility.formatStringToFloat(quoteItem.highPrice) * Math.pow(10, decimalDigits))) + "";
                        newestOHLCItem.lowPrice = (Math.round(FormatUtility.formatStringToFloat(quoteItem.lowPrice) * Math.pow(10, decimalDigits))) + "";
                        newestOHLCItem.closePrice = (Math.round(FormatUtility.formatStringToFloat(quoteItem.lastPrice) * Math.pow(10, decimalDigits))) + "";
                        // An empty volume string becomes "0"; a null volume throws into the catch.
                        newestOHLCItem.tradeVolume = (quoteItem.volume.equals("") ? "0" : quoteItem.volume);
                        newestOHLCItem.referencePrice = quoteItem.amount;

                        // 如果最新一筆的高低價為0,把最後一筆OHLC取出,並更新datetime
                        if ((newestOHLCItem.highPrice.equals("0") || newestOHLCItem.lowPrice.equals("0")) && response.ohlcItems != null) {
                            if (response.ohlcItems.size() > 0) {
                                newestOHLCItem = response.ohlcItems.get(response.ohlcItems.size() - 1);
                                newestOHLCItem.datetime = quoteItem.datetime.substring(0, "YYYYMMDD".length());
                            }
                        }
                    } catch (Exception ex) {
                        // Any failure while building the quote bar falls back to the last decoded
                        // bar. With no decoded bars it falls back to null, and later steps skip
                        // the merge.
                        if (response.ohlcItems != null && response.ohlcItems.size() > 0) {
                            newestOHLCItem = response.ohlcItems.get(response.ohlcItems.size() - 1);
                        } else {
                            newestOHLCItem = null;
                        }
                    }

                    // Type 1 on day, week, month or year charts first fetches adjustment data and
                    // merges the adjusted bar there. Every other case merges the raw quote bar
                    // here and answers at once.
                    if (equimarginType == 1 &&
                            (chartType.equals(OHLChartType.DAY_K) ||
                                    chartType.equals(OHLChartType.WEEK_K) ||
                                    chartType.equals(OHLChartType.MONTH_K) ||
                                    chartType.equals(OHLChartType.YEAR_K))) {

                        requestWithSubItem(quoteItem, equimarginType, response, newestOHLCItem, chartType, callback);
                    } else {
                        response.ohlcItems = appendOrMergeBar(response.ohlcItems, chartType, quoteItem, newestOHLCItem);
                        // 港股 1400 類型的成交量置為 0
                        if (symbol != null && !symbol.equals("") && symbol.contains("hk"))
                            if (subType != null && !subType.equals("") && subType.equals("1400"))
                                if (response != null && response.ohlcItems != null && response.ohlcItems.size() > 0)
                                    for (int i = 0; i < response.ohlcItems.size(); i++) {
                                        OHLCItem temKLineBean = response.ohlcItems.get(i);
                                        temKLineBean.tradeVolume = "0";
                                    }

                        callback.callback(response);
                    }
                }

                @Override
                public void exception(ErrorInfo info) {
                    deliverError(callback, info);
                }
            };

            String type = null;


            // equimarginType 0 selects the fk path names and 1 the bk names. Any other value
            // selects the plain names, which equal the OHLChartType values. The minute types below
            // override these for every equimarginType.
            if (equimarginType == 0) {
                if (chartType.equals(OHLChartType.DAY_K)) {
                    type = "dayfk";
                }
                if (chartType.equals(OHLChartType.WEEK_K)) {
                    type = "weekfk";
                }
                if (chartType.equals(OHLChartType.MONTH_K)) {
                    type = "monthfk";
                }
                if (chartType.equals(OHLChartType.YEAR_K)) {
                    type = "yearfk";
                }
            } else if (equimarginType == 1) {
                if (chartType.equals(OHLChartType.DAY_K)) {
                    type = "daybk";
                }
                if (chartType.equals(OHLChartType.WEEK_K)) {
                    type = "weekbk";
                }
                if (chartType.equals(OHLChartType.MONTH_K)) {
                    type = "monthbk";
                }
                if (chartType.equals(OHLChartType.YEAR_K)) {
                    type = "yearbk";
                }
            } else {
                if (chartType.equals(OHLChartType.DAY_K)) {
                    type = "dayk";
                }
                if (chartType.equals(OHLChartType.WEEK_K)) {
                    type = "weekk";
                }
                if (chartType.equals(OHLChartType.MONTH_K)) {
                    type = "monthk";
                }
                if (chartType.equals(OHLChartType.YEAR_K)) {
                    type = "yeark";
                }
            }

            if (chartType.equals(OHLChartType.M1)) {
                type = "m1";
            }
            if (chartType.equals(OHLChartType.M5)) {
                type = "m5";
            }
            if (chartType.equals(OHLChartType.M15)) {
                type = "m15";
            }
            if (chartType.equals(OHLChartType.M30)) {
                type = "m30";
            }
            if (chartType.equals(OHLChartType.M60)) {
                type = "m60";
            }
            if (chartType.equals(OHLChartType.M120)) {
                type = "m120";
            }
            String permis;
            String portal;
            try {

                // The permission lookup runs after callback1 is built but before any request is
                // sent. An exception here or from getMarket reports -4.
                permis = MarketPermission.getInstance().getPermission(quoteItem.symbol);
                if (permis == null) {
                    if (callback != null) {
                        exceptionWithCode(callback, -8, "抱歉,您无该股票类型权限");
                    }
                    return;
                }

                // sh and sz symbols always use the pb portal; other markets take the portal that
                // getMarket returns for their permission.
                portal = "pb";

                if(!symbol.endsWith("sh") && !symbol.endsWith("sz")){
                    portal = MarketPermission.getInstance().getMarket(permis);
                }
            } catch (Exception ex) {
                L.printStackTrace(ex);
                exceptionWithCode(callback, -4, "参数有误");
                return;
            }


            String[][] params = null;

            // Param is sent only when beginDateTime is non-null, so an empty string is still sent.
            if (beginDateTime == null) {
                params = new String[][]{
                        {"Token", AppInfo.userNumber},
                        {"Symbol", symbol},
                        {"permis", permis}
                };
            } else {
                params = new String[][]{
                        {"Token", AppInfo.userNumber},
                        {"Symbol", symbol},
                        {"Param", beginDateTime},
                        {"permis", permis}
                };
            }

            String version = "v3";

            get(portal, "/" + type, params, callback1, version);
        }
    }

    /**
     * Requests with equimarginType -1 and no start date, so the plain path names are used and no
     * Param is sent.
     */
    public void send(final QuoteItem quoteItem, final String chartType, final IResponseCallback callback) {
        this.send(quoteItem, chartType, -1, null, callback);
    }



    /**
     * Fetches one page of history ending at endDateTime, without merging a live-quote bar. An
     * endDateTime that already contains "#" is rejected with -4, which the other overload accepts.
     */
    public void send(final QuoteItem quoteItem, final String endDateTime, final String chartType, final int equimarginType, final IResponseCallback callback) {
        if (quoteItem == null ||
                TextUtils.isEmpty(quoteItem.symbol) ||
                TextUtils.isEmpty(chartType) ||
                !quoteItem.symbol.contains(".") ||
                isHkOrBjCode(quoteItem.symbol) ||
                callback == null ||
                (!TextUtils.isEmpty(endDateTime) && endDateTime.contains("#"))) {

            if (callback != null) {
                exceptionWithCode(callback, -4, "参数有误");
            }
            return;
        }

        // 期貨走期貨的request
        if (StockCatagoryUtil.futuresCode(quoteItem.symbol)) {
            KLineFuturesRequest kLineFuturesRequest = new KLineFuturesRequest();
            // The futures request receives endDateTime as its date argument.
            kLineFuturesRequest.send(quoteItem, endDateTime, chartType, callback);
        } else {
            final String symbol = quoteItem.symbol;
            final String subType = quoteItem.subtype;

            IRequestInfoCallback requestInfoCallback = null;

            // gb 標的走 v3 接口
            if (symbol.endsWith("gb")) {
                // gb symbols use chartType itself as the v3 path and ask for 300 bars through
                // Param "endDateTime,300". No permission check is made on this path.
                requestInfoCallback = new IRequestInfoCallback() {
                    @Override
                    public void callback(HttpData obj) {
                        OHLCResponse response = OhlcParser2.decodeKline(chartType, obj.method, quoteItem.market, quoteItem.subtype);
                        response.ohlcItems = (response.ohlcItems == null) ? (new CopyOnWriteArrayList<OHLCItem>()) : (response.ohlcItems);
                        callback.callback(response);
                    }

                    @Override
                    public void exception(ErrorInfo info) {
                        deliverError(callback, info);
                    }
                };


                String[][] params = null;

                params = new String[][]{
                        {"Token", AppInfo.userNumber},
                        {"Symbol", quoteItem.symbol},
                        {"Param", endDateTime + ",300"}
                };


                get("pb", "/" + chartType, params, requestInfoCallback, "v3");
            } else {
                String extdParams = "";

                // extdParams is empty, so fullParams is the buildKLineUrl path with equimarginType
                // as recover, followed by begin=300 and end.
                String fullParams = buildKLineUrl(symbol, subType, chartType, equimarginType) + extdParams;

                fullParams += "&begin=300&end=" + endDateTime;

                requestInfoCallback = new IRequestInfoCallback() {
                    @Override
                    public void callback(HttpData obj) {
                        // This path's reply is parsed by parseKlineJson rather than decodeKline.
                        OHLCResponse response = OhlcParser2.parseKlineJson(obj.method, quoteItem.market, quoteItem.subtype);
                        response.ohlcItems = (response.ohlcItems == null) ? (new CopyOnWriteArrayList<OHLCItem>()) : (response.ohlcItems);
                        callback.callback(response);
                    }

                    @Override
                    public void exception(ErrorInfo info) {
                        deliverError(callback, info);
                    }
                };

                String permis;
                String portal;
                try {
                    permis = MarketPermission.getInstance().getPermission(quoteItem.symbol);
                    if (permis == null) {
                        if (callback != null) {
                            exceptionWithCode(callback, -8, "抱歉,您无该股票类型权限");
                        }
                        return;
                    }

                    portal = "pb";

                    if(!symbol.endsWith("sh") && !symbol.endsWith("sz")){
                        portal = MarketPermission.getInstance().getMarket(permis);
                    }
                } catch (Exception ex) {
                    L.printStackTrace(ex);
                    exceptionWithCode(callback, -4, "参数有误");
                    return;
                }


                String[][] params = null;

                // Symbol carries the literal getline here; the real symbol travels in the path
                // built above.
                params = new String[][]{
                        {"Token", AppInfo.userNumber},
                        {"Symbol", "getline"},
                        {"permis", permis}
                };

                get(portal, fullParams, params, requestInfoCallback, "v1");
            }
        }
    }

}
