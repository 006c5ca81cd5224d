/*
 * Fetches futures K-line (candlestick) bars and, for a first page, folds the current quote
 * snapshot into them as the newest bar. The main send maps the period name to an endpoint and a
 * period code, joins the parser's field keys into a select list, and picks the paging range from
 * startKey and count before issuing the GET. The reply callback parses bars with OhlcParser, may
 * build a bar from the QuoteItem, and hands both to appendKLine. appendKLine then appends that
 * bar, swaps in a merged bar built by mergeCandle, or leaves the list as it was. The shorter send
 * overloads only fill in defaults for the main one.
 */
package com.drateto.core.request;

import android.text.TextUtils;

import com.drateto.core.OHLCItem;
import com.drateto.core.QuoteItem;
import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.disklrucache.L;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestInfoCallback;
import com.drateto.core.parser.OhlcParser;
import com.drateto.core.response.IResponseCallback;
import com.drateto.core.response.OHLCResponse;
import com.drateto.core.util.DateUtils;
import com.drateto.core.util.FormatUtility;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 期货 K 线接口
 */
class KLineFuturesRequest extends Request {

    /**
     * Returns the same list it was given, changed in place at most once. A missing quote, symbol,
     * datetime, list or bar, or any bar price equal to the placeholder "一", leaves the list
     * untouched. When the list is empty the period switch is skipped, so the bar is appended
     * whatever the type.
     */
    private CopyOnWriteArrayList<OHLCItem> appendKLine(CopyOnWriteArrayList<OHLCItem> OHLCItems, String type, QuoteItem mQuoteItem, OHLCItem kLine) {
        if (mQuoteItem == null || mQuoteItem.symbol == null || mQuoteItem.symbol.length() == 0 || mQuoteItem.datetime == null ||
                OHLCItems == null || kLine == null || kLine.datetime == null ||
                kLine.openPrice.equals("一") || kLine.lowPrice.equals("一") || kLine.highPrice.equals("一") || kLine.closePrice.equals("一")
                ) {
            return OHLCItems;
        }
        if (OHLCItems.size() > 0) {
            int size = OHLCItems.size();
            OHLCItem preOHLC = OHLCItems.get(size - 1);
            // Times are compared as numbers parsed from the datetime strings, so ordering holds
            // only while both strings share one format.
            long kLineTime = FormatUtility.formatStringToLong(kLine.datetime);
            long preOHLCTime = FormatUtility.formatStringToLong(preOHLC.datetime);

            switch (type) {
                case "dayk":
                    // A bar on the same day replaces the last one only when its volume is present,
                    // the last bar's volume is present, and the new parsed volume is larger.
                    if (kLineTime == preOHLCTime && kLine.tradeVolume != null && preOHLC.tradeVolume != null && !kLine.tradeVolume.equalsIgnoreCase("一")) {
                        float tradeVolume = FormatUtility.formatStringToFloat(kLine.tradeVolume);
                        float preOHLCTradeVolume = FormatUtility.formatStringToFloat(preOHLC.tradeVolume);
                        if (tradeVolume > preOHLCTradeVolume) {
                            OHLCItems.set(OHLCItems.size() - 1, mergeCandle(kLine, preOHLC, false));
                            return OHLCItems;
                        }
                    }
                    // Any bar not newer than the last one is dropped. For a same-day bar this
                    // covers the case where volume did not grow, e.g. last volume 500 and new
                    // volume 500.
                    if (kLineTime <= preOHLCTime) {
                        return OHLCItems;
                    }
                    break;
                // Week, month and year bars first drop anything not newer than the last bar. A bar
                // in the same calendar period is merged into the last bar with totals added; a bar
                // in a new period falls through and is appended.
                case "weekk":
                    if (kLineTime <= preOHLCTime) {
                        return OHLCItems;
                    }
                    if (DateUtils.isSameWeek(kLine.datetime, preOHLC.datetime)) {
                        OHLCItems.set(OHLCItems.size() - 1, mergeCandle(kLine, preOHLC, true));
                        return OHLCItems;
                    }
                    break;
                case "monthk":
                    if (kLineTime <= preOHLCTime) {
                        return OHLCItems;
                    }
                    if (DateUtils.isSameMonth(kLine.datetime, preOHLC.datetime)) {
                        OHLCItems.set(OHLCItems.size() - 1, mergeCandle(kLine, preOHLC, true));
                        return OHLCItems;
                    }
                    break;
                case "yeark":
                    if (kLineTime <= preOHLCTime) {
                        return OHLCItems;
                    }
                    if (DateUtils.isSameYear(kLine.datetime, preOHLC.datetime)) {
                        OHLCItems.set(OHLCItems.size() - 1, mergeCandle(kLine, preOHLC, true));
                        return OHLCItems;
                    }
                    break;

                default:
                    // 分钟 K 线不手动合入
                    return OHLCItems;
            }
        }
        OHLCItems.add(kLine);
        return OHLCItems;
    }

