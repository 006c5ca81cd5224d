package com.drateto.core.util;

import android.text.TextUtils;

import com.drateto.core.MarketInfo;
import com.drateto.core.MarketInfoItem;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Number formatting of the SDK. Raw prices travel as integers scaled by 10 to the market's number
 * of decimals (MarketInfo "power", e.g. "1050" with 2 decimals is "10.50"); volumes travel as
 * shares and are shown in the market's lot unit. Empty or non-numeric input gives back the input
 * (null stays null); the parse helpers give 0.
 */
public class FormatUtility {

    public static final int DEFAULT_DECIMALS = 2;

    private static BigDecimal toDecimal(String value) {
        if (value == null) {
            return null;
        }
        String v = value.trim();
        if (v.startsWith("+")) {
            v = v.substring(1);
        }
        if (v.isEmpty()) {
            return null;
        }
        try {
            return new BigDecimal(v);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static boolean couldNum(String value) {
        return toDecimal(value) != null;
    }

    public static boolean isZero(String value) {
        BigDecimal d = toDecimal(value);
        return d != null && d.signum() == 0;
    }

    public static String removeChangeFlag(String value) {
        if (value != null && (value.startsWith("+") || value.startsWith("-"))) {
            return value.substring(1);
        }
        return value;
    }

    public static double formatStringToDouble(String value) {
        BigDecimal d = toDecimal(value);
        return d == null ? 0 : d.doubleValue();
    }

    public static float formatStringToFloat(String value) {
        BigDecimal d = toDecimal(value);
        return d == null ? 0 : d.floatValue();
    }

    public static int formatStringToInt(String value) {
        BigDecimal d = toDecimal(value);
        return d == null ? 0 : d.intValue();
    }

    public static long formatStringToLong(String value) {
        BigDecimal d = toDecimal(value);
        return d == null ? 0 : d.longValue();
    }

    /** value rounded half up to decimals places. */
    public static String format(String value, int decimals) {
        BigDecimal d = toDecimal(value);
        if (d == null) {
            return value;
        }
        return d.setScale(Math.max(decimals, 0), RoundingMode.HALF_UP).toPlainString();
    }

    public static String format(double value, int decimals) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return String.valueOf(value);
        }
        return BigDecimal.valueOf(value).setScale(Math.max(decimals, 0), RoundingMode.HALF_UP).toPlainString();
    }

    public static String formatToSpecificDecimal(String value, int decimals) {
        return format(value, decimals);
    }

    public static String fourOutButFiveInWithPoint(String value, int decimals) {
        return format(value, decimals);
    }

    public static String formatSuffixLen(String value, int decimals) {
        return format(value, decimals);
    }

    public static String formatChangeRate(String value) {
        return format(value, 2);
    }

    /** A rate sent in hundredths of a percent, e.g. "123" is "1.23". */
    public static String formatAddValueRate(String value) {
        return formatByPower(value, 2);
    }

    /** value divided by 10^power, with power decimals. */
    public static String formatByPower(String value, int power) {
        BigDecimal d = toDecimal(value);
        if (d == null) {
            return value;
        }
        return d.movePointLeft(power).setScale(Math.max(power, 0), RoundingMode.HALF_UP).toPlainString();
    }

    /** Decimals of prices in the market (subtype entry first, then market, else 2). */
    public static int getSuffixRetainLen(String market, String subtype) {
        if (market == null) {
            return DEFAULT_DECIMALS;
        }
        MarketInfoItem item = subtype == null ? null : MarketInfo.get(market + subtype);
        if (item == null || item.power == 0) {
            item = MarketInfo.get(market);
        }
        return item != null && item.power > 0 ? item.power : DEFAULT_DECIMALS;
    }

    /** Decimals by which raw prices of the market are scaled. */
    public static int getSuffixRetainLen2(String market, String subtype) {
        return getSuffixRetainLen(market, subtype);
    }

    private static int decimals(String marketOrPrecision, String subtype) {
        if (marketOrPrecision != null && marketOrPrecision.matches("\\d+")) {
            return Integer.parseInt(marketOrPrecision);
        }
        return getSuffixRetainLen(marketOrPrecision, subtype);
    }

