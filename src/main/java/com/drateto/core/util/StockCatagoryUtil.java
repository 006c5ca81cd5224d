/*
 * Classifies security codes and quote items by market and kind. Several checks test dotted codes
 * by case-sensitive suffix and undotted codes by lowercased prefix. The code-based checks return
 * false for null or empty codes. Some results also depend on shared state: the option checks
 * consult AppInfo permission levels, and the Shanghai index check looks in
 * NetworkManager.tcpIndexStocks.
 */
package com.drateto.core.util;

import android.text.TextUtils;

import com.drateto.core.AppInfo;
import com.drateto.core.QuoteItem;
import com.drateto.core.bean.PlateIndexItem;
import com.drateto.core.network.NetworkManager;

public class StockCatagoryUtil implements SseSerializable {

    /**
     * 是否是北交所代码
     *
     * @param code 代码
     */
    public static boolean bjCode(String code) {
        if (TextUtils.isEmpty(code)) {
            return false;
        }
        // Case-sensitive, so "x.BJ" is not matched.
        return code.endsWith(KeysUtil.SUFFIX_BJ);
    }

    /**
     * 是否是外汇
     *
     * @param code 代码
     * @return 结果
     */
    public static boolean exchangeCode(String code) {
        if (TextUtils.isEmpty(code)) {
            return false;
        }
        // Dotted codes must end in gi or fe, with no dot required right before it. Plain codes are
        // lowercased and tested by prefix, so "GI01" matches but "x.GI" does not.
        if (code.contains(KeysUtil.DOT)) {
            if (code.endsWith("gi") || code.endsWith("fe")) {
                return true;
            }
        } else {
            String prefix = code.toLowerCase();
            if (prefix.startsWith("gi") || prefix.startsWith("fe")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否是期货
     *
     * @param code 代码
     * @return 结果
     */
    public static boolean futuresCode(String code) {
        if (TextUtils.isEmpty(code)) {
            return false;
        }
        // Uses the same scheme with futures exchange keys, so "rb.shfe" and "SHFE_rb" both match.
        // CodeUtil.extractFuturesExchange relies on this check.
        if (code.contains(KeysUtil.DOT)) {
            if (code.endsWith("dce") || code.endsWith("czce") || code.endsWith("shfe") || code.endsWith("ine") || code.endsWith("cff")) {
                return true;
            }
        } else {
            String prefix = code.toLowerCase();
            if (prefix.startsWith("dce") || prefix.startsWith("czce") || prefix.startsWith("shfe") || prefix.startsWith("ine") || prefix.startsWith("cff")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否是港股代码
     *
     * @param code 代码
     * @return 结果
     */
    public static boolean hkCode(String code) {
        if (TextUtils.isEmpty(code)) {
            return false;
        }
        // Case-sensitive ".hk" ending only.
        return code.endsWith(KeysUtil.SUFFIX_HK);
    }

    /**
     * 判断是否是大智惠的代码
     */
    public static boolean isDaZhiHui(QuoteItem quoteItem) {
        if (quoteItem != null) {
            return isDaZhiHui(quoteItem.code);
        }
        return false;
    }
    /**
     * 判断是否是大智惠的代码
     */
    public static boolean isDaZhiHui(String code) {
        if (TextUtils.isEmpty(code)) {
            return false;
        }
        // Unlike exchangeCode, only the case-sensitive ending counts, so "GI01" gives false here.
        return code.endsWith("fe") || code.endsWith("gi");
    }

    /**
     * 是否是港股指数
     *
     * @param code 代码
     * @param subType 子类型
     */
    public static boolean isHKIndex(String code, String subType) {
        // The code only needs to contain "hk" anywhere, together with subtype 1400.
        if ((!TextUtils.isEmpty(code)) && (code.contains("hk")) && ("1400".equals(subType))) {
            return true;
        }
        return false;
    }

    /**
     * 权限是否是level==1的上证股票期权
     *
     * @return 结果
     */
    public static boolean isHandleShOption(String code) {
        // Requires both the level-1 permission for shopt in AppInfo and the Shanghai option code
        // shape.
        return AppInfo.isLevel1(KeysUtil.SH_OPT) && isShOptionStock(code);
    }

    /**
     * 权限是否是level==1的深证股票期权
     *
     * @return 结果
     */
    public static boolean isHandleSzOption(String code) {
        // Same as the Shanghai check, using the szopt permission and the .sz shape.
        return AppInfo.isLevel1(KeysUtil.SZ_OPT) && isSzOptionStock(code);
    }

    /**
     * 是否值支持复权的K线类型
     *
     * @param klineType K线类型
     */
    public static boolean isHasFuQuan(QuoteItem stockItem, String klineType) {
        if (stockItem != null) {
            // klineType is dereferenced once stockItem is non-null, so a null type throws
            // NullPointerException.
            if (klineType.equals("dayk") || klineType.equals("weekk")
                    || klineType.equals("monthk") || klineType.equals("yeark")) {
                if (!TextUtils.isEmpty(stockItem.code)) {
                    // Codes ending in fe, gi, gb, bj or hk, and futures codes, are excluded; of
                    // the rest, only those with a non-empty subtype other than 1400 qualify.
                    if (!isDaZhiHui(stockItem.code) && !stockItem.code.endsWith("gb")
                            && !stockItem.code.endsWith("bj")
                            && !futuresCode(stockItem.code)
                            && !stockItem.code.endsWith("hk")) {
                        return !TextUtils.isEmpty(stockItem.subtype)
                                && !stockItem.subtype.equals("1400");
                    }
                }
            }
        }
        return false;

    }

    public static boolean isOptionStock(String code, String subtype) {
        // A non-empty subtype decides alone (3002 gives true); only without one does the code
        // shape decide.
        if (!TextUtils.isEmpty(subtype)) {
            return "3002".equals(subtype);
        } else {
            return isShOptionStock(code) || isSzOptionStock(code);
        }
    }

    /**
     * 判断指定的 code是否是板块 ,结尾是 bk
     *
     * @param code 代码
     * @return 结果
     */
    public static boolean isPlateCode(String code) {
        if (TextUtils.isEmpty(code)) {
            return false;
        }
        // Any code ending in bk qualifies, dotted or not.
        if (code.endsWith("bk")) {
            return true;
        }
        return false;
    }

    /**
     * 是否是上证指数
     *
     * @param code 代码
     */
    public static boolean isShIndex(String code) {
        if (TextUtils.isEmpty(code)) {
            return false;
        }
        // Needs both the sh ending and an entry in NetworkManager.tcpIndexStocks; a null map gives
        // false.
        if (code.endsWith("sh")) {
            if (NetworkManager.tcpIndexStocks != null
                    && NetworkManager.tcpIndexStocks.containsKey(code)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isShOptionStock(String code) {
        if (TextUtils.isEmpty(code)) {
            return false;
        }
        // Eleven characters including the ".sh" suffix, which leaves eight before it.
        return code.endsWith(KeysUtil.SUFFIX_SH) && code.length() == 11;
    }

    /**
     * 判断指定的 code 是否是上证 或者 深证
     *
     * @param quoteItem 股票
     * @return 结果
     */
    public static boolean isShSz(QuoteItem quoteItem) {
        if (quoteItem != null) {
            // A non-empty market decides alone, so market "hk" gives false without looking at the
            // code.
            if (!TextUtils.isEmpty(quoteItem.market)) {
                if (quoteItem.market.equals("sh") || quoteItem.market.equals("sz") ) {
                    return true;
                }
            } else {//没有市场时按代码判断
                return isShSz(quoteItem.code);
            }
        }
        return false;
    }

    /**
     * 判断指定的 code 是否是上证 或者 深证
     *
     * @param code 代码
     * @return 结果
     */
    public static boolean isShSz(String code) {
        if (TextUtils.isEmpty(code)) {
            return false;
        }
        // No dot is required: any code ending in sh or sz matches.
        return code.endsWith("sh") || code.endsWith("sz");
    }

    /**
     * 是否是上证或深证，且不是指数或期权
     */
    public static boolean isShSzWithoutIndex(QuoteItem item) {
        // A null subtype gives false, while an empty one passes both subtype tests and gives true.
        if (item != null && !TextUtils.isEmpty(item.market) && item.subtype != null) {
            if (item.market.equals("sh") || item.market.equals("sz")) {
                if (item.subtype.equals("1400") || item.subtype.equals("3002")) {
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    public static boolean isShSzWithoutIndex(String code, String subType) {
        // code is compared whole with "sh" and "sz", so a full code such as "600000.sh" gives
        // false.
        if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(subType) && ("sh".equals(code) || "sz".equals(code))) {
            if ("1400".equals(subType) || "3002".equals(subType)) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 当前的code是否支持推送：国内股票和港股
     *
     * @param quoteItem item
     * @return 结果
     */
    public static boolean isSupportLinePush(QuoteItem quoteItem) {
        if (quoteItem == null) {
            return false;
        }
        // The market-based sh/sz check runs first, then the .hk suffix on the code.
        return isShSz(quoteItem) || hkCode(quoteItem.code);
    }

    public static boolean isSzOptionStock(String code) {
        if (TextUtils.isEmpty(code)) {
            return false;
        }
        return code.endsWith(KeysUtil.SUFFIX_SZ) && code.length() == 11;
    }

    /**
     * 将PlateIndexItem转换为QuoteItem
     */
    public static QuoteItem plateItemToQuoteItem(PlateIndexItem item) {
        // item must be non-null and have at least three prices: index 0 is the previous close, 1
        // the high and 2 the low.
        QuoteItem quoteItem = new QuoteItem();
        quoteItem.code = item.code;// 代码
        quoteItem.name = item.name; // 名称
        quoteItem.englishName = item.englishName; // 英文名称
        quoteItem.suffix = item.suffix; // SUFFIX
        quoteItem.preClosePrice = item.prices[0]; // 昨收
        quoteItem.lastPrice = item.lastPrice;// 最新
        quoteItem.highPrice = item.prices[1];// 最高
        quoteItem.lowPrice = item.prices[2];// 最低
        quoteItem.openPrice = item.openPrice;// 开盘
        quoteItem.outerVolume = item.outerVolume;// 外盘
        quoteItem.volumeRatio = item.volumeRatio; // 量比
        quoteItem.turnoverRate = item.turnoverRate; // 换手率
        quoteItem.openInterest = item.openInterest; // 未平仓
        quoteItem.limitUp = item.limitUp;// 涨停
        quoteItem.limitDown = item.limitDown; // 跌停
        quoteItem.preOpenInterest = item.preOpenInterest; // 昨日未平仓量
        quoteItem.averagePrice = item.averagePrice; // 均价
        quoteItem.change = item.change; // 涨跌
        quoteItem.amplitude = item.amplitude; // 振幅
        quoteItem.change5 = item.change5; // 涨跌5
        quoteItem.changeRate = item.changeRate; // 涨跌幅
        // The ratio times 100, rendered as a float string; "0.0123" gives about "1.23", and float
        // rounding may add digits.
        quoteItem.changeRatioPercent = "" + FormatUtility.formatStringToFloat(item.changeRatio) * 100; // 涨跌幅
        quoteItem.changeRatio = item.changeRatio; // 涨跌幅

        // Fixed subtype 1400 and market "bk"; because of the market, isShSz returns false for
        // these items.
        quoteItem.subtype = "1400";
        quoteItem.market = "bk";
        quoteItem.volume = item.volume;// 交易量
        quoteItem.innerVolume = item.innerVolume; // 內盤量
        quoteItem.amount = item.amount; // 交易金额
        quoteItem.tradeCount = item.tradeCount;// 交易笔数
        quoteItem.status = item.status;
        quoteItem.tradeDate = item.tradeDate;// TDATE

        return quoteItem;
    }
}