    /**
     * Accepts counts from 1 to 300 inclusive. Anything else, including the -1 passed by the
     * shorter overloads, makes callers fall back to 300.
     */
    private boolean isValidCount(int count) {
        return count > 0 && count <= 300;
    }

    /**
     * @param item     期货品种基本信息
     * @param startKey 起始位置
     * @param type     K 线类型
     * @param count    一次请求的 K 线数量
     * @param back     回调
     */
    public void send(final QuoteItem item, final String startKey, final String type, final int count, final IResponseCallback back) {
        // The log line is wrapped so that a failure while building it only prints a stack trace
        // and does not stop the request.
        try {
            L.i("KLineFuturesRequest", "KLineFuturesRequest:send: = "
                    + item.symbol + " " + type + " " + startKey);
        } catch (Exception ex) {
            L.printStackTrace(ex);
        }
        final OhlcParser parser = new OhlcParser();
        IRequestInfoCallback requestCallback = new IRequestInfoCallback() {
            @Override
            public void callback(HttpData data) {
                // Parsing runs for every reply. The snapshot bar is merged only for a first page
                // (empty startKey) or a startKey ending in "#".
                OHLCResponse response = parser.parseOhlc(data.method, item.market, item.subtype);
                if (TextUtils.isEmpty(startKey) || startKey.endsWith("#")) {
                    // 用行情快照手动合入一根当日 K 线
                    OHLCItem kLine = new OHLCItem();
                    try {
                        // The first eight characters of the quote datetime become the bar date. A
                        // null or shorter datetime throws and lands in the catch below.
                        kLine.datetime = item.datetime.substring(0, 8);
                        kLine.openPrice = item.openPrice2;
                        kLine.highPrice = item.highPrice2;
                        kLine.lowPrice = item.lowPrice2;
                        kLine.closePrice = item.lastPrice2;
                        kLine.referencePrice = item.preClosePrice2;
                        // Missing volume markers ("", "--", "-") and a missing amount are stored
                        // as "0", so later numeric parsing has a value.
                        kLine.tradeVolume = (item.volume2 == null || item.volume2.equals("") || item.volume2.equals("--") || item.volume2.equals("-")) ? "0" : item.volume2;
                        kLine.amount = (item.amount == null || item.amount.equals("")) ? "0" : item.amount;
                        // 如果是一则使用上一根 K 线
                        if ((kLine.openPrice.equals("一") || kLine.lowPrice.equals("一") || kLine.highPrice.equals("一") || kLine.closePrice.equals("一"))
                                && response.ohlcItems != null && response.ohlcItems.size() > 0) {
                            // A snapshot with any placeholder price is replaced by the server's
                            // last bar. That bar's time equals the list tail, so appendKLine
                            // leaves the list as it was.
                            kLine = response.ohlcItems.get(response.ohlcItems.size() - 1);
                        }
                    } catch (Exception ex) {
                        // If building the snapshot bar threw, the same fallback is used. With no
                        // bars at all, kLine is null and appendKLine returns the list untouched.
                        if (response.ohlcItems != null && response.ohlcItems.size() > 0) {
                            kLine = response.ohlcItems.get(response.ohlcItems.size() - 1);
                        } else {
                            kLine = null;
                        }
                    }

                    response.ohlcItems = appendKLine(response.ohlcItems, type, item, kLine);
                }
                // The callback receives the parsed response whether or not a bar was merged.
                back.callback(response);
            }

            @Override
            public void exception(ErrorInfo error) {
                deliverError(back, error);
            }
        };

        String apiPath = "";
        String type0 = "";
        int ty = -1;
        // The period name is mapped in two steps, first to an index and then to an endpoint and
        // period code. Day, week, month and year share "/dayk"; minute periods use "/mink" with
        // their minute count.
        switch (type) {
            case "dayk":
                ty = 0;
                break;
            case "weekk":
                ty = 1;
                break;
            case "monthk":
                ty = 2;
                break;
            case "yeark":
                ty = 3;
                break;
            case "m1":
                ty = 4;
                break;
            case "m5":
                ty = 5;
                break;
            case "m15":
                ty = 6;
                break;
            case "m30":
                ty = 7;
                break;
            case "m60":
                ty = 8;
                break;
            case "m120":
                ty = 9;
                break;
            default:
                break;
        }

        switch (ty) {
            case 0:
                apiPath = "/dayk";
                type0 = "day";
                break;
            case 1:
                apiPath = "/dayk";
                type0 = "week";
                break;
            case 2:
                apiPath = "/dayk";
                type0 = "month";
                break;
            case 3:
                apiPath = "/dayk";
                type0 = "year";
                break;
            case 4:
                apiPath = "/mink";
                type0 = "1";
                break;
            case 5:
                apiPath = "/mink";
                type0 = "5";
                break;
            case 6:
                apiPath = "/mink";
                type0 = "15";
                break;
            case 7:
                apiPath = "/mink";
                type0 = "30";
                break;
            case 8:
                apiPath = "/mink";
                type0 = "60";
                break;
            case 9:
                apiPath = "/mink";
                type0 = "120";
                break;
            default:
                break;
        }
        // An unknown period leaves apiPath empty, so the caller gets error -4 and no network
        // request is made.
        if (TextUtils.isEmpty(apiPath)) {
            exceptionWithCode(back, -4, "参数有误");
            return;
        }

        String[] fields = parser.getKlineKeys();
        String temp;
        StringBuilder fieldsBuilder = new StringBuilder();
        for (String field : fields) {
            fieldsBuilder.append(field);
            fieldsBuilder.append(",");
        }
        temp = fieldsBuilder.toString();
        // Drops the trailing comma, so keys a, b, c become "a,b,c".
        temp = temp.substring(0, temp.length() - 1);

        FuturesHttpParameterUtil util = new FuturesHttpParameterUtil();
        util.setApi(apiPath).setCode(item.symbol).setPeriod(type0).setSelect(temp);
        // With no startKey, begin is "-(count+1)" and end is "-1". For example, count 100 gives
        // begin -101, and an invalid count gives -301.
        if (TextUtils.isEmpty(startKey)) {
            String end;
            if (isValidCount(count)) {
                end = String.valueOf(count + 1);
            } else {
                end = "301";
            }
            util.setBegin("-" + end);
            end = "-1";
            util.setEnd(end);
        } else {
            // A key ending in "#" has the marker stripped and is sent as begin, with the count as
            // end: "K1#" with count 50 gives begin "K1" and end "50".
            if (startKey.endsWith("#")) {
                String beginKey = startKey.substring(0, startKey.length() - 1);
                String circleKey;
                if (isValidCount(count)) {
                    circleKey = String.valueOf(count);
                } else {
                    circleKey = "300";
                }
                util.setBegin(beginKey);
                util.setEnd(circleKey);
            } else {
                // Otherwise the count goes in begin and startKey goes in end.
                String begin;
                if (isValidCount(count)) {
                    begin = String.valueOf(count);
                } else {
                    begin = "300";
                }
                util.setBegin(begin);
                util.setEnd(startKey);
            }
        }

        get(util.getMarket(), util.getApi(), util.getCommand(), requestCallback, util.getVersion());
    }