    /**
     * A raw price of the market and subtype (or of a numeric precision) as display text, e.g.
     * "1050", "sh", "1001" gives "10.50".
     */
    public static String formatPrice(String value, String market, String subtype) {
        return formatByPower(value, decimals(market, subtype));
    }

    public static String formatPrice(String value, String market) {
        return formatPrice(value, market, null);
    }

    public static String formatAvePrice(String value, String market, String subtype) {
        return formatPrice(value, market, subtype);
    }

    public static String formatCffPriceByMarketInfo(String value, String market, String subtype) {
        return formatPrice(value, market, subtype);
    }

    public static String formatOptionExePrice(String value, String market, String subtype, String code) {
        return formatPrice(value, market, subtype);
    }

    /** A price sent as decimal text, cut to the given number of decimals when one is given. */
    public static String formatExchangePrice(String value, String decimals) {
        if (decimals != null && decimals.matches("\\d+")) {
            return format(value, Integer.parseInt(decimals));
        }
        return value;
    }

    public static String formatExchangeVolume(String value, String decimals) {
        return formatExchangePrice(value, decimals);
    }

    /** Lot size of the market's volumes (MarketInfo "unit", at least 1). */
    private static int unit(String market, String subtype) {
        if (market == null) {
            return 1;
        }
        MarketInfoItem item = subtype == null ? null : MarketInfo.get(market + subtype);
        if (item == null || item.unit == 0) {
            item = MarketInfo.get(market);
        }
        return item != null && item.unit > 0 ? item.unit : 1;
    }

    /** A volume in shares as whole lots of the market, e.g. "12300" in lots of 100 is "123". */
    public static String formatVolumeRowData(String value, String market, String subtype) {
        BigDecimal d = toDecimal(value);
        if (d == null) {
            return value;
        }
        int unit = market != null && market.matches("\\d+") ? 1 : unit(market, subtype);
        return d.divide(BigDecimal.valueOf(unit), 0, RoundingMode.DOWN).toPlainString();
    }

    public static String formatVolumeRowData(String value, String market) {
        return formatVolumeRowData(value, market, null);
    }

    public static String formatVolumeRowData1(String value, String market, String subtype) {
        return formatVolumeRowData(value, market, subtype);
    }

    /** The "HHmm" of a "yyyyMMddHHmm..." datetime ("HHmm..." text keeps its first four digits). */
    public static String formatToChartTime(String value) {
        if (value == null) {
            return null;
        }
        String v = value.length() >= 12 ? value.substring(8, 12) : value;
        return v.length() > 4 ? v.substring(0, 4) : v;
    }

    /** "yyyyMMdd" of the next day. */
    public static String addOneDay(String date) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
            Calendar c = Calendar.getInstance();
            c.setTime(format.parse(date));
            c.add(Calendar.DAY_OF_MONTH, 1);
            return format.format(c.getTime());
        } catch (Exception e) {
            return date;
        }
    }

    public static String add(String a, String b) {
        BigDecimal x = toDecimal(a), y = toDecimal(b);
        return x == null || y == null ? null : x.add(y).toPlainString();
    }

    public static String subtract(String a, String b) {
        BigDecimal x = toDecimal(a), y = toDecimal(b);
        return x == null || y == null ? null : x.subtract(y).toPlainString();
    }

    public static String multiply(String a, String b) {
        BigDecimal x = toDecimal(a), y = toDecimal(b);
        return x == null || y == null ? null : x.multiply(y).toPlainString();
    }

    public static String divide(String a, String b, int scale) {
        BigDecimal x = toDecimal(a), y = toDecimal(b);
        if (x == null || y == null || y.signum() == 0) {
            return null;
        }
        return x.divide(y, scale, RoundingMode.HALF_UP).toPlainString();
    }

    /** A computed number as plain decimal text (no exponent), "" when it is not a number. */
    public static String checkECalculate(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return "";
        }
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    static boolean isEmpty(String value) {
        return TextUtils.isEmpty(value);
    }
}
