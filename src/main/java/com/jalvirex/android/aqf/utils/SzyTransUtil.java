/*
 * Converts market codes, security type codes, sort keys, plate types and adjustment types between
 * two numbering schemes, and turns a QuoteItem, plus an OptionalBean for identity fields, into the
 * string maps and positional JSON arrays its callers read. Every member is static, and the only
 * fields are the status-text and plate-name constants, so calls share no mutable state.
 * getPankouFieldData and getFieldData apply the same id-to-value mapping, and both rely on
 * isEmptyAsString for the 0 fallback, transSuspend for the suspension flag and transSzyDateToSd
 * for timestamps. getTradeBSQuoteDetail fills up to 41 slots, with the order book in slots 6 to
 * 25. getTradeSearchListData reads the transfer type and gzfc values, which carry what transBjType
 * wrote if it ran on the bean earlier.
 */
package com.jalvirex.android.aqf.utils;

import android.text.TextUtils;

import com.drateto.core.QuoteItem;
import com.jalvirex.android.aqf.bean.DealDetailsBean;
import com.jalvirex.android.aqf.bean.OptionalBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class SzyTransUtil {

    /**
     * Status texts returned by showABPanState; the not-open text is the fallback for any status it
     * does not list.
     */
    private static final String DIDNOTOPEN = "未开盘";
    private static final String TRANSACTIONS = "交易中";
    private static final String CLOSED = "已收盘";
    private static final String CLOSEDATNOON = "午间休市";


    /**
     * 根据市场代码及证券类型转换速盈模式的证券类型
     */
    public static int transSZStockType(String mCode, String stockType) {
        // An empty or null stockType returns 9 before the market is checked, so even an hh or hz
        // market gives 9 here rather than 99 or 98.
        if (TextUtils.isEmpty(stockType))
            return 9;
        int type;
        // mCode is compared exactly and in lower case, so SH or Sh falls through to the final else
        // and yields 9.
        if ("sh".equals(mCode)) {
            // 上海市场
            switch (stockType) {
                case "1001": type = 9; break;
                case "1002": type = 10; break;
                // Several codes share one result: 1100, 1110, 1131, 1132 and 1133 all give 11
                // under sh, so the mapping cannot be reversed.
                case "1100": type = 11; break;
                case "1110": type = 11; break;
                case "1120": type = 20; break;
                case "1131": type = 11; break;
                case "1132": type = 11; break;
                case "1133": type = 11; break;
                case "1140": type = 12; break;
                case "1300": type = 14; break;
                case "1311": type = 24; break;
                case "1313": type = 25; break;
                case "1400": type = 15; break;
                case "3002": type = 61; break;
                // Unknown codes under sh give 9, the same value as 1001, so the two cannot be told
                // apart from the result.
                default: type = 9;
            }
        } else if ("sz".equals(mCode)) {
            // 深圳市场
            switch (stockType) {
                // Under sz the same input codes map to other values; for example ("sz", "1120")
                // gives 3 while ("sh", "1120") gives 20.
                case "1001": type = 0; break;
                case "1002": type = 1; break;
                case "1003": type = 2; break;
                case "1004": type = 18; break;
                case "1100": type = 19; break;
                case "1110": type = 19; break;
                case "1120": type = 3; break;
                case "1131": type = 19; break;
                case "1132": type = 19; break;
                case "1140": type = 4; break;
                case "1300": type = 6; break;
                case "1311": type = 21; break;
                case "1313": type = 21; break;
                case "1400": type = 7; break;
                // Unknown codes under sz fall back to 0, which matches 1001, unlike the sh
                // fallback of 9.
                default: type = 0;
            }
        } else if ("hh".equals(mCode)) {
            // For hh and hz the stockType value is not looked at, so any non-empty value gives 99
            // or 98.
            type = 99;
        } else if ("hz".equals(mCode)) {
            type = 98;
        } else {
            // Any other market, including upper-case codes such as SZ, gives 9.
            type = 9;
        }
        return type;
    }

    /**
     * 根据 stock_type 判断港股证券类型
     */
    public static int transHkStockType(String stockType) {
        // Only exact HK-prefixed codes match; a plain 1300 without the prefix, or lower-case
        // hk1300, gives the fallback 102, the same as empty input.
        if (TextUtils.isEmpty(stockType)) {
            return 102;
        }
        switch (stockType) {
            case "HK1300": return 100;
            case "HK1100": return 103;
            case "HK1500": return 105;
            case "HK1400": return 106;
            case "HK1004": return 104;
            default:return 102;
        }
    }

    /**
     * 根据市场代码转换市场标识
     */
    public static String transSZMarket(String mCode) {
        // Empty or null input gives SZ.
        if (TextUtils.isEmpty(mCode))
            return "SZ";
        // The upper-cased copy is made before the switch, but the switch tests the original mCode,
        // so matching is case-sensitive: bj gives SZ while BJ gives BJ.
        String replace = mCode.toUpperCase();
        switch (mCode) {
            // 北交所
            case "bj": mCode = "SZ"; break;
            case "hh": mCode = "HK"; break;
            case "hz": mCode = "SK"; break;
            // Any other code is returned upper-cased, so sh becomes SH.
            default: mCode = replace;
        }
        return mCode;
    }

    /**
     * 市场转换
     */
    public static String transMarketToSzy(String szyType, String key) {
        // The empty check on key runs first, so an empty key gives an empty string even when
        // szyType would otherwise force bj or hk.
        if (TextUtils.isEmpty(key))
            return "";
        // isThird is tested before isGGT, so bj wins if both would hold; in both cases the
        // incoming key value is ignored.
        if (StockTypeUtils.isThird(szyType)) {
            key = "bj";
        } else if (StockTypeUtils.isGGT(szyType)) {
            key = "hk";
        } else {
            key = key.toLowerCase();
        }
        return key;
    }

    /**
     * 转换北交所类型
     */
    public static void transBjType(OptionalBean stockBean, String type, String code) {
        // Code 1400 sets 42 and returns without reading type at all.
        if ("1400".equals(code)) {
            stockBean.setType(42);
        } else {
            // 35 is the default for every other code and is only replaced when type holds a
            // comma-separated list with a 1001 or 1002 entry.
            stockBean.setType(35);
            // A type with no comma is not split, so a lone 1001 leaves the type at 35 and sets
            // neither gzfc nor the transfer type.
            if (type.contains(",")) {
                String[] sp = type.split(",");
                // Parts are applied left to right, and later parts overwrite earlier ones of the
                // same kind: 1001,1002 ends at 39, and 1001,1005,1008 gives type 40, gzfc 2 and
                // transfer type M. Unknown parts are skipped.
                for (String s : sp) {
                    switch (s) {
                        case "1001":
                            stockBean.setType(40);
                            break;
                        case "1002":
                            stockBean.setType(39);
                            break;
                        case "1005":
                            stockBean.setGzfc("2");
                            break;
                        case "1006":
                            stockBean.setGzfc("1");
                            break;
                        case "1007":
                            stockBean.setTransferType("C");
                            break;
                        case "1008":
                            stockBean.setTransferType("M");
                            break;
                    }
                }
            }
        }
    }

    /**
     * 判断是否停牌
     * @param suspend 停牌状态
     */
    public static int transSuspend(String suspend) {
        // Null or empty status gives 2, the same as an unknown leading character.
        if (TextUtils.isEmpty(suspend))
            return 2;
        int tag;
        // Only the first character is read, so 10 and 1x both give 1 and any value starting with 3
        // gives 0; the result is always 0, 1 or 2.
        switch (suspend.substring(0, 1)) {
            case "1":
            case "2":
                tag = 1;
                break;
            case "3":
                tag = 0;
                break;
            default:
                tag = 2;
                break;
        }
        return tag;
    }

    /**
     * 判断是否为空 返回 true 为空
     */
    public static boolean isEmptyAsString(String value) {
        // The single character 一 counts as blank, as do null and empty; the field builders use
        // this to put 0 in its place.
        if (TextUtils.isEmpty(value) || "一".equals(value))
            return true;
        return false;
    }

    /**
     * Expects exactly 12 characters and joins characters 8-9 and 10-11 with a colon, so a value
     * ending in 0930 gives 09:30. Any other length gives an empty string.
     */
    public static String transSzyDateStyleOne(String data) {
        if (TextUtils.isEmpty(data) || data.length() != 12)
            return "";
        return data.substring(8, 10) + ":" + data.substring(10, 12);
    }

    /**
     * Uses the same 12-character rule and returns the first eight characters; an 8- or
     * 14-character input gives an empty string.
     */
    public static String transSzyDateStyleTwo(String data) {
        if (TextUtils.isEmpty(data) || data.length() != 12)
            return "";
        return data.substring(0, 8);
    }

    //Trade_sw1（行业）；Area（地域）；Notion（概念）
    public static final String SZY_HY_PLATE = "Trade_sw1";
    public static final String SZY_GN_PLATE = "Notion";
    public static final String SZY_DY_PLATE = "Area";
    /**
     * Maps the three plate names to 1, 2 and 3; an empty or unknown name gives 1, the same as
     * Trade_sw1. transPlateTypeToSzy maps these numbers back.
     */
    public static int transSzyPlateType(String plateType) {
        if (TextUtils.isEmpty(plateType))
            return 1;
        int type;
        switch (plateType) {
            case SZY_HY_PLATE: type = 1; break;
            case SZY_GN_PLATE: type = 2; break;
            case SZY_DY_PLATE: type = 3; break;
            default: type = 1;
        }
        return type;
    }

    /**
     * 时间转换 yyyyMMddHHmmss => yyyy-MM-dd HH:mm:ss
     */
    public static String transSzyDateToSd(String str) {
        // Empty or null input gives an empty string without parsing.
        if (TextUtils.isEmpty(str))
            return "";

        // Both formats are local to the call, so no SimpleDateFormat instance is shared between
        // threads.
        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String format = "";
        try {
            // Input that cannot be parsed leaves format as an empty string, so callers get an
            // empty string for bad input instead of an exception.
            format = outputFormat.format(inputFormat.parse(str));
        } catch (ParseException e) {
        }
        return format;
    }

    /**
     * 获取盘口处字段
     */
    public static Map<String, String> getPankouFieldData(List<Integer> nameList, int category, QuoteItem quoteItem) {
        // name is reset for each id, so an id the switch does not handle is stored with an empty
        // string.
        String name = "";
        Map<String, String> result = new HashMap<>();
        // Null nameList or quoteItem gives an empty map.
        if (nameList == null || quoteItem == null)
            return result;
        for (int i = 0; i < nameList.size(); i++) {
            name = "";
            // Each id selects one quote field, and most blank values are replaced by 0 through
            // isEmptyAsString.
            switch (nameList.get(i)) {
                case 1: {
                    // 按涨跌标志决定正负
                    String upDownFlag = quoteItem.changeSign;
                    String changePercent = quoteItem.changeRate;
                    // The raw percent is divided by 100, and a changeSign of "-" or "/" makes the result
                    // negative. For example, a changeRate of "2.5" with a changeSign of "-" gives "-0.025". A
                    // non-numeric changeRate throws NumberFormatException, which is not caught in this
                    // method.
                    if ("-".equals(upDownFlag) || "/".equals(upDownFlag)) {
                        name = isEmptyAsString(changePercent) ? "0" : (-Double.parseDouble(changePercent) / 100) + "";
                    } else {
                        name = isEmptyAsString(changePercent) ? "0" : (Double.parseDouble(changePercent) / 100) + "";
                    }
                    break;
                }
                case 2:
                    name = isEmptyAsString(quoteItem.lastPriceFormatted) ? "0" : quoteItem.lastPriceFormatted;
                    break;
                case 3:
                    name = isEmptyAsString(quoteItem.changeFormatted) ? "0" : quoteItem.changeFormatted;
                    break;
                case 6:
                    name = isEmptyAsString(quoteItem.volume) ? "0" : quoteItem.volume;
                    break;
                case 8:
                    // turnoverRate is divided by 100, so "150" becomes "1.5". A non-numeric value throws out
                    // of this method.
                    name = isEmptyAsString(quoteItem.turnoverRate) ? "0" : (Double.parseDouble(quoteItem.turnoverRate) / 100) + "";
                    break;
                case 9:
                    name = isEmptyAsString(quoteItem.openPrice) ? "0" : quoteItem.openPrice;
                    break;
                case 10:
                    name = isEmptyAsString(quoteItem.highPrice) ? "0" : quoteItem.highPrice;
                    break;
                case 11:
                    name = isEmptyAsString(quoteItem.lowPrice) ? "0" : quoteItem.lowPrice;
                    break;
                case 12:
                    name = isEmptyAsString(quoteItem.preClosePriceFormatted) ? "0" : quoteItem.preClosePriceFormatted;
                    break;
                case 13:
                    name = isEmptyAsString(quoteItem.pe) ? "0" : quoteItem.pe;
                    break;
                case 14:
                    name = isEmptyAsString(quoteItem.amount) ? "0" : quoteItem.amount;
                    break;
                case 15:
                    name = isEmptyAsString(quoteItem.volumeRatio) ? "0" : quoteItem.volumeRatio;
                    break;
                case 16:
                    // Amplitude uses the same divide-by-100 scaling as turnover, and the double is
                    // turned into a string, so 300 becomes 3.0, not 3.
                    name = isEmptyAsString(quoteItem.amplitudeRate) ? "0" : (Double.parseDouble(quoteItem.amplitudeRate) / 100) + "";
                    break;
                case 18:
                    name = isEmptyAsString(quoteItem.sellVolume) ? "0" : quoteItem.sellVolume;
                    break;
                case 19:
                    name = isEmptyAsString(quoteItem.buyVolume) ? "0" : quoteItem.buyVolume;
                    break;
                case 26:
                    // If the QuoteItem class loaded at run time has no avgPb field, the access
                    // throws NoSuchFieldError; catching it leaves an empty string for this id
                    // instead of failing the whole map.
                    try {
                        name = isEmptyAsString(quoteItem.avgPb) ? "0" : quoteItem.avgPb;
                    } catch (NoSuchFieldError e) {
                    }
                    break;
                case 27:
                    name = isEmptyAsString(quoteItem.flowValue) ? "0" : quoteItem.flowValue;
                    break;
                case 31:
                    name = isEmptyAsString(quoteItem.totalValue) ? "0" : quoteItem.totalValue;
                    break;
                case 32:
                    name = isEmptyAsString(quoteItem.netAsset) ? "0" : quoteItem.netAsset;
                    break;
                case 34:
                    // Ids 34, 35 and 36 always map to 0 without reading the quote.
                    name = "0";
                    break;
                case 35:
                    name = "0";
                    break;
                case 36:
                    name = "0";
                    break;
                case 37:
                    // Ids 37, 38, 39 and 60 copy the field without the blank check, so the map may
                    // hold null or an empty string for them.
                    name = quoteItem.extraField4;
                    break;
                case 38:
                    name = quoteItem.settlementPrice;
                    break;
                case 39:
                    name = quoteItem.volumeChange;
                    break;
                case 45:
                    name = isEmptyAsString(quoteItem.limitUpFormatted) ? "0" : quoteItem.limitUpFormatted;
                    break;
                case 46:
                    name = isEmptyAsString(quoteItem.limitDownFormatted) ? "0" : quoteItem.limitDownFormatted;
                    break;
                case 47:
                    name = isEmptyAsString(quoteItem.circulatingShares) ? "0" : quoteItem.circulatingShares;
                    break;
                case 48:
                    // 停牌
                    name = "" + transSuspend(quoteItem.status);
                    break;
                case 49:
                    name = isEmptyAsString(quoteItem.capitalization) ? "0" : quoteItem.capitalization;
                    break;
                case 50:
                    name = isEmptyAsString(quoteItem.upCount2) ? "0" : quoteItem.upCount2;
                    break;
                case 51:
                    name = isEmptyAsString(quoteItem.sameCount2) ? "0" : quoteItem.sameCount2;
                    break;
                case 52:
                    name = isEmptyAsString(quoteItem.downCount2) ? "0" : quoteItem.downCount2;
                    break;
                case 55:
                case 56:
                    //时间
                    name = transSzyDateToSd(quoteItem.datetime);
                    break;
                case 60:
                    name = quoteItem.extraField3;
                    break;
                case 73:
                    // Ids 73 and 74 are constant 0, like 34 to 36.
                    name = "0";
                    break;
                case 74:
                    name = "0";
                    break;
                case 78:
                    name = isEmptyAsString(quoteItem.cdCode) ? "0" : quoteItem.cdCode;
                    break;
                case 80:
                    name = isEmptyAsString(quoteItem.openPriceExt) ? "0" : quoteItem.openPriceExt;
                    break;
                default: break;
            }
            // The key is the id in decimal, so a repeated id overwrites its earlier entry with the
            // same value, and the map can have fewer entries than nameList.
            result.put(nameList.get(i) + "", name);
        }
        return result;
    }


    /**
     * 获取字段数据
     */
    public static JSONArray getFieldData(String[] nameList, OptionalBean optionalBean, QuoteItem quoteItem) {
        JSONArray result = new JSONArray();
        // optionalBean is not checked here; it is read only for ids 21 to 24.
        if (nameList == null || nameList.length == 0 || quoteItem == null) {
            return result;
        }
        try {
            String name;
            for (int i = 0, len = nameList.length; i < len; i++) {
                // Position i of the output matches nameList[i], and ids outside the switch leave
                // an empty string at that position, so the array length equals nameList.length
                // when no exception occurs.
                name = "";
                // Unlike the map builder, this switch matches string ids and also handles 4 and 5
                // for the buy and sell price and 21 to 24 for identity fields from optionalBean.
                switch (nameList[i]) {
                    case "22": name = optionalBean.getName(); break;
                    case "24": name = optionalBean.getCode(); break;
                    case "23": name = optionalBean.getMarket(); break;
                    // The type integer is turned into a string, so 35 becomes "35".
                    case "21": name = optionalBean.getType() + ""; break;
                    case "1": {
                        // 按涨跌标志决定正负
                        String upDownFlag = quoteItem.changeSign;
                        String changePercent = quoteItem.changeRate;
                        // The sign rule and the divide-by-100 scaling match those used for the
                        // pankou fields, so "2.5" with a changeSign of "-" gives "-0.025".
                        if ("-".equals(upDownFlag) || "/".equals(upDownFlag)) {
                            name = isEmptyAsString(changePercent) ? "0" : (-Double.parseDouble(changePercent) / 100) + "";
                        } else {
                            name = isEmptyAsString(changePercent) ? "0" : (Double.parseDouble(changePercent) / 100) + "";
                        }
                        break;
                    }
                    case "2": {
                        name = quoteItem.lastPriceFormatted;
                        // The blank check runs after the field is read, so a value of 一 is also
                        // stored as 0.
                        name = isEmptyAsString(name) ? "0" : name;
                        break;
                    }
                    case "3": {
                        name = quoteItem.changeFormatted;
                        name = isEmptyAsString(name) ? "0" : name;
                        break;
                    }
                    case "4": {
                        name = quoteItem.buyPrice;
                        name = isEmptyAsString(name) ? "0" : name;
                        break;
                    }
                    case "5": {
                        name = quoteItem.sellPrice;
                        name = isEmptyAsString(name) ? "0" : name;
                        break;
                    }
                    case "6": {
                        name = quoteItem.volume;
                        name = isEmptyAsString(name) ? "0" : name;
                        break;
                    }
                    case "8": {
                        // Turnover, and amplitude under id 16, are divided by 100. A non-numeric
                        // value throws NumberFormatException, which the JSONException handler does
                        // not catch, so it leaves this method.
                        name = isEmptyAsString(quoteItem.turnoverRate) ? "0" : (Double.parseDouble(quoteItem.turnoverRate) / 100) + "";
                        break;
                    }
                    case "9": {
                        name = quoteItem.openPrice;
                        name = isEmptyAsString(name) ? "0" : name;
                        break;
                    }
                    case "10": {
                        name = quoteItem.highPrice;
                        name = isEmptyAsString(name) ? "0" : name;
                        break;
                    }
                    case "11": {
                        name = quoteItem.lowPrice;
                        name = isEmptyAsString(name) ? "0" : name;
                        break;
                    }
                    case "12": {
                        name = quoteItem.preClosePriceFormatted;
                        name = isEmptyAsString(name) ? "0" : name;
                        break;
                    }
                    case "13": {
                        name = isEmptyAsString(quoteItem.pe) ? "0" : quoteItem.pe;
                        break;
                    }
                    case "14": {
                        name = isEmptyAsString(quoteItem.amount) ? "0" : quoteItem.amount;
                        break;
                    }
                    case "15": {
                        name = isEmptyAsString(quoteItem.volumeRatio) ? "0" : quoteItem.volumeRatio;
                        break;
                    }
                    case "16": {
                        name = isEmptyAsString(quoteItem.amplitudeRate) ? "0" : (Double.parseDouble(quoteItem.amplitudeRate) / 100) + "";
                        break;
                    }
                    case "18": {
                        name = isEmptyAsString(quoteItem.sellVolume) ? "0" : quoteItem.sellVolume;
                        break;
                    }
                    case "19": {
                        name = isEmptyAsString(quoteItem.buyVolume) ? "0" : quoteItem.buyVolume;
                        break;
                    }
                    case "26": {
                        // Guarded against NoSuchFieldError as in getPankouFieldData, leaving an
                        // empty string when avgPb is absent at run time.
                        try {
                            name = isEmptyAsString(quoteItem.avgPb) ? "0" :  quoteItem.avgPb;
                        } catch (NoSuchFieldError e) {
                        }
                        break;
                    }
                    case "27":{
                        name = isEmptyAsString(quoteItem.flowValue) ? "0" : quoteItem.flowValue;
                        break;
                    }
                    case "31":{
                        name = isEmptyAsString(quoteItem.totalValue) ? "0" : quoteItem.totalValue;
                        break;
                    }
                    case "32": {
                        name = isEmptyAsString(quoteItem.netAsset) ? "0" : quoteItem.netAsset;
                        break;
                    }
                    case "34": name = "0";  break;
                    case "35": name = "0";  break;
                    case "36": name = "0";  break;
                    // These copy the quote fields without the blank check, so their slots may be
                    // null or empty.
                    case "37": name = quoteItem.extraField4;  break;
                    case "38": name = quoteItem.settlementPrice;  break;
                    case "39": name = quoteItem.volumeChange;  break;
                    case "45": {
                        name = isEmptyAsString(quoteItem.limitUpFormatted) ? "0" : quoteItem.limitUpFormatted;
                        break;
                    }
                    case "46": {
                        name = isEmptyAsString(quoteItem.limitDownFormatted) ? "0" : quoteItem.limitDownFormatted;
                        break;
                    }

                    case "47": {
                        name = isEmptyAsString(quoteItem.circulatingShares) ? "0" : quoteItem.circulatingShares;
                        break;
                    }

                    case "48": {
                        // 停牌
                        name = "" + transSuspend(quoteItem.status);
                        break;
                    }
                    case "49": {
                        name = isEmptyAsString(quoteItem.capitalization) ? "0" : quoteItem.capitalization;
                        break;
                    }

                    case "50": {
                        name = isEmptyAsString(quoteItem.upCount2) ? "0" : quoteItem.upCount2;
                        break;
                    }

                    case "51": {
                        name = isEmptyAsString(quoteItem.sameCount2) ? "0" : quoteItem.sameCount2;
                        break;
                    }

                    case "52": {
                        name = isEmptyAsString(quoteItem.downCount2) ? "0" : quoteItem.downCount2;
                        break;
                    }
                    case "55":
                    case "56": {
                        name = transSzyDateToSd(quoteItem.datetime);
                        break;
                    }
                    case "60":{
                        name = quoteItem.extraField3;
                        break;
                    }
                    case "73":{
                        name = "0";
                        break;
                    }
                    case "74":{
                        name = "0";
                        break;
                    }
                    case "78": {
                        name = isEmptyAsString(quoteItem.cdCode) ? "0" : quoteItem.cdCode;
                        break;
                    }
                    case "80": {
                        name = isEmptyAsString(quoteItem.openPriceExt) ? "0" : quoteItem.openPriceExt;
                        break;
                    }
                    default: break;
                }
                // put writes by index, and i rises by one on each pass, so the array fills in
                // nameList order with no gaps.
                result.put(i, name);
            }
        } catch (JSONException e) {
            // On JSONException the stack trace is printed and the partly filled array is returned.
            e.printStackTrace();
        }
        return result;
    }

    public static String transSubTime(String time) {
        // Takes exactly six characters and keeps the first four as HH:mm, so 093015 becomes 09:30;
        // a blank value, 一, or any other length gives an empty string.
        if (isEmptyAsString(time) || time.length() != 6)
            return "";
        return time.substring(0, 2) + ":" + time.substring(2, 4);
    }

    public static String formatDetaislTiemString(String time) {
        // Needs more than six characters, unlike transSubTime, which needs exactly six: 093015123
        // becomes 09:30, while a six-character value gives an empty string.
        if (TextUtils.isEmpty(time) || time.length() <= 6) {
            return "";
        }
        return time.substring(0, 2) + ":" + time.substring(2, 4);
    }

    /**
     * sort must be non-null, because a switch on a null String throws NullPointerException;
     * unknown codes fall back to 12, the same as code 1.
     */
    public static int transSdSortToSzySort(String sort) {
        int type;
        switch (sort) {
            case "1": type = 12; break;
            case "2": type = 7; break;
            case "3": type = 19; break;
            case "6": type = 14; break;
            // Codes 7 and 110 map to negative values, -48 and -47, unlike the other entries.
            case "7": type = -48; break;
            case "8": type = 15; break;
            case "10": type = 8; break;
            case "11": type = 9; break;
            case "12": type = 11; break;
            case "13": type = 29; break;
            case "14": type = 20; break;
            case "15": type = 21; break;
            case "16": type = 37; break;
            case "26": type = 42; break;
            case "27": type = 27; break;
            case "30": type = 53; break;
            case "31": type = 26; break;
            case "110": type = -47; break;
            default: type = 12;
        }
        return type;
    }

    /**
     * 排序类型转换
     */
    public static int transSdSortToSzyHltSort(String sort) {
        int type;
        // Only 1 and 2 are told apart; every other non-null code gives 5, the same as 1.
        switch (sort) {
            case "1": type = 5; break;
            case "2": type = 3; break;
            default: type = 5;
        }
        return type;
    }

    public static String transSdSortToSzyPlateListSort(String sort) {
        String type;
        // Unknown codes give jzf, the same as 1; a null sort throws, as in transSdSortToSzySort.
        switch (sort) {
            case "1": type = "jzf"; break;
            case "8": type = "hsl"; break;
            case "14": type = "zcje"; break;
            case "50": type = "zdjs"; break;
            default: type = "jzf";
        }
        return type;
    }

    public static String transSdCateTypeToSzyGZNhgCateType(String stockCode) {
        String code;
        // Only 4 picks the SZ-prefixed code; 3 and every other value give SH1311.
        switch (stockCode) {
            case "3": code = "SH1311"; break;
            case "4": code = "SZ1311"; break;
            // 默认
            default: code = "SH1311";
        }
        return code;
    }

    /**
     * Slots 0-5 hold identity and date, 6-25 the order book and 26-40 price and volume fields.
     * optionalBean and quoteItem are not null-checked; any exception is caught below, and the
     * array comes back with the slots written so far.
     */
    public static JSONArray getTradeBSQuoteDetail(OptionalBean optionalBean, QuoteItem quoteItem, int bsCount) {
        JSONArray result = new JSONArray();
        try {
            // 代码
            result.put(0, optionalBean.getCode());
            // 名称
            result.put(1, optionalBean.getName());
            // 证券类型
            result.put(2, optionalBean.getType());
            // 市场
            result.put(3, optionalBean.getMarket());
            // 日期
            String date = quoteItem.datetime;
            // Slot 4 keeps only the first eight characters of datetime, and only when datetime is longer than
            // eight characters. Otherwise it is "".
            result.put(4, isEmptyAsString(date) || date.length() <= 8 ? "" : date.substring(0, 8));
            // Slot 5 is always 0.
            result.put(5, "0");

            ArrayList<String> bidPriceList = quoteItem.buyPricesFormatted;
            ArrayList<String> bidVolumeList = quoteItem.buyVolumesFormatted;
            if(bidPriceList != null && bidVolumeList != null){
                // The reversal acts in place on the lists held by quoteItem and only when both bid
                // lists exist; it runs before padding, so any padded zeros end up at the tail.
                Collections.reverse(bidPriceList);
                Collections.reverse(bidVolumeList);
            }

            // 不足档位时补 "0"
            if (bidPriceList == null || bidPriceList.size() < bsCount) {
                if (bidPriceList == null) {
                    bidPriceList = new ArrayList<>();
                    bidVolumeList = new ArrayList<>();
                }
                int len = bsCount - bidPriceList.size();
                for (int i = 0; i < len; i++) {
                    bidPriceList.add("0");
                    bidVolumeList.add("0");
                }
            }

            // Ask lists are not reversed, only padded in the same way as the bids.
            ArrayList<String> askPriceList = quoteItem.sellPricesFormatted;
            ArrayList<String> askVolumeList = quoteItem.sellVolumesFormatted;
            if (askPriceList == null || askPriceList.size() < bsCount) {
                if (askPriceList == null) {
                    askPriceList = new ArrayList<>();
                    askVolumeList = new ArrayList<>();
                }
                int len = bsCount - askPriceList.size();
                for (int i = 0; i < len; i++) {
                    askPriceList.add("0");
                    askVolumeList.add("0");
                }
            }

            DealDetailsBean dealDetailsBean = new DealDetailsBean();
            // The price list comes from a fresh DealDetailsBean, and the bean is not used after
            // this; volumes go into a local list that grows in step, one entry per level.
            List<Double> dealPriceList = dealDetailsBean.getDealPriceList();
            List<Long> dealVolumeList = new ArrayList<>();
            if (bsCount == 5) {
                // With five levels the walk starts at bsCount - 1 and runs down to index 0.
                // It adds indices 4, 3, 2, 1, 0 in that order.
                for (int i = bsCount - 1; i >= 0; i--) {
                    dealPriceList.add(NumberUtils.parseDouble(askPriceList.get(i)));
                    // Each volume string goes through NumberUtils.format with 0 and true before
                    // NumberUtils.parseLong.
                    dealVolumeList.add(NumberUtils.parseLong(NumberUtils.format(askVolumeList.get(i), 0,true)));
                }
            } else {
                // For any other bsCount every ask entry is read, from the last index down, so the
                // count follows the list size rather than bsCount.
                for (int i = askPriceList.size() - 1; i >= 0; i--) {
                    dealPriceList.add(NumberUtils.parseDouble(askPriceList.get(i)));
                    dealVolumeList.add(NumberUtils.parseLong(NumberUtils.format(askVolumeList.get(i),0,true)));
                }
            }

            if (bsCount == 5) {
                // len is the smaller of the bid list size and 5; after padding the size is at
                // least 5, so exactly five bids are added.
                for (int i = 0, len = bidPriceList.size() < bsCount ? bidPriceList.size() : bsCount; i < len; i++) {
                    dealPriceList.add(NumberUtils.parseDouble(bidPriceList.get(i)));
                    dealVolumeList.add(NumberUtils.parseLong(NumberUtils.format(bidVolumeList.get(i), 0, true)));
                }
            } else {
                // Other depths add every bid, after all asks.
                for (int i = 0; i < bidPriceList.size(); i++) {
                    dealPriceList.add(NumberUtils.parseDouble(bidPriceList.get(i)));
                    dealVolumeList.add(NumberUtils.parseLong(NumberUtils.format(bidVolumeList.get(i), 0, true)));
                }
            }

            int priceSize = dealPriceList.size();
            int volumeSize = dealVolumeList.size();
            // Slots 6-10 take the first five prices and 11-15 the first five volumes, then 16-20
            // and 21-25 take entries 5-9; missing entries become an empty string. With bsCount 5,
            // slots 6-10 hold asks from index 4 down to 0 and slots 16-20 hold bids from index 0
            // up. With ten ask levels, all ten price slots come from the ask side.
            result.put(6, priceSize > 0 ? dealPriceList.get(0) : "");
            result.put(7, priceSize > 1 ? dealPriceList.get(1) : "");
            result.put(8, priceSize > 2 ? dealPriceList.get(2) : "");
            result.put(9, priceSize > 3 ? dealPriceList.get(3) : "");
            result.put(10, priceSize > 4 ? dealPriceList.get(4) : "");
            result.put(11, volumeSize > 0 ? dealVolumeList.get(0) : "");
            result.put(12, volumeSize > 1 ? dealVolumeList.get(1) : "");
            result.put(13, volumeSize > 2 ? dealVolumeList.get(2) : "");
            result.put(14, volumeSize > 3 ? dealVolumeList.get(3) : "");
            result.put(15, volumeSize > 4 ? dealVolumeList.get(4) : "");
            result.put(16, priceSize > 5 ? dealPriceList.get(5) : "");
            result.put(17, priceSize > 6 ? dealPriceList.get(6) : "");
            result.put(18, priceSize > 7 ? dealPriceList.get(7) : "");
            result.put(19, priceSize > 8 ? dealPriceList.get(8) : "");
            result.put(20, priceSize > 9 ? dealPriceList.get(9) : "");
            result.put(21, volumeSize > 5 ? dealVolumeList.get(5) : "");
            result.put(22, volumeSize > 6 ? dealVolumeList.get(6) : "");
            result.put(23, volumeSize > 7 ? dealVolumeList.get(7) : "");
            result.put(24, volumeSize > 8 ? dealVolumeList.get(8) : "");
            result.put(25, volumeSize > 9 ? dealVolumeList.get(9) : "");

            // Slots 26 to 40 use the 0 fallback for blank values, except slots 30 and 40, which
            // are noted below.
            result.put(26, isEmptyAsString(quoteItem.preClosePriceFormatted) ? "0" : quoteItem.preClosePriceFormatted);
            result.put(27, isEmptyAsString(quoteItem.openPrice) ? "0" : quoteItem.openPrice);
            result.put(28, isEmptyAsString(quoteItem.highPrice) ? "0" : quoteItem.highPrice);
            result.put(29, isEmptyAsString(quoteItem.lowPrice) ? "0" : quoteItem.lowPrice);
            // Slot 30 falls back to preClosePriceFormatted when lastPriceFormatted is empty, and to "0" when both are empty.
            result.put(30, isEmptyAsString(quoteItem.lastPriceFormatted) ? (isEmptyAsString(quoteItem.preClosePriceFormatted) ? "0" : quoteItem.preClosePriceFormatted) : quoteItem.lastPriceFormatted);
            result.put(31, isEmptyAsString(quoteItem.volume) ? "0" : quoteItem.volume);
            result.put(32, isEmptyAsString(quoteItem.amount) ? "0" : quoteItem.amount);
            result.put(33, isEmptyAsString(quoteItem.buyVolume) ? "0" : quoteItem.buyVolume);
            result.put(34, isEmptyAsString(quoteItem.sellVolume) ? "0" : quoteItem.sellVolume);
            result.put(35, isEmptyAsString(quoteItem.changeFormatted) ? "0" : quoteItem.changeFormatted);
            // 按涨跌标志决定正负
            String upDownFlag = quoteItem.changeSign;
            String changePercent = quoteItem.changeRate;
            // Slot 36 uses the same sign and scaling rule, so "2.5" with a changeSign of "-" gives
            // "-0.025".
            if ("-".equals(upDownFlag) || "/".equals(upDownFlag)) {
                result.put(36, isEmptyAsString(changePercent) ? "0" : (-Double.parseDouble(changePercent) / 100) + "");
            } else {
                result.put(36, isEmptyAsString(changePercent) ? "0" : (Double.parseDouble(changePercent) / 100) + "");
            }
            result.put(37, isEmptyAsString(quoteItem.nowVolume) ? "0" : quoteItem.nowVolume);
            result.put(38, isEmptyAsString(quoteItem.volumeRatio) ? "0" : quoteItem.volumeRatio);
            result.put(39, isEmptyAsString(quoteItem.pe) ? "0" : quoteItem.pe);
            // Slot 40 is "" when pinyin is empty. Otherwise it is pinyin as it stands.
            result.put(40, isEmptyAsString(quoteItem.pinyin) ? "" : quoteItem.pinyin);
        } catch (Exception e) {
            // Any exception, including a NumberFormatException from slot 36, stops the filling;
            // the array keeps the slots written before it.
            e.printStackTrace();
        }
        return result;
    }

    public static JSONArray getTradeSearchListData(String[] filedCode, OptionalBean optionalBean) {
        JSONArray contents = new JSONArray();
        // Null or empty filedCode gives an empty array; optionalBean is read only for the matched
        // ids.
        if (filedCode == null || filedCode.length <= 0)
            return contents;

        try {
            String name;
            for (int i = 0, len = filedCode.length; i < len; i++) {
                name = "";
                switch (filedCode[i]) {
                    case "22": name = optionalBean.getName(); break;
                    case "24": name = optionalBean.getCode(); break;
                    case "23": name = optionalBean.getMarket(); break;
                    case "21": name = optionalBean.getType() + ""; break;
                    // Ids 60 and 68 read the transfer type and gzfc values that transBjType
                    // writes, and put whatever the bean holds, with no 0 fallback.
                    case "60": name = optionalBean.getTransferType();  break;
                    case "68": name = optionalBean.getGzfc();  break;
                    default: break;
                }

                // Unmatched ids keep an empty string at their index, so the array has one entry
                // per filedCode element.
                contents.put(i, name);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return contents;
    }


    /**
     * 得到A/B股开收盘状态
     * @param status 0、1-未开盘 2、5-已收盘 3-交易中 6-午间休市
     * @return 状态文字
     */
    public static String showABPanState(int status) {
        String result;
        // Any status not listed, such as 4 or -1, reaches the default and gives the not-open text.
        switch (status) {
            case 2:
            case 5:
                result = CLOSED;
                break;
            case 3:
                result = TRANSACTIONS;
                break;
            case 6:
                result = CLOSEDATNOON;
                break;
            default:
                result = DIDNOTOPEN;
        }
        return result;
    }


    /**
     * 转换速盈模式的复权类型
     */
    public static int transFqToSzy(int fqType) {
        int result;
        // Only 1 and 2 are mapped, to 0 and 1; every other input, including 0, gives -1.
        switch (fqType) {
            case 1:
                result = 0;
                break;
            case 2:
                result = 1;
                break;
            default:
                result = -1;
                break;
        }
        return result;
    }

    /**
     * 板块符号集合的转换
     */
    public static String transPlateTypeToSzy(int szyType) {
        // Starts as an empty string, so an input other than 1, 2 or 3 returns one. This reverses
        // transSzyPlateType only for 1 to 3: 0 gives an empty string, and transSzyPlateType of an
        // empty string gives 1.
        String result = "";
        switch (szyType) {
            case 1:
                result = SZY_HY_PLATE;
                break;
            case 2:
                result = SZY_GN_PLATE;
                break;
            case 3:
                result = SZY_DY_PLATE;
                break;
        }
        return result;
    }
}