    /**
     * This overload takes type before startKey, unlike the main send. Its count of -1 falls back
     * to 300.
     */
    public void send(QuoteItem item, String type, String startKey, IResponseCallback back) {
        send(item, startKey, type, -1, back);
    }

    /**
     * Changes cur in place and returns it. Open and reference price come from pre; high becomes
     * the larger and low the smaller of the two. For example, pre high 10.5 and cur high 10.2
     * leave cur high at 10.5. Day bars pass false, so the newer bar keeps its own volume and
     * amount.
     */
    private OHLCItem mergeCandle(OHLCItem cur, OHLCItem pre, boolean needModifyTotal) {
        cur.openPrice = pre.openPrice;
        if (FormatUtility.formatStringToFloat(pre.highPrice) > FormatUtility.formatStringToFloat(cur.highPrice)) {
            cur.highPrice = pre.highPrice;
        }
        if (FormatUtility.formatStringToFloat(pre.lowPrice) < FormatUtility.formatStringToFloat(cur.lowPrice)) {
            cur.lowPrice = pre.lowPrice;
        }
        cur.referencePrice = pre.referencePrice;

        if (needModifyTotal) {
            // Volume is summed as plain decimal text, so "100" and "50" give "150". Amount is summed as long.
            cur.tradeVolume = FormatUtility.checkECalculate(FormatUtility.formatStringToDouble(pre.tradeVolume) + FormatUtility.formatStringToDouble(cur.tradeVolume));
            cur.amount = FormatUtility.formatStringToLong(pre.amount) + FormatUtility.formatStringToLong(cur.amount) + "";
        }
        return cur;
    }

    /**
     * Requests the newest count bars with an empty startKey, so the snapshot merge applies.
     */
    public void send(QuoteItem item, String type, int count, IResponseCallback back) {
        send(item, "", type, count, back);
    }

    /**
     * Same as above with count -1, which gives begin "-301".
     */
    public void send(QuoteItem item, String type, IResponseCallback back) {
        send(item, "", type, -1, back);
    }

}
