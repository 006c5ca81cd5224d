/*
 * Builds the points of one-day and five-day minute charts from a market's two-session trading
 * table, padding gaps so each elapsed minute has a point and trimming points past the current
 * minute. All results go into the passed ChartResponse: ohlcItems holds the points, periodType the
 * expected total, dateList the trade dates, tradeTimeZones the sessions per date, plus max, min,
 * open and close values. Session times are parsed as HH:mm clock times, so comparisons with the
 * current time ignore the date. updateTradeDates fills dateList and then tradeTimeZones, and
 * calcChartCount counts minutes per date before it rewrites the close times.
 */
package com.drateto.core.util;

import android.text.TextUtils;

import com.drateto.core.MarketInfo;
import com.drateto.core.MarketInfoItem;
import com.drateto.core.OHLCItem;
import com.drateto.core.QuoteItem;
import com.drateto.core.bean.exchange.TimeZone;
import com.drateto.core.disklrucache.L;
import com.drateto.core.model.CacheChartModel;
import com.drateto.core.response.ChartResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds no state; every member is static and works only on the objects passed in.
 */
public class ChartDataUtil {

    /**
     * Each argument is an eight-character date optionally followed by HHmm. Anything of eight
     * characters or fewer counts as 0000, and a string shorter than eight throws.
     */
    static int minutesBetween(String openTime, String closeTime) {
        String openTimeDate = openTime.substring(0, 8);
        String closeTimeDate = closeTime.substring(0, 8);
        String start = openTime.length() <= 8 ? "0000" : openTime.substring(8, openTime.length());
        String end = closeTime.length() <= 8 ? "0000" : closeTime.substring(8, closeTime.length());
        // When the dates differ, 2400 is combined with the close HHmm through FormatUtility.add.
        // If that yields the four-digit sum, a close of 0230 becomes 2630, and an open of 2100
        // then gives 5*60 + 30 = 330.
        if (!openTimeDate.equals(closeTimeDate)) {
            end = FormatUtility.add(end, "2400");
        }
        String s1 = start.substring(0, 2);
        String e1 = end.substring(0, 2);
        String s2 = start.substring(2, 4);
        String e2 = end.substring(2, 4);
        // Hours and minutes are subtracted separately and recombined, which absorbs a negative
        // minute part: 0945 to 1130 gives 2*60 - 15 = 105.
        int hour = Integer.parseInt(e1) - Integer.parseInt(s1);
        int min = Integer.parseInt(e2) - Integer.parseInt(s2);
        return hour * 60 + min;
    }
    /*
     * 根据市场代码/子类型获取分时图应有的时间点数量
     * */
    public static int getTimePointCount(String market2, String subtype, String dataType) {
        // The first session counts both its open and close minute; the second excludes its open
        // minute. Sessions 0930-1130 and 1300-1500 give 121 + 120 = 241 points for ChartTypeOneDay
        // and 1205 for ChartTypeFiveDay. Any other dataType, a missing table or a parse failure
        // gives 0. The lookup tries market plus subtype first and falls back to the bare market
        // code when that entry is absent or has no timezone table.
        MarketInfoItem marketInfoItem = null;
        if (!TextUtils.isEmpty(subtype)) {
            marketInfoItem = MarketInfo.get(market2 + subtype);
        }
        MarketInfoItem itemLvl2 = null;
        if (marketInfoItem == null || marketInfoItem.timezone == null) {
            itemLvl2 = MarketInfo.get(market2);
        } else {
            itemLvl2 = marketInfoItem;
        }
        if (itemLvl2 == null || itemLvl2.timezone == null) {
            return 0;
        }
        // The table must have at least two rows of two HHmm strings. These reads happen outside
        // the try, so a shorter table throws to the caller rather than returning 0.
        String[][] timezones = itemLvl2.timezone;
        String s1 = insertAt(timezones[0][0], ":", 2);
        String e1 = insertAt(timezones[0][1], ":", 2);
        String s2 = insertAt(timezones[1][0], ":", 2);
        String e2 = insertAt(timezones[1][1], ":", 2);
        // Parsing with HH:mm only places every time on the same base day, so subtracting two
        // parsed times gives the clock span between them in milliseconds.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        try {
            Date s1Date = format.parse(s1);
            Date e1Date = format.parse(e1);
            Date s2Date = format.parse(s2);
            Date e2Date = format.parse(e2);
            // The cast binds to the millisecond difference before the divisions. A span within one
            // day is at most 86,400,000 and fits in an int.
            int count = (int) (e1Date.getTime() - s1Date.getTime()) / 1000 / 60 + 1;
            int count2 = (int) (e2Date.getTime() - s2Date.getTime()) / 1000 / 60;
            count += count2;
            if ("ChartTypeFiveDay".equals(dataType)) {
                return count * 5;
            } else if ("ChartTypeOneDay".equals(dataType)) {
                return count;
            }
        } catch (Exception e) {
            L.printStackTrace(e);
        }
        return 0;
    }
    //封装:在position之前增加特定字符串多用于更改时间的冒号
    public static String insertAt(String text, String insericon, int position) {
        // A null text becomes seven spaces so the substrings below cannot throw; the result then
        // fails the HH:mm parse, which every caller here does inside a try. Position must not
        // exceed the text length. Example: insertAt("0930", ":", 2) gives "09:30".
        if (text == null) {
            text = "       ";
        }
        return text.substring(0, position)
                + insericon
                + text.substring(position, text.length());
    }

    /**
     * Renders in the default time zone, matching how the HH:mm parser reads session times. A
     * parsed 09:30 plus one minute therefore formats as 0931. The result is appended to an
     * eight-character date to build point datetimes.
     */
    public static String formatHhMm(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("HHmm");
        return format.format(date);
    }

    /**
     * Parses onto the same base day as the session times so the two can be compared. On a
     * ParseException it logs and returns null.
     */
    public static Date parseHhMm(String dateHhMm) {
        Date result = null;
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        try {
            result = format.parse(dateHhMm);
        } catch (ParseException e) {
            L.printStackTrace(e);
        }
        return result;
    }
    /**
     * 根据分时数据补齐图表点(QuoteItem)
     *
     * @param item     item quoteitem的数据项
     * @param category category 图表类别
     * @param cw       cw Response对象
     */
    public static void fillChartData(QuoteItem item, int category,
                                     ChartResponse cw) {
        // Makes cw.ohlcItems hold one point per minute from the first session's open up to the
        // current minute. Category 2 counts the second session's open minute as a point and
        // category 1 does not. Gaps are filled by copying a nearby existing point with volume 0.
        // With no points at all, every expected minute is created at the previous close.
        String symbol = null;
        int priceFigure = 0;
        // priceFigure is the number of decimals used to turn prices into scaled integer text. If
        // formatStringToDouble reads preIopv2 as 1.234 and priceFigure is 3, symbol is "1234".
        // That text becomes fpVolume on synthesized points when infoMap has no value for the date.
        priceFigure = FormatUtility.getSuffixRetainLen2(item.market, item.subtype);
        if (item.preIopv2 == null) {
            symbol = null;
        } else {
            symbol = ""
                    + (Math.round(FormatUtility.formatStringToDouble(item.preIopv2) * Math
                    .pow(10, priceFigure)));
        }
        String symbolforpointnums = symbol;
        // cw.symbol is read as a server datetime whose first eight characters are the date. It
        // sets the clock time and, when no points exist, the date of the synthesized points.
        String serverDatetime = cw.symbol;
        MarketInfoItem marketInfoItem = MarketInfo.get(item.market + item.subtype);
        MarketInfoItem itemLvl2 = null;
        if (marketInfoItem == null || marketInfoItem.timezone == null) {
            itemLvl2 = MarketInfo.get(item.market);
        } else {
            itemLvl2 = marketInfoItem;
        }
        // Without a session table the response is left untouched.
        if (itemLvl2 == null || itemLvl2.timezone == null) {
            // 参数错误,暂时不做处理
            return;
        }
        String[][] timezones = itemLvl2.timezone;
        String s1 = insertAt(timezones[0][0], ":", 2);
        String e1 = insertAt(timezones[0][1], ":", 2);
        String s2 = insertAt(timezones[1][0], ":", 2);
        String e2 = insertAt(timezones[1][1], ":", 2);
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        try {
            Date s1Date = format.parse(s1);
            Date e1Date = format.parse(e1);
            Date s2Date = format.parse(s2);
            Date e2Date = format.parse(e2);
            // With 0930-1130 and 1300-1500, count is 121 and periodCount is 240 for category 1 or
            // 241 for category 2.
            int count = (int) (e1Date.getTime() - s1Date.getTime()) / 1000 / 60 + 1;
            int count2 = (int) (e2Date.getTime() - s2Date.getTime()) / 1000 / 60;
            if (category == 2) {
                count2 += 1;
            }
            int periodCount = count + count2;
            // periodType receives the full day's expected count, whatever the current time.
            cw.periodType = periodCount;
            Date now = new Date();
            // The device clock, reduced to HH:mm, is the default. It is replaced by the first
            // available of the server datetime, the quote datetime or the last point's datetime;
            // the length check over 12 asks for at least a date plus HHmm. If the conversion
            // throws, nowTime keeps the value it had before.
            Date nowTime = format.parse(format.format(now));
            try {
                if (serverDatetime != null && serverDatetime.length() > 12) {
                    String nowTimeText = insertAt(
                            FormatUtility.formatToChartTime(serverDatetime), ":", 2);
                    nowTime = parseHhMm(nowTimeText);
                } else if (item.datetime != null && item.datetime.length() > 12) {
                    String nowTimeText = insertAt(
                            FormatUtility.formatToChartTime(item.datetime), ":",
                            2);
                    nowTime = parseHhMm(nowTimeText);
                } else if (cw.ohlcItems != null && cw.ohlcItems.size() > 0) {
                    String nowTimeText = insertAt(
                            FormatUtility
                                    .formatToChartTime(cw.ohlcItems
                                            .get(cw.ohlcItems.size() - 1).datetime),
                            ":", 2);
                    nowTime = parseHhMm(nowTimeText);
                }
            } catch (Exception e) {
                L.printStackTrace(e);
            }
            // type is the number of points that should exist at nowTime. The branches below set it
            // for each phase of the day, and it bounds both padding and trimming.
            int type = 0;
            // Before the open, futures leave type at 0. Other symbols keep the current list size,
            // so nothing is padded or cut.
            if (nowTime.getTime() - s1Date.getTime() < 0) {
                // 当前时间早于开盘时间时,非期货不补开盘之前的点
                if (!StockCatagoryUtil.futuresCode(item.symbol)) {
                    boolean isTimeZone = false;
                    if (cw.ohlcItems != null && cw.ohlcItems.size() > 0) {
                        String datetime = cw.ohlcItems.get(cw.ohlcItems.size() - 1).datetime;
                        // When the server date differs from the last point's date, the stored
                        // one-day chart for the symbol is removed and the points are dropped. If
                        // the previous close is usable, the no-data branch below then builds an
                        // empty list, since type is 0.
                        if (!TextUtils.isEmpty(serverDatetime)
                                && !TextUtils.isEmpty(datetime)) {
                            if (serverDatetime.length() >= 8
                                    && datetime.length() >= 8 && !serverDatetime.substring(0, 8).equals(
                                    datetime.substring(0, 8))) {
                                // 服务器日期与已有数据日期不一致时清除缓存
                                CacheChartModel.getInstance().removeChartByType("ChartTypeOneDay", item.symbol);
                                cw.ohlcItems = null;
                                type = 0;
                                isTimeZone = true;
                            }
                        }
                        if (!isTimeZone){
                            type = cw.ohlcItems.size();
                        }
                    }
                }
            } else if (nowTime.getTime() - s1Date.getTime() >= 0
                    && nowTime.getTime() - e1Date.getTime() < 0) {

                // During the first session this is minutes since the open plus one: with a 09:30
                // open, 09:30 gives 1 and 10:00 gives 31. The floor of 1 keeps the open minute
                // counted.
                type = (int) (nowTime.getTime() - s1Date.getTime()) / 1000 / 60 + 1;

                if (type < 1) {
                    type = 1;
                }
            } else if (nowTime.getTime() - e1Date.getTime() >= 0
                    && nowTime.getTime() - s2Date.getTime() < 0) {

                // Between the sessions the whole first session is expected.
                type = count;

            } else if (nowTime.getTime() - s2Date.getTime() >= 0
                    && nowTime.getTime() - e2Date.getTime() < 0) {
                // With a 13:00 second open, 14:00 gives 121 + 60 = 181, and category 2 adds one
                // for the 13:00 point, giving 182.
                type = (int) (count + (nowTime.getTime() - s2Date
                        .getTime())/1000/60);

                if(category == 2){
                    type += 1;
                }
            } else if (nowTime.getTime() - e2Date.getTime() >= 0) {
                // At or after the second close the full day is expected.
                type = periodCount;
            }

            // updateMaxMin also stores max, min, open and close on cw. A result of 0 means no
            // numeric previous close was found, and the method stops before touching any point.
            float maxFix = updateMaxMin(item, cw);
            if (maxFix == 0) return;
            if (cw.ohlcItems != null && cw.ohlcItems.size() > 0) {
                // Fewer points than expected, so the missing minutes are inserted. The size check
                // on each insertion keeps the first-session pass from growing the list past type.
                if (cw.ohlcItems.size() < type) {//未收到资料补点
                    OHLCItem temp = cw.ohlcItems.get(0);
                    // If the earliest point is not at the open minute, a point for that minute is
                    // built on the same date. Its price comes from extraInfoMap for that date,
                    // else the previous close as text. Its fpVolume comes from infoMap, else the
                    // scaled preIopv2.
                    if (!temp.datetime.substring(8, temp.datetime.length()).equals(s1.replace(":", ""))) {
                        OHLCItem item1 = new OHLCItem();
                        item1.datetime = cw.ohlcItems.get(0).datetime.substring(0, 8) + s1.replace(":", "");
                        item1.none = cw.extraInfoMap != null && !TextUtils.isEmpty(cw.extraInfoMap.get(item1.datetime.substring(0, 8)))
                                ? cw.extraInfoMap.get(item1.datetime.substring(0, 8)) : "" + maxFix;
                        item1.closePrice = item1.none;
                        item1.tradeVolume = "0";
                        item1.fpVolume = cw.infoMap != null && !TextUtils.isEmpty(cw.infoMap.get(item1.datetime.substring(0, 8)))
                                ? cw.infoMap.get(item1.datetime.substring(0, 8)) : symbolforpointnums;
                        if (cw.ohlcItems.size() < type) {
                            cw.ohlcItems.add(0, item1);
                        }
                    }
                    OHLCItem item3 = null;
                    // tempcount is a cursor into the existing points. It starts at index 1, or 0
                    // for a single point, because index 0 is now the open minute. Every filled
                    // point takes its date from the point under this cursor.
                    int tempcount = 1 >= cw.ohlcItems.size() ? 0 : 1;
                    String serverDate = cw.ohlcItems.get(tempcount).datetime.substring(0, 8);
                    OHLCItem tempItem = null;
                    // The first-session pass stops at count or type, whichever is smaller. Index i
                    // should hold the minute open + i, so with a 09:30 open index 5 should be
                    // 0935.
                    int tempFinal = type >= count ? count : type;
                    for (int i = 1; i < tempFinal; i++) {//补还没接收到的资料
                        Date tempDate = new Date();
                        tempDate.setTime(s1Date.getTime() + i * 1000 * 60);
                        String strDate = serverDate + formatHhMm(tempDate);
                        tempItem = cw.ohlcItems.get(tempcount);
                        if (tempItem == null) {
                            L.e("走势线数据异常");
                            break;
                        }
                        if (!tempItem.datetime.equals(strDate)) {
                            // The copied values normally come from the point before the cursor.
                            // Only when the cursor is held at the last point and lags behind i is
                            // that last point itself copied. The copy takes its time from the slot
                            // and gets volume 0.
                            if (i <= tempcount || tempcount != cw.ohlcItems.size() - 1) {
                                tempItem = cw.ohlcItems.get(tempcount - 1);
                            }
                            item3 = new OHLCItem();
                            item3.averagePrice = tempItem.averagePrice;
                            item3.closePrice = tempItem.closePrice;
                            item3.datetime = strDate;
                            item3.tradeVolume = "0";
                            item3.none = tempItem.none;
                            item3.fpAmount = tempItem.fpAmount;
                            item3.fpVolume = tempItem.fpVolume;
                            if (cw.ohlcItems.size() < type) {
                                cw.ohlcItems.add(i, item3);
                            }
                        }
                        // The cursor advances one step per slot and is held at the last index so
                        // later reads stay in range.
                        tempcount++;
                        if (tempcount >= cw.ohlcItems.size()) {
                            tempcount--;
                        }
                    }

                    // From here periodCount is the smaller of type and the day's total, so only
                    // elapsed second-session minutes are filled.
                    periodCount = type < periodCount ? type : periodCount;

                    // Once the second session is reached, a point stamped one minute after the
                    // first or second close is folded into index count - 1, the first session's
                    // closing slot. Its prices, fpAmount and fpVolume replace those at that slot,
                    // the volumes are summed as integers, and the point is removed. With an 11:30
                    // close, a 1131 point merges into the 1130 slot.
                    if (count < periodCount) {
                        tempItem = cw.ohlcItems.get(tempcount);
                        String r = tempItem.datetime;
                        Date datenew = new Date();
                        datenew.setTime(e1Date.getTime() + 1000 * 60);
                        Date datenew2 = new Date();
                        datenew2.setTime(e2Date.getTime() + 1000 * 60);
                        // 收盘后一分钟的点并入收盘点
                        if (r.endsWith(formatHhMm(datenew)) || r.endsWith(formatHhMm(datenew2))) {
                            cw.ohlcItems.get(count - 1).averagePrice = tempItem.averagePrice;
                            cw.ohlcItems.get(count - 1).closePrice = tempItem.closePrice;
                            cw.ohlcItems.get(count - 1).tradeVolume = ""
                                    + (FormatUtility
                                    .formatStringToInt(cw.ohlcItems
                                            .get(count - 1).tradeVolume) + FormatUtility
                                    .formatStringToInt(tempItem.tradeVolume));
                            cw.ohlcItems.get(count - 1).none = tempItem.none;
                            cw.ohlcItems.get(count - 1).fpAmount = tempItem.fpAmount;
                            cw.ohlcItems.get(count - 1).fpVolume = tempItem.fpVolume;
                            cw.ohlcItems.remove(tempItem);

                            if (tempcount >= cw.ohlcItems.size()) {
                                tempcount--;
                            }
                        }
                    }

                    // Second-session slots start at index count. For category 2, j starts at count
                    // and maps to s2 + (j - count) minutes, so index count holds the second open.
                    // For category 1, both bounds shift up by one and insertion uses j - 1, so
                    // index count holds the minute after it. With a 13:00 open, index 121 is 1300
                    // for category 2 and 1301 for category 1.
                    int tempCount2 = count;
                    int tempType = periodCount;

                    if (category == 1) {
                        tempCount2++;
                        tempType++;
                    }

                    for (int j = tempCount2; j < tempType; j++) { //补第二场节时间点的资料
                        Date tempDate = new Date();
                        tempDate.setTime(s2Date.getTime() + (j - count) * 1000 * 60);
                        String strDate = serverDate + formatHhMm(tempDate);
                        tempItem = cw.ohlcItems.get(tempcount);
                        if (tempItem == null) {
                            L.e("走势线数据异常");
                            return;
                        }
                        if (!tempItem.datetime.equals(strDate)) {
                            if (j <= tempcount || tempcount != cw.ohlcItems.size() - 1) {
                                tempItem = cw.ohlcItems.get(tempcount - 1);
                            }
                            item3 = new OHLCItem();
                            item3.averagePrice = tempItem.averagePrice;
                            item3.closePrice = tempItem.closePrice;
                            item3.datetime = strDate;
                            item3.tradeVolume = "0";
                            item3.none = tempItem.none;
                            item3.fpAmount = tempItem.fpAmount;
                            item3.fpVolume = tempItem.fpVolume;
                            if (cw.ohlcItems.size() <= type) {
                                if (category == 2) {
                                    cw.ohlcItems.add(j, item3);
                                } else if (category == 1) {
                                    cw.ohlcItems.add(j - 1, item3);
                                }
                            }
                        }
                        tempcount++;
                        if (tempcount >= cw.ohlcItems.size()) {
                            tempcount--;
                        }
                    }
                }  else {
                    // Enough points already exist. For category 2 with points past the first
                    // session, a point at the second open, copied from index count - 1, is
                    // inserted at index count while the size is at most type. The trim below then
                    // caps the list at type.
                    if (category == 2 && cw.ohlcItems.size() > count) {
                        OHLCItem timeitem = cw.ohlcItems.get(count - 1);
                        String timetemp = timeitem.datetime.substring(0, 8);
                        Date days = new Date();
                        days.setTime(s2Date.getTime());
                        timetemp = timetemp + formatHhMm(days);
                        // 第二场节开始时间为1300时不补点
                        if (!timetemp.substring(8, 12).equals("1300")) {
                            OHLCItem items = new OHLCItem();
                            items.averagePrice = timeitem.averagePrice;
                            items.closePrice = timeitem.closePrice;
                            items.datetime = timetemp;
                            items.tradeVolume = "0";
                            items.fpAmount = timeitem.fpAmount;
                            items.fpVolume = timeitem.fpVolume;
                            items.none = timeitem.none;
                            if (cw.ohlcItems.size() <= type)
                                cw.ohlcItems.add(count, items);
                        }
                    }
                    // 去除多余的点
                    if (cw.ohlcItems.size() > type) {
                        while (cw.ohlcItems.size() > type) {
                            cw.ohlcItems.remove(cw.ohlcItems.size() - 1);
                        }
                    }
                }
            } else { //未收到资料,根据场节资料填点,初始化资讯点
                // No points at all, so a fresh list is built for the elapsed minutes: first
                // session, then second, each at the previous close with volume 0. The date comes
                // from the server datetime, else the quote datetime, else the device date.
                cw.ohlcItems = new CopyOnWriteArrayList<OHLCItem>();
                OHLCItem tempItem = null;
                SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
                String strDateTemp = df.format(now);
                if (serverDatetime == null) {
                    if (item.datetime != null) {
                        strDateTemp = item.datetime.substring(0, 8);
                    }
                } else {
                    strDateTemp = serverDatetime.substring(0, 8);
                }
                // With a 09:30 open at 10:00, this writes 31 points, 0930 through 1000.
                int tempType = type >= count ? count : type;
                for (int i = 0; i < tempType; i++) {//先填第一场节的点

                    Date datenew = new Date();
                    datenew.setTime(s1Date.getTime() + i * 1000 * 60);
                    String strDate = strDateTemp + formatHhMm(datenew);

                    tempItem = new OHLCItem();
                    tempItem.closePrice = item.srcPreClosePrice;
                    tempItem.datetime = strDate;
                    tempItem.tradeVolume = "0";
                    tempItem.none = item.srcPreClosePrice;
                    // fpAmount is iopv2 scaled by 10^priceFigure and rounded, and fpVolume is the
                    // scaled preIopv2. Each is null when its source is null.
                    tempItem.fpAmount = item.iopv2 == null ? null : ("" + (Math.round(FormatUtility
                            .formatStringToDouble(item.iopv2) * Math.pow(10,
                            priceFigure))));
                    tempItem.fpVolume = symbolforpointnums;
                    cw.ohlcItems.add(tempItem);
                }
                // type is capped at periodCount. The second loop uses the same category offsets as
                // the padding pass, so list index and minute stay aligned. It adds nothing when
                // type is at most count.
                type = type >= periodCount ? periodCount : type;
                int tempCount2 = count;
                int tempType2 = type;
                if (category == 1) {
                    tempCount2++;
                    tempType2++;
                }

                for (int j = tempCount2; j < tempType2; j++) { // 再填第二场节的点
                    Date datenew = new Date();
                    datenew.setTime(s2Date.getTime() + (j - count) * 1000 * 60);
                    String strDate = strDateTemp + formatHhMm(datenew);

                    tempItem = new OHLCItem();
                    tempItem.closePrice = item.srcPreClosePrice;
                    tempItem.datetime = strDate;
                    tempItem.tradeVolume = "0";
                    tempItem.none = item.srcPreClosePrice;
                    tempItem.fpAmount = item.iopv2 == null ? null : ""
                            + (Math.round(FormatUtility
                            .formatStringToDouble(item.iopv2)
                            * Math.pow(10, priceFigure)));
                    tempItem.fpVolume = symbolforpointnums;

                    cw.ohlcItems.add(tempItem);
                }
            }
        } catch (ParseException e) {
            L.printStackTrace(e);
        }
    }

    /**
     * Writes the quote's trade date into cw.dateList when it is not already there. The date is the
     * first eight characters of item.datetime, else of cw.symbol. It goes into the slot whose
     * index equals the number of non-empty entries, and only if that index is inside the list, so
     * a full list is not changed. With [d1, d2, "", ""] and a new date d3, index 2 receives d3.
     * Any exception is logged and swallowed.
     */
    public static void updateTradeDates(QuoteItem item, ChartResponse cw){
        try {
            String datetime = "";
            if (item!=null&&item.datetime!=null&&item.datetime.length()>=8) {
                datetime = item.datetime.substring(0, 8);
            } else if (cw.symbol!=null&&cw.symbol.length()>=8) {
                datetime = cw.symbol.substring(0, 8);
            }

            if(!cw.dateList.contains(datetime)){
                int tempInt = 0;
                int tempCount = cw.dateList.size();
                for (int i = 0; i < tempCount; i++) {
                    if(!TextUtils.isEmpty(cw.dateList.get(i))){
                        tempInt++;
                    }
                }
                if(tempInt < tempCount){
                    cw.dateList.set(tempInt, datetime);
                }

            }

            // fillTimeZones runs even when the date was already present, so the session map is
            // rebuilt on every call.
            fillTimeZones(item.market,item.subtype,cw,cw.dateList);
        } catch (Exception exc) {
            L.printStackTrace(exc);
        }
    }

    /**
     * @MethodName normalizeCloseTime
     * @Description
     * 收盘时间超过24点时换算为次日的时间.
     * @Params [timeZone]
     * @Return void
     **/
    static void normalizeCloseTime(TimeZone timeZone) {
        // A close hour of 24 or more on the open's date becomes a clock time on the next day: a
        // close HHmm of 2530 becomes 0130, and the close date is advanced by
        // FormatUtility.addOneDay. For any same-date session, close HHmm is then set and close
        // time is cut to the eight-character date alone. Sessions whose open and close dates
        // already differ are not changed.
        String openTime = timeZone.getOpenTime();
        String closeTime = timeZone.getCloseTime();
        String openTimeDate = openTime.substring(0, 8);
        String closeTimeDate = closeTime.substring(0, 8);
        String end = closeTime.length() <= 8 ? "0000" : closeTime.substring(8, closeTime.length());
        String e1 = end.substring(0, 2);
        String e2 = end.substring(2, 4);
        if (openTimeDate.equals(closeTimeDate)) {
            if(FormatUtility.formatStringToInt(e1)>=24){
                int ee1 = FormatUtility.formatStringToInt(e1);
                e1 = ""+(ee1-24);
                if(e1.length()==1){
                    e1 = "0"+e1;
                }else if(TextUtils.isEmpty(e1)){
                    e1 = "00";
                }
                closeTimeDate = FormatUtility.addOneDay(closeTimeDate);
            }
            timeZone.setCloseHhMm(e1 + e2);
            timeZone.setCloseTime(closeTimeDate);
        }
    }

    /**
     * 按照交易日计算分时、五日的图表点数
     * @param cw
     * @param chartType
     */
    public static void calcChartCount(ChartResponse cw, String chartType){

        // Adds the expected point count over the dates in cw.tradeTimeZones to cw.periodType,
        // which is increased, not reset. Each date contributes the minutes of all its sessions
        // plus one: 0930-1130 and 1300-1500 give 240 + 1 = 241.
        if(cw.tradeTimeZones!=null){
            // count has five slots for five-day charts and by default, and one slot for one-day
            // charts. It only feeds periodType.
            int[] count = new int[5];

            if("ChartTypeFiveDay".equals(chartType)){//五日
                count = new int[5];
            }else if("ChartTypeOneDay".equals(chartType)){ //分时
                count = new int[1];
            }

            int i = 0;
            // The entries come from a HashMap, so dates are visited in no fixed order. The order
            // only decides which date's total pads the unused slots.
            for (Map.Entry<String, List<TimeZone>> entry : cw.tradeTimeZones.entrySet()) {
                List<TimeZone> zones = entry.getValue();
                int sum = 0;
                if (zones != null && !zones.isEmpty()) {
                    for (TimeZone t : zones) {
                        sum += minutesBetween(t.getOpenTime(), t.getCloseTime());
                    }
                }
                count[i] =  (sum + 1);
                cw.periodType += count[i];
                i++;
                // The log line reads cw.ohlcItems, which may be null, so it is wrapped to keep the
                // loop going.
                try {
                    L.i("ExchangeParser", "parserChart= " + sum + " " + cw.tradeTimeZones.size() + " " + cw.ohlcItems.size());
                } catch (Exception e) {
                    L.printStackTrace(e);
                }
            }

            // 后面不够的值,用前面一个有值的填充上
            if (i > 0) {
                // Each unused slot copies the last computed total and adds it again, so three
                // dates of 241 in a five-day chart give 3*241 + 2*241 = 1205. When k equals i the
                // slot has just been set, so count[i] already holds that value.
                for (int k = i; k < count.length; k++) {
                    count[k] = count[i - 1];
                    cw.periodType += count[i];
                }
            }

            // Close times are normalized only after counting, because normalizeCloseTime cuts the
            // close time to its date, which minutesBetween would read as 0000.
            for (Map.Entry<String, List<TimeZone>> entry : cw.tradeTimeZones.entrySet()) {
                List<TimeZone> zones = entry.getValue();
                if (zones != null && !zones.isEmpty()) {
                    for (TimeZone t : zones) {
                        normalizeCloseTime(t);
                    }
                }
            }
        }
    }

    /**
     * 填充交易日的时间节
     * @param cw
     * @param dateList
     */
    private static void fillTimeZones(String m2, String sub, ChartResponse cw, ArrayList<String> dateList) {
        // Looks up the session table for market plus subtype, falling back to the bare market.
        // Each non-empty date maps to two TimeZone entries, one per table row. Without a table the
        // existing map is kept.
        String market = m2+(TextUtils.isEmpty(sub) ? "" : sub);
        MarketInfoItem marketInfoItem = MarketInfo.get(market);
        MarketInfoItem itemLvl2 = null;
        if (marketInfoItem == null || marketInfoItem.timezone == null) {
            itemLvl2 = MarketInfo.get(m2);
        } else {
            itemLvl2 = marketInfoItem;
        }
        if (itemLvl2 == null || itemLvl2.timezone == null) {
            // 参数错误,暂时不做处理
            return;
        }
        String[][] timezones = itemLvl2.timezone;
        try {

            // The map is replaced on each call. HHmm is set, and the full open and close
            // times are the date followed by HHmm.
            cw.tradeTimeZones = new HashMap<>();
            // A date shorter than eight characters throws. The exception is logged, and the map
            // keeps the dates added before it.
            for (String date : dateList) {
                if (!TextUtils.isEmpty(date)) {
                    List<TimeZone> tmpList = new ArrayList<TimeZone>();
                    TimeZone timeZoneTmp = new TimeZone();
                    timeZoneTmp.setOpenHhMm(timezones[0][0]);
                    timeZoneTmp.setCloseHhMm(timezones[0][1]);
                    timeZoneTmp.setOpenTime(date.substring(0, 8) + timezones[0][0]);
                    timeZoneTmp.setCloseTime(date.substring(0, 8) + timezones[0][1]);
                    tmpList.add(timeZoneTmp);
                    timeZoneTmp = new TimeZone();
                    timeZoneTmp.setOpenHhMm(timezones[1][0]);
                    timeZoneTmp.setCloseHhMm(timezones[1][1]);
                    timeZoneTmp.setOpenTime(date.substring(0, 8) + timezones[1][0]);
                    timeZoneTmp.setCloseTime(date.substring(0, 8) + timezones[1][1]);
                    tmpList.add(timeZoneTmp);
                    cw.tradeTimeZones.put(date, tmpList);
                }

            }
        } catch (Exception exc) {
            L.printStackTrace(exc);
        }
    }

    /***
     * 计算图表最大最小值,返回昨收价.
     * @param item
     * @param cw
     * @return
     */
    public static float updateMaxMin(QuoteItem item, ChartResponse cw){
        // The previous close is item.srcPreClosePrice or, with no item, the none field of the last
        // point. A value FormatUtility.couldNum rejects becomes 0. cw must not be null, since it
        // is dereferenced below in every case.
        String none = null;
        if(item == null){
            if(cw != null && cw.ohlcItems != null && !cw.ohlcItems.isEmpty()){
                try{
                    none = cw.ohlcItems.get(cw.ohlcItems.size()-1).none;
                }catch (Exception e){
                    L.printStackTrace(e);
                    none = null;
                }
            }
        }else{
            none = item.srcPreClosePrice;
        }
        float maxFix;
        if (FormatUtility.couldNum(none)) {
            maxFix = FormatUtility.formatStringToFloat(none);
        } else {
            maxFix = 0;
        }
        // caculateMaxMin gets the points and the previous close. Element 0 becomes the maximum,
        // element 1 the minimum and element 3 the close value, while openValue is the previous
        // close itself. The returned value lets the fill methods stop when it is 0.
        float[] tamp_max_min =
                ChartCalculationUtil.caculateMaxMin(cw.ohlcItems, maxFix);
        cw.maxValue = tamp_max_min[0];
        cw.minValue = tamp_max_min[1];
        cw.openValue = maxFix;
        cw.closeValue = tamp_max_min[3];
        return maxFix;
    }

    /**
     * 按交易日列表填充五日图表数据(QuoteItem)
     * @param item
     * @param category
     * @param cw
     */
    public static void fillChartSeries(QuoteItem item, int category, ChartResponse cw) {
        // Lays out cw.ohlcItems as consecutive blocks of periodCount points, one block per
        // non-empty date in cw.dateList, with the last block cut at the current minute. Each block
        // is filled as in fillChartData: an open-minute point, the first session, the merge of the
        // post-close minute, then the second session with the same category offsets.
        String symbol;
        int priceFigure = FormatUtility.getSuffixRetainLen2(item.market, item.subtype);
        if (item.preIopv2 == null) {
            symbol = null;
        } else {
            symbol = "" + (Math.round(FormatUtility.formatStringToDouble(item.preIopv2) * Math.pow(10, priceFigure)));
        }
        String symbolforpointnums = symbol;
        ArrayList<String> dateList = cw.dateList;
        String serverDatetime = cw.symbol;

        // Unlike fillChartData, bounds are computed and the zero check made before the session
        // table is looked up. A missing table therefore still leaves max, min, open and close
        // updated.
        float maxFix = updateMaxMin(item, cw);
        if(maxFix == 0) return;

        int type = 0;
        MarketInfoItem marketInfoItem = MarketInfo.get(item.market + item.subtype);
        MarketInfoItem itemLvl2;
        if (marketInfoItem == null || marketInfoItem.timezone == null) {
            itemLvl2 = MarketInfo.get(item.market);
        } else {
            itemLvl2 = marketInfoItem;
        }
        if (itemLvl2 == null || itemLvl2.timezone == null) {
            // 参数错误,暂时不做处理
            return;
        }

        String[][] timezones = itemLvl2.timezone;
        String s1 = insertAt(timezones[0][0], ":", 2);
        String e1 = insertAt(timezones[0][1], ":", 2);
        String s2 = insertAt(timezones[1][0], ":", 2);
        String e2 = insertAt(timezones[1][1], ":", 2);
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        try {
            Date s1Date = format.parse(s1);
            Date e1Date = format.parse(e1);
            Date s2Date = format.parse(s2);
            Date e2Date = format.parse(e2);
            int count = (int) (e1Date.getTime() - s1Date.getTime()) / 1000 / 60 + 1;
            int count2 = (int) (e2Date.getTime() - s2Date.getTime()) / 1000 / 60;
            if (category == 2) {
                count2 += 1;
            }
            int periodCount = count + count2;
            // periodType is always five full days, e.g. 5 * 241 = 1205, whatever the number of
            // dates.
            cw.periodType = periodCount * 5;
            Date now = new Date();
            Date nowTime = format.parse(format.format(now));
            try {
                if (serverDatetime != null && serverDatetime.length() > 12) {
                    String nowTimeText = insertAt(FormatUtility.formatToChartTime(serverDatetime), ":", 2);
                    nowTime = parseHhMm(nowTimeText);
                } else if (item.datetime != null && item.datetime.length() > 12) {
                    String nowTimeText = insertAt(
                            FormatUtility.formatToChartTime(item.datetime), ":",
                            2);
                    nowTime = parseHhMm(nowTimeText);
                } else if (cw.ohlcItems != null && cw.ohlcItems.size() > 0) {
                    String nowTimeText = insertAt(
                            FormatUtility
                                    .formatToChartTime(cw.ohlcItems
                                            .get(cw.ohlcItems.size() - 1).datetime),
                            ":", 2);
                    nowTime = parseHhMm(nowTimeText);
                }
            } catch (Exception e) {
                L.printStackTrace(e);
            }
            // symSize counts the non-empty dates, and initSymbol ends as the last of them. The
            // eight-space default keeps substring(0, 8) valid when there are none. Entries must
            // not be null.
            String initSymbol = "        ";
            int symSize = 0;
            if (dateList != null) {
                for (int i = 0; i < dateList.size(); i++) {
                    if (!dateList.get(i).equals("")) {
                        symSize++;
                        initSymbol = dateList.get(i);
                    }
                }
            }
            // type starts with a full block for each date before the last one. It gets one more
            // block when the quote's datetime falls on a different date than the last listed one.
            // With three dates, the quote on the third, a 09:30 open and 10:00 now, type is 2 *
            // 241 + 31 = 513. Before the open nothing is added for the current day.
            type = symSize<=0 ? 0 : (symSize - 1) * periodCount;
            if (item.datetime != null && !(item.datetime.startsWith(initSymbol.substring(0, 8))) && symSize > 0) {
                type += periodCount;
            }
            if (nowTime.getTime() - s1Date.getTime() >= 0 && nowTime.getTime() - e1Date.getTime() < 0) {
                type += (int) ((nowTime.getTime() - s1Date.getTime()) / 1000 / 60) + 1;
            } else if (nowTime.getTime() - e1Date.getTime() >= 0 && nowTime.getTime() - s2Date.getTime() < 0) {
                type += count;
            } else if (nowTime.getTime() - s2Date.getTime() >= 0 && nowTime.getTime() - e2Date.getTime() < 0) {
                type += (int) (count + (nowTime.getTime() - s2Date.getTime()) / 1000 / 60);
                if(category == 2){
                    type += 1;
                }
            } else if (nowTime.getTime() - e2Date.getTime() >= 0) {
                type += periodCount;
            }
            OHLCItem tempItem = null;
            OHLCItem item3 = null;
            //未收到资料,根据场节资料填点,初始化资讯点
            if (cw.ohlcItems == null || cw.ohlcItems.size() <= 0) {
                // With no points, only the current day's block is built, as in fillChartData. Its
                // date is written to dateList slot 0, so dateList needs at least one slot.
                cw.ohlcItems = new CopyOnWriteArrayList<OHLCItem>();
                SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
                String strDateTemp = df.format(now);
                if (serverDatetime == null) {
                    if (item.datetime != null) {
                        strDateTemp = item.datetime.substring(0, 8);
                    }
                } else {
                    strDateTemp = serverDatetime.substring(0, 8);
                }
                int tempType = type >= count ? count : type;
                for (int i = 0; i < tempType; i++) {
                    Date datenew = new Date();
                    datenew.setTime(s1Date.getTime() + i * 1000 * 60);
                    String strDate = strDateTemp + formatHhMm(datenew);
                    tempItem = new OHLCItem();
                    tempItem.closePrice = item.srcPreClosePrice;
                    tempItem.datetime = strDate;
                    tempItem.tradeVolume = "0";
                    tempItem.none = item.srcPreClosePrice;
                    tempItem.fpAmount = item.iopv2 == null ? null : "" + (Math.round(FormatUtility
                            .formatStringToDouble(item.iopv2) * Math.pow(10,priceFigure)));
                    tempItem.fpVolume = symbol;
                    cw.ohlcItems.add(tempItem);
                }
                type = type >= periodCount ? periodCount : type;
                int tempCount2 = count;
                int tempType2 = type;
                if (category == 1) {
                    tempCount2++;
                    tempType2++;
                }

                for (int j = tempCount2; j < tempType2; j++) {
                    Date datenew = new Date();
                    datenew.setTime(s2Date.getTime() + (j - count) * 1000 * 60);
                    String strDate = strDateTemp + formatHhMm(datenew);

                    tempItem = new OHLCItem();
                    tempItem.closePrice = item.srcPreClosePrice;
                    tempItem.datetime = strDate;
                    tempItem.tradeVolume = "0";
                    tempItem.none = item.srcPreClosePrice;
                    tempItem.fpAmount = item.iopv2 == null ? null : "" + (Math.round(FormatUtility
                            .formatStringToDouble(item.iopv2) * Math.pow(10,priceFigure)));
                    tempItem.fpVolume = symbol;

                    cw.ohlcItems.add(tempItem);
                }
                dateList.set(0, strDateTemp);
            } else {
                // With enough points, the list is trimmed to type and the method returns without
                // inserting anything.
                if (cw.ohlcItems.size() >= type) {// 去除多余的点
                    if (cw.ohlcItems.size() > type) {
                        while (cw.ohlcItems.size() > type) {
                            cw.ohlcItems.remove(cw.ohlcItems.size() - 1);
                        }
                    }
                    return;
                } else { // 按交易日逐日补齐缺少的点
                    // Each listed date k is padded within its own block, starting at countcur = k
                    // * periodCount, so with 241 points per day, day 1 starts at index 241. The
                    // loop stops at the first empty date.
                    int countcur = 0;
                    String strDateTemp;
                    for (int k = 0; k < dateList.size(); k++) {
                        if(dateList.get(k).equals("")) break;
                        countcur = k * periodCount;

                        strDateTemp = dateList.get(k).substring(0, 8);
                        // 首日的点一定存在,之后各日的点可能越界
                        OHLCItem item1 = null;
                        try{
                            item1 = cw.ohlcItems.get(countcur);
                        }catch (ArrayIndexOutOfBoundsException e){
                        }
                        // A block whose first point is missing or not at the open minute gets an
                        // open-minute point at countcur. It is priced from extraInfoMap for that
                        // date or the previous close, with fpVolume from infoMap or the scaled
                        // preIopv2.
                        if((k > 0 && item1 == null) || !item1.datetime.substring(8,item1.datetime.length()).equals(s1.replace(":",""))){
                            // 补开盘时间点
                            item1 = new OHLCItem();
                            item1.datetime = strDateTemp + s1.replace(":", "");
                            item1.none = cw.extraInfoMap != null &&  !TextUtils.isEmpty(cw.extraInfoMap.get(item1.datetime.substring(0,8)))
                                    ? cw.extraInfoMap.get(item1.datetime.substring(0,8)) : "" + maxFix;
                            item1.closePrice = item1.none;
                            item1.tradeVolume = "0";
                            item1.fpVolume = cw.infoMap != null && !TextUtils.isEmpty(cw.infoMap.get(item1.datetime.substring(0, 8)))
                                    ? cw.infoMap.get(item1.datetime.substring(0, 8)) : symbolforpointnums;
                            if (cw.ohlcItems.size() < type) {
                                cw.ohlcItems.add(countcur,item1);
                            }
                        }
                        // i walks the slots after the open point, while tempcount is the cursor
                        // into existing points, kept within the last index.
                        int i = countcur + 1;
                        int tempcount = i >= cw.ohlcItems.size() ? i - 1 : i;
                        int tempType = countcur + count;
                        int remain = type - countcur;
                        int lastDay = symSize - 1;
                        // remain is how many points are still expected from this block on. On the
                        // last date the first-session pass stops there when the current time is
                        // inside the first session: remain 31 stops at countcur + 31.
                        int firstEnd = k == lastDay && remain < count ? remain + countcur : tempType;
                        for (; i < firstEnd; i++) {//补第一场节还没接收到的资料
                            Date tempDate = new Date();
                            tempDate.setTime(s1Date.getTime() + (i - countcur) * 1000 * 60);
                            String strDate = dateList.get(k).substring(0, 8)+ formatHhMm(tempDate);
                            tempItem = cw.ohlcItems.get(tempcount);
                            if (tempItem == null) {
                                L.e("走势线数据异常");
                                break;
                            }
                            if (!tempItem.datetime.equals(strDate)) {
                                if (i <= tempcount || tempcount != cw.ohlcItems.size() - 1) {
                                    tempItem = cw.ohlcItems.get(tempcount - 1);
                                }
                                item3 = new OHLCItem();
                                item3.averagePrice = tempItem.averagePrice;
                                item3.closePrice = tempItem.closePrice;
                                item3.datetime = strDate;
                                item3.tradeVolume = "0";
                                item3.none = tempItem.none;
                                item3.fpAmount = tempItem.fpAmount;
                                item3.fpVolume = tempItem.fpVolume;
                                if (cw.ohlcItems.size() < type) {
                                    cw.ohlcItems.add(i, item3);
                                }
                            }
                            tempcount++;
                            if (tempcount >= cw.ohlcItems.size()) {
                                tempcount--;
                            }
                        }

                        // tempEnd is the block's end, cut to countcur + remain on the last date
                        // when the day is not over.
                        int tempEnd = countcur + periodCount;
                        if (k == lastDay && remain < periodCount) {
                            tempEnd = remain + countcur;
                        }

                        // Once the block reaches the second session, a point one minute after
                        // either close is merged into slot tempType - 1, the block's first-session
                        // close. Volumes are summed and the merged point is removed.
                        if (tempType < tempEnd) {//收盘后一分钟的点并入收盘点
                            tempItem = cw.ohlcItems.get(tempcount);
                            String r = tempItem.datetime;
                            Date datenew = new Date();
                            datenew.setTime(e1Date.getTime() + 1000 * 60);
                            Date datenew2 = new Date();
                            datenew2.setTime(e2Date.getTime() + 1000 * 60);
                            if (r.endsWith(formatHhMm(datenew)) || r.endsWith(formatHhMm(datenew2))) {
                                cw.ohlcItems.get(tempType-1).averagePrice = tempItem.averagePrice;
                                cw.ohlcItems.get(tempType-1).closePrice = tempItem.closePrice;
                                cw.ohlcItems.get(tempType-1).tradeVolume = ""
                                        + (FormatUtility.formatStringToInt(cw.ohlcItems.get(tempType-1).tradeVolume) + FormatUtility.formatStringToInt(tempItem.tradeVolume));
                                cw.ohlcItems.get(tempType-1).none = tempItem.none;
                                cw.ohlcItems.get(tempType-1).fpAmount = tempItem.fpAmount;
                                cw.ohlcItems.get(tempType-1).fpVolume = tempItem.fpVolume;
                                cw.ohlcItems.remove(tempItem);
                                if (tempcount >= cw.ohlcItems.size()) {
                                    tempcount--;
                                }
                            }
                        }

                        // Category 1 shifts both bounds and inserts at j - 1, so slot countcur +
                        // count holds the minute after the second open. Category 2 inserts at j,
                        // so that slot holds the second open itself.
                        if (category == 1) {
                            tempType++;
                            tempEnd++;
                        }

                        for (int j = tempType; j < tempEnd; j++) { //补第二场节时间点的资料
                            Date tempDate = new Date();
                            tempDate.setTime(s2Date.getTime() + (j - countcur - count) * 1000 * 60);
                            String strDate = dateList.get(k).substring(0, 8)+ formatHhMm(tempDate);
                            tempItem = cw.ohlcItems.get(tempcount);
                            if (tempItem == null) {
                                L.e("走势线数据异常");
                                break;
                            }
                            if (!tempItem.datetime.equals(strDate)) {
                                if (j <= tempcount || tempcount != cw.ohlcItems.size() - 1) {
                                    // For category 1, when the cursor is held at the last point,
                                    // that point is still copied unless it lies more than 60
                                    // seconds after the point before it. In that case the earlier
                                    // point is copied instead, and a parse failure keeps the last
                                    // point.
                                    tempItem = cw.ohlcItems.get(tempcount - 1);
                                } else if (category == 1) {
                                    // 与前一个点相隔超过一分钟时取前一个点
                                    try {
                                        SimpleDateFormat minuteFormat = new SimpleDateFormat("yyyyMMddHHmm");
                                        int prevIndex = tempcount - 1;
                                        long prevSeconds = minuteFormat.parse(cw.ohlcItems.get(prevIndex).datetime).getTime() / 1000L;
                                        if (minuteFormat.parse(tempItem.datetime).getTime() / 1000L - prevSeconds > 60L) {
                                            tempItem = cw.ohlcItems.get(prevIndex);
                                        }
                                    } catch (Exception e) {
                                        L.printStackTrace(e);
                                    }
                                }
                                item3 = new OHLCItem();
                                item3.averagePrice = tempItem.averagePrice;
                                item3.closePrice = tempItem.closePrice;
                                item3.datetime = strDate;
                                item3.tradeVolume = "0";
                                item3.none = tempItem.none;
                                item3.fpAmount = tempItem.fpAmount;
                                item3.fpVolume = tempItem.fpVolume;

                                if (cw.ohlcItems.size() <= type) {
                                    if (category == 2) {
                                        cw.ohlcItems.add(j, item3);
                                    } else if (category == 1) {
                                        cw.ohlcItems.add(j - 1, item3);
                                    }
                                }
                            }
                            tempcount++;
                            if (tempcount >= cw.ohlcItems.size()) {
                                tempcount--;
                            }
                        }
                    }
                }
            }
        }catch (ParseException e) {
            L.printStackTrace(e);
        }
    }


}
