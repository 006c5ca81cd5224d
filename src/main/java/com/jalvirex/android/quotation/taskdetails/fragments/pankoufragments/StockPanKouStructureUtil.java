/*
 * Turns quote data into display text for the summary panel and detail list shown with a stock
 * chart, picking a formatter by an integer market type. Public dispatchers (showPanKouData,
 * showPanKouDataPrdK, showPanKouDataPrd, createViewMapData) switch on that type and call one
 * private filler. Panel fillers write into two parallel TextView arrays: textViews holds labels
 * and subviews holds values at matching indexes 0 to 7. Map builders write ordered rows into a
 * LinkedHashMap and record section breaks in a list. Most fillers show a zero price as "--" and
 * color prices with makeTextColor against the previous close. The remaining statics read single
 * fields from a raw map by field number, delegate module creation to ServicesModuleFactory, or
 * choose the field id array to request; the class holds no state of its own.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.pankoufragments;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalvirex.android.aqf.bean.fieldBean.BaseFieldBean;
import com.jalvirex.android.aqf.bean.fieldBean.StockFieldBean;
import com.jalvirex.android.aqf.utils.MapDataUtils;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.aqf.utils.VerifyUtils;
import com.jalvirex.android.quotation.taskdetails.fragments.pankoufragments.bean.PlateInfoBean;
import com.jalvirex.android.quotation.taskdetails.fragments.pankoufragments.module.NdoModule;
import com.jalvirex.android.quotation.taskdetails.fragments.pankoufragments.module.PanKouModule;
import com.jalvirex.android.quotation.taskdetails.fragments.pankoufragments.module.StockPlateModule;
import com.jalvirex.android.quotation.utils.factory.ServicesModuleFactory;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * K线盘口字段构建工具类
 */

public class StockPanKouStructureUtil {

    /**
     * Delegates to the ServicesModuleFactory singleton, so the concrete PanKouModule chosen for a
     * market type is decided there, not in this class.
     */
    public static PanKouModule createModule(int marketType) {
        return ServicesModuleFactory.getInstance().createPanKouModule(marketType);
    }

    // 按市场类型返回需要请求的行情字段编号
    public static int[] createParam(int marketType, String chartType) {
        // The first group returns null rather than an empty array, so callers must null-check
        // before building a request. Any type not listed, for example 5 or 13, falls through to
        // the default array. Each call allocates a new array, so a caller may modify the result
        // without affecting later calls.
        switch (marketType) {
            case 771:
            case 67:
            case 68:
            case 69:
            case 70:
                return null;
            case 0:
            case 1:
            case 2:
            case 8:
            case 9:
            case 10:
            case 16:
            case 18:
            case 64:
            case 65:
            case 66:
                // Like most groups, this list starts with the ids 22, 23, 24, 21, 2, 3; only the
                // 60-62 and 71 groups begin differently, and the tails vary per group.
                return new int[]{22, 23, 24, 21, 2, 3, 55, 1, 9, 14, 12, 16, 10, 11, 6, 50, 51, 52, 56, 8, 30, 29, 46, 45,
                        32, 27, 49, 47, 13, 48, 26, 31, 74, 73, 18, 19, 15, 91, 92, 94, 96, 97, 58, 4, 5, 17, 39, 38, 111,
                        95, 120, 125, 126, 121, 122, 127, 128};
            case 3:
            case 4:
            case 11:
            case 12:
            case 19:
            case 20:
                return new int[]{22, 23, 24, 21, 2, 3, 55, 1, 9, 14, 12, 16, 10, 11, 6, 50, 51, 52, 56, 8, 30, 29, 46,
                        45, 32, 27, 49, 47, 13, 48, 26, 31, 74, 73, 18, 19, 15, 80, 91, 92, 94, 96, 97, 58, 4, 5, 17,
                        95};
            case 6:
            case 14:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 30:
                return new int[]{22, 23, 24, 21, 2, 3, 55, 1, 9, 14, 12, 16, 10, 11, 6, 50, 51, 52, 56, 8, 30,
                        29, 46, 45, 32, 27, 49, 47, 13, 48, 26, 31, 74, 73, 18, 19, 15, 80, 17, 91, 92, 94, 96,
                        97, 58, 4, 5, 95, 128, 129};
            case 7:
            case 15:
            case 42:
                return new int[]{22, 23, 24, 21, 2, 3, 55, 1, 9, 14, 12, 16, 10, 11, 6, 50, 51, 52, 56, 8,
                        30, 29, 47, 27, 31};
            case 17:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
                return new int[]{22, 23, 24, 21, 2, 3, 55, 1, 9, 14, 12, 16, 10, 11, 6, 50, 51, 52,
                        56, 8, 30, 29, 46, 45, 32, 27, 49, 47, 13, 48, 26, 31, 74, 73, 18, 19, 91,
                        92, 94, 96, 97, 15, 80, 34, 35, 36, 37, 60, 93, 58, 4, 5, 68, 17, 95, 132};
            // This group uses its own ordering, starting with 34 and 46, and shares no common
            // prefix with the other lists.
            case 60:
            case 61:
            case 62:
                return new int[]{34, 46, 33, 2, 9, 3, 1, 21, 10, 11, 4, 5,
                        17, 6, 45, 25, 19, 18, 44, 77, 73, 40, 72, 78, 74,
                        75, 76, 26, 37, 12, 23, 24, 22};
            case 71:
                return new int[]{21, 22, 24, 21, 2, 3, 1, 9, 14, 12,
                        10, 11, 6, 50, 52, 51, 8};
            case 106:
                return new int[]{22, 23, 24, 21, 2, 3, 1, 9, 14,
                        12, 16, 10, 11, 6, 56, 50, 51, 52, 27,
                        31};
            case 98:
            case 99:
                return new int[]{22, 23, 24, 21, 2, 3, 1, 9, 12,
                        14, 16, 10, 11, 6, 56, 18, 47, 19, 17,
                        8, 30, 29};
            case 100:
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
                return new int[]{22, 23, 24, 21, 48, 2, 3, 1, 9,
                        12, 14, 16, 10, 11, 6, 56, 19, 18, 17,
                        8, 30, 29, 47};
            // Reached by every market type not matched above, including negative values.
            default:
                return new int[]{22, 23, 24, 21, 2, 3, 55, 1, 9,
                        14, 12, 16, 10, 11, 6, 50, 51, 52, 56,
                        8, 30, 29, 46, 45, 32, 27, 49, 47, 13,
                        48, 26, 31, 74, 73, 18, 19, 91, 92, 94,
                        96, 97, 95, 128};
        }
    }

    /**
     * Delegates to the factory singleton; the plate module type is chosen by the factory from
     * marketType.
     */
    public static StockPlateModule createPlateModule(int marketType) {
        return ServicesModuleFactory.getInstance().createPlateModule(marketType);
    }

    /**
     * Delegates to the factory singleton in the same way as createModule and createPlateModule.
     */
    public static NdoModule createNdoModule(int marketType) {
        return ServicesModuleFactory.getInstance().createNdoModule(marketType);
    }

    /**
     * Full refresh of the eight-slot panel, reached from case 7 of showPanKouData. Value slot i
     * belongs to label slot i, so both arrays must have at least eight entries. Returns without
     * touching any view when bean is null.
     */
    private static void showHKPanKouData(int digits, TextView[] textViews, TextView[] subviews, StockFieldBean bean, double preClose, boolean isHalfKlineVertical) {
        if (bean == null) {
            return;
        }

        // strHigh is read from the label view, not the value view, so it reflects whether labels
        // were ever set.
        String strHigh = textViews[0].getText().toString().trim();
        // Labels are rewritten in vertical half-kline layout or while the first label still shows
        // the "--" placeholder; after the first fill in other layouts the eight label writes are
        // skipped.
        if (isHalfKlineVertical || "--".equals(strHigh)) {
            textViews[0].setText("高");
            textViews[1].setText("开");
            textViews[2].setText("量");
            textViews[3].setText("内盘");
            textViews[4].setText("低");
            textViews[5].setText("昨");
            textViews[6].setText("额");
            textViews[7].setText("外盘");
        }

        // A zero high shows "--" instead of a formatted 0, and makeTextColor treats a zero price
        // as neutral, so an empty quote is not colored up or down.
        subviews[0].setText(bean.getHighPri() == 0 ? "--" : NumberUtils.format(bean.getHighPri(), digits));
        makeTextColor(subviews[0], bean.getHighPri(), preClose);

        subviews[1].setText(bean.getOpenPri() == 0 ? "--" : NumberUtils.format(bean.getOpenPri(), digits));
        makeTextColor(subviews[1], bean.getOpenPri(), preClose);

        // Volume uses formatToChineseCount, while amount below uses formatToChineseTurnover and
        // the inside and outside volumes use formatToChineseSide.
        subviews[2].setText(NumberUtils.formatToChineseCount(bean.getVolume()));

        subviews[3].setText(NumberUtils.formatToChineseSide(bean.getInside()));

        subviews[4].setText(bean.getLowPri() == 0 ? "--" : NumberUtils.format(bean.getLowPri(), digits));

        // Inside volume is always painted with the down color and outside volume with the up
        // color, independent of price movement.
        subviews[3].setTextColor(QuotationConfigUtils.sPriceDownColorInt);
        makeTextColor(subviews[4], bean.getLowPri(), preClose);

        // Slot 5 shows the preClose argument rather than a bean field, so the caller's previous
        // close drives this text and every makeTextColor comparison in this method.
        subviews[5].setText(preClose == 0 ? "--" : NumberUtils.format(preClose, digits));
        subviews[6].setText(NumberUtils.formatToChineseTurnover(bean.getAmount()));
        subviews[7].setText(NumberUtils.formatToChineseSide(bean.getOutside()));
        subviews[7].setTextColor(QuotationConfigUtils.sPriceUpColorInt);
    }

    /**
     * Partial refresh with no null check and no label writes, so bean must be non-null and the
     * labels are expected to exist from a full refresh. Slots 3 and 7 are not written and keep
     * their last text.
     */
    private static void showHKPanKouDataPrdK(int digits, TextView[] textViews, TextView[] subviews, StockFieldBean bean, double preClose, boolean isHalfKlineVertical) {
        subviews[0].setText(bean.getHighPri() == 0 ? "--" : NumberUtils.format(bean.getHighPri(), digits));
        makeTextColor(subviews[0], bean.getHighPri(), preClose);

        subviews[1].setText(bean.getOpenPri() == 0 ? "--" : NumberUtils.format(bean.getOpenPri(), digits));
        makeTextColor(subviews[1], bean.getOpenPri(), preClose);

        subviews[2].setText(NumberUtils.formatToChineseCount(bean.getVolume()));

        subviews[4].setText(bean.getLowPri() == 0 ? "--" : NumberUtils.format(bean.getLowPri(), digits));
        makeTextColor(subviews[4], bean.getLowPri(), preClose);

        subviews[5].setText(preClose == 0 ? "--" : NumberUtils.format(preClose, digits));

        // A negative amount leaves slot 6 with its previous text instead of writing a formatted
        // negative; zero is still written.
        double amount = bean.getAmount();
        if (amount >= 0) {
            subviews[6].setText(NumberUtils.formatToChineseTurnover(amount));
        }

    }

    /**
     * Lightest refresh: only volume in slot 2 and, when non-negative, amount in slot 6 change;
     * digits and textViews are not read.
     */
    private static void showPanKouDataPrd(int digits, TextView[] textViews, TextView[] subviews, StockFieldBean bean) {
        subviews[2].setText(NumberUtils.formatToChineseCount(bean.getVolume()));

        double amount = bean.getAmount();
        if (amount >= 0) {
            subviews[6].setText(NumberUtils.formatToChineseTurnover(amount));
        }
    }

    /**
     * Same slot layout as the case-7 filler, except slots 3 and 7 hold the rising and falling
     * counts instead of inside and outside volume.
     */
    @SuppressLint("SetTextI18n")
    private static void showHKIndexPanKouData(int digits, TextView[] textViews, TextView[] subviews, StockFieldBean bean, double preClose, boolean isHalfKlineVertical) {
        if (bean == null) {
            return;
        }
        String strHigh = textViews[0].getText().toString().trim();
        if (isHalfKlineVertical || "--".equals(strHigh)) {
            textViews[0].setText("高");
            textViews[1].setText("开");
            textViews[2].setText("量");
            textViews[3].setText("上涨");
            textViews[4].setText("低");
            textViews[5].setText("昨");
            textViews[6].setText("额");
            textViews[7].setText("下跌");

        }

        subviews[0].setText(bean.getHighPri() == 0 ? "--" : NumberUtils.format(bean.getHighPri(), digits));
        makeTextColor(subviews[0], bean.getHighPri(), preClose);

        subviews[1].setText(bean.getOpenPri() == 0 ? "--" : NumberUtils.format(bean.getOpenPri(), digits));
        makeTextColor(subviews[1], bean.getOpenPri(), preClose);

        subviews[2].setText(NumberUtils.formatToChineseCount(bean.getVolume()));

        // String concatenation converts the count directly, without NumberUtils formatting, so it
        // gets none of the unit scaling applied to volume in slot 2.
        subviews[3].setText(bean.getUpAmount() + "");

        subviews[4].setText(bean.getLowPri() == 0 ? "--" : NumberUtils.format(bean.getLowPri(), digits));

        // The rising count is always painted up and, below, the falling count always down.
        subviews[3].setTextColor(QuotationConfigUtils.sPriceUpColorInt);
        makeTextColor(subviews[4], bean.getLowPri(), preClose);

        subviews[5].setText(preClose == 0 ? "--" : NumberUtils.format(preClose, digits));

        subviews[6].setText(NumberUtils.formatToChineseTurnover(bean.getAmount()));

        subviews[7].setText(bean.getDownAmount() + "");

        subviews[7].setTextColor(QuotationConfigUtils.sPriceDownColorInt);
    }

    /**
     * Writes the same slots as showHKPanKouDataPrdK; the rising and falling counts in slots 3 and
     * 7 keep the values set by the last full refresh.
     */
    @SuppressLint("SetTextI18n")
    private static void showHKIndexPanKouDataPrdK(int digits, TextView[] textViews, TextView[] subviews, StockFieldBean bean, double preClose, boolean isHalfKlineVertical) {
        subviews[0].setText(bean.getHighPri() == 0 ? "--" : NumberUtils.format(bean.getHighPri(), digits));
        makeTextColor(subviews[0], bean.getHighPri(), preClose);

        subviews[1].setText(bean.getOpenPri() == 0 ? "--" : NumberUtils.format(bean.getOpenPri(), digits));
        makeTextColor(subviews[1], bean.getOpenPri(), preClose);

        subviews[2].setText(NumberUtils.formatToChineseCount(bean.getVolume()));

        subviews[4].setText(bean.getLowPri() == 0 ? "--" : NumberUtils.format(bean.getLowPri(), digits));
        makeTextColor(subviews[4], bean.getLowPri(), preClose);

        subviews[5].setText(preClose == 0 ? "--" : NumberUtils.format(preClose, digits));

        double amount = bean.getAmount();
        if (amount >= 0) {
            subviews[6].setText(NumberUtils.formatToChineseTurnover(amount));
        }
    }

    /**
     * Reached from cases 3 and 11 of showPanKouData; labels, slots and colors match
     * showHKIndexPanKouData.
     */
    @SuppressLint("SetTextI18n")
    private static void showIndexPanKouData(int digits, TextView[] textViews, TextView[] subviews, StockFieldBean bean, double preClose, boolean isHalfKlineVertical) {
        if (bean == null) {
            return;
        }
        String strHigh = textViews[0].getText().toString().trim();
        if (isHalfKlineVertical || "--".equals(strHigh)) {
            textViews[0].setText("高");
            textViews[1].setText("开");
            textViews[2].setText("量");
            textViews[3].setText("上涨");
            textViews[4].setText("低");
            textViews[5].setText("昨");
            textViews[6].setText("额");
            textViews[7].setText("下跌");
        }

        subviews[0].setText(bean.getHighPri() == 0 ? "--" : NumberUtils.format(bean.getHighPri(), digits));
        makeTextColor(subviews[0], bean.getHighPri(), preClose);

        subviews[1].setText(bean.getOpenPri() == 0 ? "--" : NumberUtils.format(bean.getOpenPri(), digits));
        makeTextColor(subviews[1], bean.getOpenPri(), preClose);

        subviews[2].setText(NumberUtils.formatToChineseCount(bean.getVolume()));

        subviews[3].setText(bean.getUpAmount() + "");

        subviews[4].setText(bean.getLowPri() == 0 ? "--" : NumberUtils.format(bean.getLowPri(), digits));

        subviews[3].setTextColor(QuotationConfigUtils.sPriceUpColorInt);
        makeTextColor(subviews[4], bean.getLowPri(), preClose);

        subviews[5].setText(preClose == 0 ? "--" : NumberUtils.format(preClose, digits));

        subviews[6].setText(NumberUtils.formatToChineseTurnover(bean.getAmount()));

        subviews[7].setText(bean.getDownAmount() + "");

        subviews[7].setTextColor(QuotationConfigUtils.sPriceDownColorInt);
    }

    /**
     * Unlike the other partial refreshes, a zero price here only sets "--" and skips
     * makeTextColor, so that slot keeps the color it had from an earlier non-zero value.
     */
    @SuppressLint("SetTextI18n")
    private static void showIndexPanKouDataPrdK(int digits, TextView[] textViews, TextView[] subviews, StockFieldBean bean, double preClose, boolean isHalfKlineVertical) {

        if (bean.getHighPri() == 0) {
            subviews[0].setText("--");
        } else {
            subviews[0].setText(NumberUtils.format(bean.getHighPri(), digits));
            makeTextColor(subviews[0], bean.getHighPri(), preClose);
        }

        if (bean.getOpenPri() == 0) {
            subviews[1].setText("--");
        } else {
            subviews[1].setText(NumberUtils.format(bean.getOpenPri(), digits));
            makeTextColor(subviews[1], bean.getOpenPri(), preClose);
        }
        subviews[2].setText(NumberUtils.formatToChineseCount(bean.getVolume()));

        if (bean.getLowPri() == 0) {
            subviews[4].setText("--");
        } else {
            subviews[4].setText(NumberUtils.format(bean.getLowPri(), digits));
            makeTextColor(subviews[4], bean.getLowPri(), preClose);
        }

        subviews[5].setText(preClose == 0 ? "--" : NumberUtils.format(preClose, digits));

        double amount = bean.getAmount();
        if (amount >= 0) {
            subviews[6].setText(NumberUtils.formatToChineseTurnover(amount));
        }
    }

    /**
     * Reached for types 0, 2, 5, 9 and every unlisted type. Slots 3 and 7 show the limit-up and
     * limit-down prices, and slot 5 shows the turnover ratio instead of the previous close.
     */
    private static void showABPanKouData(int digits, TextView[] textViews, TextView[] subviews, StockFieldBean bean, double preClose, boolean isHalfKlineVertical) {
        if (bean == null) {
            return;
        }
        String strHigh = textViews[0].getText().toString().trim();
        if (isHalfKlineVertical || "--".equals(strHigh)) {
            textViews[0].setText("高");
            textViews[1].setText("开");
            textViews[2].setText("量");
            textViews[3].setText("涨停");
            textViews[4].setText("低");
            textViews[5].setText("换");
            textViews[6].setText("额");
            textViews[7].setText("跌停");

        }

        subviews[0].setText(bean.getHighPri() == 0 ? "--" : NumberUtils.format(bean.getHighPri(), digits));
        makeTextColor(subviews[0], bean.getHighPri(), preClose);

        subviews[1].setText(bean.getOpenPri() == 0 ? "--" : NumberUtils.format(bean.getOpenPri(), digits));
        makeTextColor(subviews[1], bean.getOpenPri(), preClose);

        subviews[2].setText(NumberUtils.formatToChineseCount(bean.getVolume()));

        // isLimitUpDownPrice returns true when either limit is zero, so if only one limit is known
        // both slots show "--"; for example limit-up 11.00 with limit-down 0 gives "--" in slots 3
        // and 7.
        subviews[3].setText(isLimitUpDownPrice(bean.getLimitUpPri(), bean.getLimitDownPri()) ? "--" : NumberUtils.format(bean.getLimitUpPri(), digits));

        subviews[4].setText(bean.getLowPri() == 0 ? "--" : NumberUtils.format(bean.getLowPri(), digits));

        subviews[3].setTextColor(QuotationConfigUtils.sPriceUpColorInt);
        makeTextColor(subviews[4], bean.getLowPri(), preClose);

        // getHsl is a fraction: 0.0123 is multiplied to 1.23 before formatting and a "%" is
        // appended; an exact zero short-circuits to "0.00%".
        subviews[5].setText(bean.getHsl() == 0 ? "0.00%" : NumberUtils.format(bean.getHsl() * 100, 2, true) + "%");

        subviews[6].setText(NumberUtils.formatToChineseTurnover(bean.getAmount()));

        subviews[7].setText(isLimitUpDownPrice(bean.getLimitUpPri(), bean.getLimitDownPri()) ? "--" : NumberUtils.format(bean.getLimitDownPri(), digits));

        subviews[7].setTextColor(QuotationConfigUtils.sPriceDownColorInt);
    }

    /**
     * Partial refresh that, unlike the other partial fillers, rewrites labels 3 and 7 on every
     * call, because what those slots mean depends on the bean's sub type.
     */
    private static void showABPanKouDataPrdK(int digits, TextView[] textViews, TextView[] subviews, StockFieldBean bean, double preClose, boolean isHalfKlineVertical) {
        subviews[0].setText(bean.getHighPri() == 0 ? "--" : NumberUtils.format(bean.getHighPri(), digits));
        makeTextColor(subviews[0], bean.getHighPri(), preClose);

        subviews[1].setText(bean.getOpenPri() == 0 ? "--" : NumberUtils.format(bean.getOpenPri(), digits));
        makeTextColor(subviews[1], bean.getOpenPri(), preClose);

        subviews[2].setText(NumberUtils.formatToChineseCount(bean.getVolume()));

        subviews[4].setText(bean.getLowPri() == 0 ? "--" : NumberUtils.format(bean.getLowPri(), digits));
        makeTextColor(subviews[4], bean.getLowPri(), preClose);

        // The turnover ratio is refreshed here as well, whereas the HK and GGT partial fillers
        // refresh the previous close in slot 5.
        subviews[5].setText(bean.getHsl() == 0 ? "0.00%" : NumberUtils.format(bean.getHsl() * 100, 2, true) + "%");

        double amount = bean.getAmount();
        if (amount >= 0) {
            subviews[6].setText(NumberUtils.formatToChineseTurnover(amount));
        }

        String subType = bean.getSubType();
        // After-hours volume and amount are shown only when the sub type is "K" and both values
        // differ from -1; otherwise the branch below shows the limit prices.
        if ("K".equals(subType) && bean.getKcbVolume() != -1 && bean.getKcbAmount() != -1) {
            textViews[3].setText("盘后量");
            textViews[7].setText("盘后额");

            subviews[3].setText(NumberUtils.formatToChineseCount(bean.getKcbVolume()));
            // makeTextColor with a zero price always yields the neutral color, so these non-price
            // slots lose any up or down color left from the limit-price display.
            makeTextColor(subviews[3], 0, 0);

            subviews[7].setText(NumberUtils.formatToChineseTurnover(bean.getKcbAmount()));
            makeTextColor(subviews[7], 0, 0);
        } else {
            // Labels are restored here because an earlier call with a "K" bean may have replaced
            // them with after-hours labels on these same views.
            textViews[3].setText("涨停");
            textViews[7].setText("跌停");

            subviews[3].setText(isLimitUpDownPrice(bean.getLimitUpPri(), bean.getLimitDownPri()) ? "--" : NumberUtils.format(bean.getLimitUpPri(), digits));
            subviews[3].setTextColor(QuotationConfigUtils.sPriceUpColorInt);

            subviews[7].setText(isLimitUpDownPrice(bean.getLimitUpPri(), bean.getLimitDownPri()) ? "--" : NumberUtils.format(bean.getLimitDownPri(), digits));
            subviews[7].setTextColor(QuotationConfigUtils.sPriceDownColorInt);
        }
    }

    /**
     * Reached from case 10. Only label slots 0, 1, 2, 4, 5 and 6 are set, and slots 3 and 7 get
     * neither a label nor a value here. High and low are colored against the bean's previous
     * settlement price, not the preClose argument.
     */
    private static void showNdoPanKouData(int digits, TextView[] textViews, TextView[] subviews, StockFieldBean bean, double preClose, boolean isHalfKlineVertical) {

        if (bean == null) {
            return;
        }

        String strHigh = textViews[0].getText().toString().trim();
        if (isHalfKlineVertical || "--".equals(strHigh)) {
            textViews[0].setText("最高");
            textViews[1].setText("总手");
            textViews[2].setText("持仓");

            textViews[4].setText("最低");
            textViews[5].setText("现手");
            textViews[6].setText("昨结");
        }

        subviews[0].setText(bean.getHighPri() == 0 ? "--" : NumberUtils.format(bean.getHighPri(), digits));
        makeTextColor(subviews[0], bean.getHighPri(), bean.getPreSettPri());

        subviews[1].setText(NumberUtils.formatToChineseCount(bean.getVolume()));
        // Slot 2 shows getTotalLongPosition through the count formatter, the same formatter used
        // for volume.
        subviews[2].setText(NumberUtils.formatToChineseCount(bean.getTotalLongPosition()));
        subviews[4].setText(bean.getLowPri() == 0 ? "--" : NumberUtils.format(bean.getLowPri(), digits));
        makeTextColor(subviews[4], bean.getLowPri(), bean.getPreSettPri());

        // Slot 5 shows getNewVol, while slot 1 above shows getVolume.
        subviews[5].setText(NumberUtils.formatToChineseCount(bean.getNewVol()));
        subviews[6].setText(bean.getPreSettPri() == 0 ? "--" : NumberUtils.format(bean.getPreSettPri(), digits));

    }

    /**
     * Refreshes only volume, position and previous settlement; high and low keep their text, and
     * the preClose argument is not read.
     */
    private static void showNdoPanKouDataPrd(int digits, TextView[] textViews, TextView[] subviews, StockFieldBean bean, double preClose) {
        subviews[1].setText(NumberUtils.formatToChineseCount(bean.getVolume()));
        subviews[2].setText(NumberUtils.formatToChineseCount(bean.getTotalLongPosition()));
        subviews[6].setText(bean.getPreSettPri() == 0 ? "--" : NumberUtils.format(bean.getPreSettPri(), digits));
    }

    /**
     * Colors high and low against the preClose argument, whereas showNdoPanKouData compares with
     * getPreSettPri; slot 5 is not refreshed here.
     */
    private static void showNdoPanKouDataPrdK(int digits, TextView[] textViews, TextView[] subviews, StockFieldBean bean, double preClose, boolean isHalfKlineVertical) {

        subviews[0].setText(bean.getHighPri() == 0 ? "--" : NumberUtils.format(bean.getHighPri(), digits));
        makeTextColor(subviews[0], bean.getHighPri(), preClose);

        subviews[1].setText(NumberUtils.formatToChineseCount(bean.getVolume()));
        subviews[2].setText(NumberUtils.formatToChineseCount(bean.getTotalLongPosition()));
        subviews[4].setText(bean.getLowPri() == 0 ? "--" : NumberUtils.format(bean.getLowPri(), digits));

        makeTextColor(subviews[4], bean.getLowPri(), preClose);
        subviews[6].setText(bean.getPreSettPri() == 0 ? "--" : NumberUtils.format(bean.getPreSettPri(), digits));

    }

    /**
     * Reached from case 1. Slots 3 and 7 show inside and outside volume as in the case-7 layout,
     * while slot 5 shows the turnover ratio as in the AB layout.
     */
    private static void showBondPanKouData(int digits, TextView[] textViews, TextView[] subviews, StockFieldBean bean, double preClose, boolean isHalfKlineVertical) {
        if (bean == null) {
            return;
        }
        String strHigh = textViews[0].getText().toString().trim();
        if (isHalfKlineVertical || "--".equals(strHigh)) {
            textViews[0].setText("高");
            textViews[1].setText("开");
            textViews[2].setText("量");
            textViews[3].setText("内盘");
            textViews[4].setText("低");
            textViews[5].setText("换");
            textViews[6].setText("额");
            textViews[7].setText("外盘");
        }

        subviews[0].setText(bean.getHighPri() == 0 ? "--" : NumberUtils.format(bean.getHighPri(), digits));
        makeTextColor(subviews[0], bean.getHighPri(), preClose);

        subviews[1].setText(bean.getOpenPri() == 0 ? "--" : NumberUtils.format(bean.getOpenPri(), digits));
        makeTextColor(subviews[1], bean.getOpenPri(), preClose);

        subviews[2].setText(NumberUtils.formatToChineseCount(bean.getVolume()));

        subviews[3].setText(NumberUtils.formatToChineseSide(bean.getInside()));

        subviews[3].setTextColor(QuotationConfigUtils.sPriceDownColorInt);
        subviews[4].setText(bean.getLowPri() == 0 ? "--" : NumberUtils.format(bean.getLowPri(), digits));

        makeTextColor(subviews[4], bean.getLowPri(), preClose);
        // Same fraction-to-percent rule as the AB filler: 0.0123 appears as 1.23 followed by "%".
        subviews[5].setText(bean.getHsl() == 0 ? "0.00%" : NumberUtils.format(bean.getHsl() * 100, 2, true) + "%");

        subviews[6].setText(NumberUtils.formatToChineseTurnover(bean.getAmount()));
        subviews[7].setText(NumberUtils.formatToChineseSide(bean.getOutside()));

        subviews[7].setTextColor(QuotationConfigUtils.sPriceUpColorInt);

    }

    /**
     * Partial refresh matching the labels set by showBondPanKouData; inside and outside volume in
     * slots 3 and 7 are not refreshed.
     */
    private static void showBondPanKouDataPrdK(int digits, TextView[] textViews, TextView[] subviews, StockFieldBean bean, double preClose, boolean isHalfKlineVertical) {
        subviews[0].setText(bean.getHighPri() == 0 ? "--" : NumberUtils.format(bean.getHighPri(), digits));
        makeTextColor(subviews[0], bean.getHighPri(), preClose);

        subviews[1].setText(bean.getOpenPri() == 0 ? "--" : NumberUtils.format(bean.getOpenPri(), digits));
        makeTextColor(subviews[1], bean.getOpenPri(), preClose);

        subviews[2].setText(NumberUtils.formatToChineseCount(bean.getVolume()));

        subviews[4].setText(bean.getLowPri() == 0 ? "--" : NumberUtils.format(bean.getLowPri(), digits));
        makeTextColor(subviews[4], bean.getLowPri(), preClose);

        subviews[5].setText(bean.getHsl() == 0 ? "0.00%" : NumberUtils.format(bean.getHsl() * 100, 2, true) + "%");

        double amount = bean.getAmount();
        if (amount >= 0) {
            subviews[6].setText(NumberUtils.formatToChineseTurnover(amount));
        }
    }

    /**
     * Builds label/value pairs from a raw field map instead of a bean. Each price is first tested
     * with getFloatDataFromMapByField so a zero becomes "--", then formatted from the string value
     * with a default of "0". A LinkedHashMap keeps insertion order, and putting an existing key
     * replaces its value while keeping its earlier position.
     */
    private static void showFundPanKouData(int digits, LinkedHashMap<String, String> map, Map macStockDetailData, String value3, String value6) {
        map.put("高", MapDataUtils.getFloatDataFromMapByField(10, macStockDetailData) == 0 ? "--" : NumberUtils.format(MapDataUtils.getDataFromMapByField(10, macStockDetailData, "0"), digits));
        map.put("开", MapDataUtils.getFloatDataFromMapByField(9, macStockDetailData) == 0 ? "--" : NumberUtils.format(MapDataUtils.getDataFromMapByField(9, macStockDetailData, "0"), digits));

        map.put("量", NumberUtils.formatToChineseCount(NumberUtils.parseDouble(MapDataUtils.getDataFromMapByField(6, macStockDetailData))));
        // Unlike the price rows, the limit rows read fields 45 and 46 without a zero test, so a
        // zero is formatted rather than shown as "--".
        map.put("涨停", NumberUtils.format(MapDataUtils.getDataFromMapByField(45, macStockDetailData), digits));
        map.put("低", MapDataUtils.getFloatDataFromMapByField(11, macStockDetailData) == 0 ? "--" : NumberUtils.format(MapDataUtils.getDataFromMapByField(11, macStockDetailData, "0"), digits));
        // The ratio is parsed from its string form and scaled by 100, so 0.0123 appears as 1.23
        // followed by "%".
        map.put("换", MapDataUtils.getFloatDataFromMapByField(8, macStockDetailData) == 0 ? "0.00%" : NumberUtils.format(NumberUtils.parseDouble(MapDataUtils.getDataFromMapByField(8, macStockDetailData, "0")) * 100, 2, true) + "%");
        map.put("额", MapDataUtils.getFloatDataFromMapByField(14, macStockDetailData) == 0 ? "--" : NumberUtils.formatToChineseTurnover(NumberUtils.parseDouble(MapDataUtils.getDataFromMapByField(14, macStockDetailData, "0"))));
        map.put("跌停", NumberUtils.format(MapDataUtils.getDataFromMapByField(46, macStockDetailData), digits));
    }

    /**
     * Reached from case 4; labels, slots and colors are the same as in showHKPanKouData.
     */
    private static void showGGTPanKouData(int digits, TextView[] textViews, TextView[] subviews, StockFieldBean bean, double preClose, boolean isHalfKlineVertical) {
        if (bean == null) {
            return;
        }
        String strHigh = textViews[0].getText().toString().trim();
        if (isHalfKlineVertical || "--".equals(strHigh)) {
            textViews[0].setText("高");
            textViews[1].setText("开");
            textViews[2].setText("量");
            textViews[3].setText("内盘");
            textViews[4].setText("低");
            textViews[5].setText("昨");
            textViews[6].setText("额");
            textViews[7].setText("外盘");
        }

        subviews[0].setText(bean.getHighPri() == 0 ? "--" : NumberUtils.format(bean.getHighPri(), digits));
        makeTextColor(subviews[0], bean.getHighPri(), preClose);

        subviews[1].setText(bean.getOpenPri() == 0 ? "--" : NumberUtils.format(bean.getOpenPri(), digits));
        makeTextColor(subviews[1], bean.getOpenPri(), preClose);

        subviews[2].setText(NumberUtils.formatToChineseCount(bean.getVolume()));

        subviews[3].setText(NumberUtils.formatToChineseSide(bean.getInside()));

        subviews[4].setText(bean.getLowPri() == 0 ? "--" : NumberUtils.format(bean.getLowPri(), digits));

        subviews[3].setTextColor(QuotationConfigUtils.sPriceDownColorInt);
        makeTextColor(subviews[4], bean.getLowPri(), preClose);

        subviews[5].setText(preClose == 0 ? "--" : NumberUtils.format(preClose, digits));
        subviews[6].setText(NumberUtils.formatToChineseTurnover(bean.getAmount()));
        subviews[7].setText(NumberUtils.formatToChineseSide(bean.getOutside()));
        subviews[7].setTextColor(QuotationConfigUtils.sPriceUpColorInt);
    }

    /**
     * Partial refresh for case 4; inside and outside volume in slots 3 and 7 keep their last text.
     */
    private static void showGGTPanKouDataPrdK(int digits, TextView[] textViews, TextView[] subviews, StockFieldBean bean, double preClose, boolean isHalfKlineVertical) {
        subviews[0].setText(bean.getHighPri() == 0 ? "--" : NumberUtils.format(bean.getHighPri(), digits));
        makeTextColor(subviews[0], bean.getHighPri(), preClose);

        subviews[1].setText(bean.getOpenPri() == 0 ? "--" : NumberUtils.format(bean.getOpenPri(), digits));
        makeTextColor(subviews[1], bean.getOpenPri(), preClose);

        subviews[2].setText(NumberUtils.formatToChineseCount(bean.getVolume()));

        subviews[4].setText(bean.getLowPri() == 0 ? "--" : NumberUtils.format(bean.getLowPri(), digits));
        makeTextColor(subviews[4], bean.getLowPri(), preClose);

        subviews[5].setText(preClose == 0 ? "--" : NumberUtils.format(preClose, digits));

        double amount = bean.getAmount();
        if (amount >= 0) {
            subviews[6].setText(NumberUtils.formatToChineseTurnover(amount));
        }

    }

    /**
     * Zero price gives the neutral color whatever preClose is; otherwise higher than preClose is
     * up, lower is down and equal is neutral. For example 10.50 against 10.00 is up, and 10.50
     * against a preClose of 0 is also up, because only curPrice is tested for zero.
     */
    private static void makeTextColor(TextView textView, double curPrice, double preClose) {
        if (curPrice == 0) {
            textView.setTextColor(QuotationConfigUtils.sPriceNorColorInt);
        } else if (curPrice > preClose) {
            textView.setTextColor(QuotationConfigUtils.sPriceUpColorInt);
        } else if (curPrice < preClose) {
            textView.setTextColor(QuotationConfigUtils.sPriceDownColorInt);
        } else {
            textView.setTextColor(QuotationConfigUtils.sPriceNorColorInt);
        }
    }

    /**
     * Dispatcher for partial refreshes once labels exist. Every branch casts fieldBean to
     * StockFieldBean, so another BaseFieldBean subtype throws ClassCastException; case 8 does
     * nothing.
     */
    public static void showPanKouDataPrdK(int marketType, int digits, @NonNull TextView[] textViews, @NonNull TextView[] subViews, @NonNull BaseFieldBean fieldBean, double preClose, boolean isHalfKlineVertical) {
        switch (marketType) {
            case 0:
            case 2:
            case 5:
            case 9:
                showABPanKouDataPrdK(digits, textViews, subViews, (StockFieldBean) fieldBean, preClose, isHalfKlineVertical);
                break;
            case 1:
                showBondPanKouDataPrdK(digits, textViews, subViews, (StockFieldBean) fieldBean, preClose, isHalfKlineVertical);
                break;
            case 3:
                // Cases 3 and 11 share the index partial filler, matching showPanKouData.
                showIndexPanKouDataPrdK(digits, textViews, subViews, (StockFieldBean) fieldBean, preClose, isHalfKlineVertical);
                break;
            case 4:
                showGGTPanKouDataPrdK(digits, textViews, subViews, (StockFieldBean) fieldBean, preClose, isHalfKlineVertical);
                break;
            case 7:
                showHKPanKouDataPrdK(digits, textViews, subViews, (StockFieldBean) fieldBean, preClose, isHalfKlineVertical);
                break;
            case 6:
                showHKIndexPanKouDataPrdK(digits, textViews, subViews, (StockFieldBean) fieldBean, preClose, isHalfKlineVertical);
                break;
            case 8:
                break;
            case 10:
                showNdoPanKouDataPrdK(digits, textViews, subViews, (StockFieldBean) fieldBean, preClose, isHalfKlineVertical);
                break;
            case 11:
                showIndexPanKouDataPrdK(digits, textViews, subViews, (StockFieldBean) fieldBean, preClose, isHalfKlineVertical);
                break;
            default:
                // Unlisted types use the AB partial filler, the same fallback as showPanKouData.
                showABPanKouDataPrdK(digits, textViews, subViews, (StockFieldBean) fieldBean, preClose, isHalfKlineVertical);
                break;
        }
    }

    /**
     * Apart from case 8, which does nothing, and case 10, which refreshes position fields, every
     * type including unlisted ones reaches the volume-and-amount refresh. isHalfKlineVertical is
     * not passed to any branch.
     */
    public static void showPanKouDataPrd(int marketType, int digits, @NonNull TextView[] textViews, @NonNull TextView[] subviews, @NonNull BaseFieldBean fieldBean, double preClose, boolean isHalfKlineVertical) {
        switch (marketType) {
            case 0:
            case 2:
            case 5:
            case 9:
            case 1:
                showPanKouDataPrd(digits, textViews, subviews, (StockFieldBean) fieldBean);
                break;
            case 3:
                showPanKouDataPrd(digits, textViews, subviews, (StockFieldBean) fieldBean);
                break;
            case 4:
                showPanKouDataPrd(digits, textViews, subviews, (StockFieldBean) fieldBean);
                break;
            case 7:
                showPanKouDataPrd(digits, textViews, subviews, (StockFieldBean) fieldBean);
                break;
            case 6:
                showPanKouDataPrd(digits, textViews, subviews, (StockFieldBean) fieldBean);
                break;
            case 8:
                break;
            case 10:
                showNdoPanKouDataPrd(digits, textViews, subviews, (StockFieldBean) fieldBean, preClose);
                break;
            case 11:
                showPanKouDataPrd(digits, textViews, subviews, (StockFieldBean) fieldBean);
                break;
            default:
                showPanKouDataPrd(digits, textViews, subviews, (StockFieldBean) fieldBean);
                break;
        }
    }

    /**
     * Copies selected fields from fieldBean into result, skipping zero values so a partial update
     * cannot blank fields result already holds. For example, with type 2 a fieldBean with limit-up
     * 11.0 and limit-down 0 changes only result's limit-up. Returns early if either bean is null.
     */
    public static void makeFieldBean(int marketType, BaseFieldBean result, BaseFieldBean fieldBean) {

        if (result == null || fieldBean == null) {
            return;
        }
        switch (marketType) {
            case 2:
            case 5:
            case 9:
                // Both beans must be StockFieldBean in these branches, or the casts throw
                // ClassCastException.
                StockFieldBean fieldBean2 = (StockFieldBean) fieldBean;
                StockFieldBean result2 = (StockFieldBean) result;
                if (fieldBean2.getLimitUpPri() != 0) {
                    result2.setLimitUpPri(fieldBean2.getLimitUpPri());
                }
                if (fieldBean2.getLimitDownPri() != 0) {
                    result2.setLimitDownPri(fieldBean2.getLimitDownPri());
                }
                break;

            // Types 1 and 4 merge inside and outside volume instead of limit prices, under the
            // same skip-zero rule.
            case 1:
            case 4:
                StockFieldBean fieldBean1 = (StockFieldBean) fieldBean;
                StockFieldBean result1 = (StockFieldBean) result;
                if (fieldBean1.getOutside() != 0) {
                    result1.setOutside(fieldBean1.getOutside());
                }
                if (fieldBean1.getInside() != 0) {
                    result1.setInside(fieldBean1.getInside());
                }
                break;
            // These types and every unlisted type, including 0, copy nothing.
            case 0:
            case 3:
            case 6:
            case 7:
            case 8:
            case 10:
                break;
            default:
                break;
        }

    }

    /**
     * Full-refresh dispatcher with the same type-to-filler mapping as showPanKouDataPrdK. Casting
     * a null bean succeeds in Java, so a null reaches the filler, whose own null check returns
     * without changes.
     */
    public static void showPanKouData(int marketType, int digits, @NonNull TextView[] textViews, @NonNull TextView[] subviews, @NonNull BaseFieldBean bean, double preClose, boolean isHalfKlineVertical) {


        switch (marketType) {
            case 0:
            case 2:
            case 5:
            case 9:
                showABPanKouData(digits, textViews, subviews, (StockFieldBean) bean, preClose, isHalfKlineVertical);
                break;
            case 1:
                showBondPanKouData(digits, textViews, subviews, (StockFieldBean) bean, preClose, isHalfKlineVertical);
                break;
            case 3:
                showIndexPanKouData(digits, textViews, subviews, (StockFieldBean) bean, preClose, isHalfKlineVertical);
                break;
            case 4:
                showGGTPanKouData(digits, textViews, subviews, (StockFieldBean) bean, preClose, isHalfKlineVertical);
                break;
            case 7:
                showHKPanKouData(digits, textViews, subviews, (StockFieldBean) bean, preClose, isHalfKlineVertical);
                break;
            case 6:
                showHKIndexPanKouData(digits, textViews, subviews, (StockFieldBean) bean, preClose, isHalfKlineVertical);
                break;
            case 8:
                break;
            case 10:
                showNdoPanKouData(digits, textViews, subviews, (StockFieldBean) bean, preClose, isHalfKlineVertical);
                break;
            case 11:
                showIndexPanKouData(digits, textViews, subviews, (StockFieldBean) bean, preClose, isHalfKlineVertical);
                break;

            default:
                showABPanKouData(digits, textViews, subviews, (StockFieldBean) bean, preClose, isHalfKlineVertical);
                break;
        }
    }

    //盘口详情
    public static void createViewMapData(List<Integer> resultList, LinkedHashMap<String, String> resultMap, int marketType, int digits, double preClose, String key13, BaseFieldBean fieldBean) {

        // Appends to resultList the map size at each section break, so resultList holds cumulative
        // row counts; for the AB builder with an empty map and a non-third code it receives 10 and
        // then 18. Case 11 uses the Bk builder here, whereas the panel dispatchers send 11 to the
        // index filler; case 8 adds nothing.
        switch (marketType) {
            case 0:
            case 2:
            case 5:
            case 9:
                createABViewMapData(resultList, resultMap, digits, preClose, key13, (StockFieldBean) fieldBean);
                break;
            case 1:
                createBondViewMapData(resultList, resultMap, digits, preClose, key13, (StockFieldBean) fieldBean);
                break;
            case 3:
                createIndexViewMapData(resultList, resultMap, digits, preClose, key13, (StockFieldBean) fieldBean);
                break;
            case 4:
                createGgtViewMapData(resultList, resultMap, digits, preClose, key13, (StockFieldBean) fieldBean);
                break;
            case 6:
                createHKIndexViewMapData(resultList, resultMap, digits, preClose, key13, (StockFieldBean) fieldBean);
                break;
            case 7:
                createHKViewMapData(resultList, resultMap, digits, preClose, key13, (StockFieldBean) fieldBean);
                break;
            case 8:
                break;
            case 10:
                createNdoViewMapData(resultList, resultMap, digits, preClose, key13, (StockFieldBean) fieldBean);
                break;
            case 11:
                createBkViewMapData(resultList, resultMap, digits, preClose, key13, (StockFieldBean) fieldBean);
                break;
            default:
                createABViewMapData(resultList, resultMap, digits, preClose, key13, (StockFieldBean) fieldBean);
                break;
        }
    }

    /**
     * Rows are added section by section in display order. A zero price shows "--" in the first
     * section, and the later sections depend on StockTypeUtils checks on digits and on the bean's
     * cdrState and sub type.
     */
    private static void createABViewMapData(List<Integer> resultList, LinkedHashMap<String, String> resultMap,
                                            int digits, double preClose, String key13, StockFieldBean fieldBean) {
        resultMap.put("今开", (fieldBean.getOpenPri() == 0) ? "--" : NumberUtils.format(fieldBean.getOpenPri(), digits));
        resultMap.put("最高", (fieldBean.getHighPri() == 0) ? "--" : NumberUtils.format(fieldBean.getHighPri(), digits));
        resultMap.put("昨收", (preClose == 0) ? "--" : NumberUtils.format(preClose, digits));
        resultMap.put("最低", (fieldBean.getLowPri() == 0) ? "--" : NumberUtils.format(fieldBean.getLowPri(), digits));
        resultMap.put("涨停", isLimitUpDownPrice(fieldBean.getLimitUpPri(), fieldBean.getLimitDownPri()) ? "--" : NumberUtils.format(fieldBean.getLimitUpPri(), digits));
        resultMap.put("成交量", NumberUtils.formatToChineseCount(fieldBean.getVolume()));
        resultMap.put("跌停", isLimitUpDownPrice(fieldBean.getLimitUpPri(), fieldBean.getLimitDownPri()) ? "--" : NumberUtils.format(fieldBean.getLimitDownPri(), digits));
        resultMap.put("成交额", NumberUtils.formatToChineseTurnover(fieldBean.getAmount()));
        resultMap.put("均价", NumberUtils.format(fieldBean.getAveragePri(), digits));
        // The blank key pads the first section; a later padding row uses " " because a map key can
        // occur only once, and reusing "" would overwrite this row rather than add one.
        resultMap.put("", "");

        // With an empty map this records 10: nine data rows plus the padding row.
        resultList.add(resultMap.size());
        resultMap.put("内盘", NumberUtils.formatToChineseSide(fieldBean.getInside()));
        resultMap.put("换手", (fieldBean.getHsl() == 0) ? "0.00%" : (NumberUtils.format(fieldBean.getHsl() * 100, 2, true) + "%"));
        resultMap.put("外盘", NumberUtils.formatToChineseSide(fieldBean.getOutside()));
        // gbbq is formatted before the zero test but used only when the volume ratio is non-zero.
        String gbbq = NumberUtils.format(fieldBean.getVolRate(), 2, true);
        resultMap.put("量比", (fieldBean.getVolRate() == 0) ? "--" : gbbq);
        // The 委比 and 委差 rows are left out when StockTypeUtils.isThird(digits) is true, so the next
        // break recorded is 16 instead of 18.
        if (!StockTypeUtils.isThird(digits)) {
            resultMap.put("委比", (fieldBean.getWb() == 0) ? "0.00%" : (NumberUtils.format(fieldBean.getWb() * 100, 2, true) + "%"));

        }
        resultMap.put("振幅", (fieldBean.getFlux() == 0) ? "0.00%" : (NumberUtils.format(fieldBean.getFlux() * 100, 2, true) + "%"));
        if (!StockTypeUtils.isThird(digits)) {
            resultMap.put("委差", NumberUtils.format(fieldBean.getWc(), 0, true));
        }
        resultMap.put(" ", "");
        resultList.add(resultMap.size());
        if (StockTypeUtils.isAB(digits)) {
            // The valuation rows are skipped when isfound is true; the market-value and
            // share-capital rows below are added either way.
            if (!StockTypeUtils.isfound(digits)) {
                resultMap.put("市盈(动)\u24D8", NumberUtils.format(fieldBean.getPe(), 2, true));
                resultMap.put("市盈(静)\u24D8", NumberUtils.format(fieldBean.getJtPE(), 2, true));
                resultMap.put("市净率", NumberUtils.format(fieldBean.getPb(), 2, true));
                resultMap.put("市盈(TTM)\u24D8", NumberUtils.format(fieldBean.getTtmPE(), 2, true));
                resultMap.put("每股净资产", NumberUtils.format(fieldBean.getBvps(), 2, true));
                resultMap.put("每股收益", NumberUtils.format(fieldBean.getMgsy(), 2, true));
            }
            // Market values and share counts go through formatToChinese, with a zero shown as
            // "--".
            resultMap.put("流通市值", (fieldBean.getLtsz() == 0) ? "--" : NumberUtils.formatToChinese(fieldBean.getLtsz(), 2, true));
            resultMap.put("流通股本", (fieldBean.getLtag() == 0) ? "--" : NumberUtils.formatToChinese(fieldBean.getLtag(), 2, true));
            resultMap.put("总市值", (fieldBean.getMarketValue() == 0) ? "--" : NumberUtils.formatToChinese(fieldBean.getMarketValue(), 2, true));
            // getZgb is multiplied by 10000 before formatting, so 5 becomes 50000; the registered
            // and issued capital rows below use the same scaling with formatToChinese2.
            resultMap.put("总股本", (fieldBean.getZgb() == 0) ? "--" : NumberUtils.formatToChinese(fieldBean.getZgb() * 10000, 2, true));

            String cdrState = fieldBean.getCdrState();
            boolean level2Show = false;

            // cdrState "1" or "2" selects the else branch. For a "K" sub type both branches add
            // the same rows; for other sub types this branch adds nothing more, while the else
            // branch adds a section with the profit and equal-rights rows.
            if (!"1".equals(cdrState) && !"2".equals(cdrState)) {


                if ("K".equals(fieldBean.getSubType())) {

                    resultMap.put("总注册股本", NumberUtils.formatToChinese2(fieldBean.getRgCapitalStock() * 10000, 2, true));
                    resultMap.put("发行股本", NumberUtils.formatToChinese2(fieldBean.getIssueCapitalStock() * 10000, 2, true));

                    // Starts the after-hours section; the size recorded here counts every row
                    // added so far.
                    resultList.add(resultMap.size());

                    resultMap.put("盘后量", NumberUtils.formatToChineseCount(fieldBean.getKcbVolume()));
                    resultMap.put("盘后额", NumberUtils.formatToChineseTurnover(fieldBean.getKcbAmount()));
                    // The level-2 rows depend on the bean's type code, not on digits or sub type.
                    level2Show = StockTypeUtils.isLevel2Show(fieldBean.getType());

                    if (level2Show) {
                        // getKcbPhDealAmount is put as returned, without the count formatting used
                        // for the neighbouring rows.
                        resultMap.put("盘后成交笔数", fieldBean.getKcbPhDealAmount());
                        resultMap.put("盘后撤单买量", NumberUtils.formatToChineseCount(fieldBean.getKcbPhCancelBuyAmount()));
                    }

                    String isProfit = fieldBean.getIsProfit();
                    // Empty isProfit shows "--", "1" maps to 否 and every other value maps to 是.
                    resultMap.put("是否盈利", VerifyUtils.isEmptyStr(isProfit) ? "--" : ("1".equals(isProfit) ? "否" : "是"));
                    // Rows keep insertion order, so the level-2 rows sit between 是否盈利 and 同股同权
                    // only when level2Show is true.
                    if (level2Show) {
                        resultMap.put("盘后撤单卖量", NumberUtils.formatToChineseCount(fieldBean.getKcbPhCancelSellAmount()));
                    }

                    String isRightDiff = fieldBean.getIsRightDiff();
                    // Only "1" and "2" are mapped; any other value, including null, shows "--".
                    resultMap.put("同股同权", "1".equals(isRightDiff) ? "否" : ("2".equals(isRightDiff) ? "是" : "--"));
                }

            } else {


                if ("K".equals(fieldBean.getSubType())) {

                    resultMap.put("总注册股本", NumberUtils.formatToChinese2(fieldBean.getRgCapitalStock() * 10000, 2, true));
                    resultMap.put("发行股本", NumberUtils.formatToChinese2(fieldBean.getIssueCapitalStock() * 10000, 2, true));

                    resultList.add(resultMap.size());

                    resultMap.put("盘后量", NumberUtils.formatToChineseCount(fieldBean.getKcbVolume()));
                    resultMap.put("盘后额", NumberUtils.formatToChineseTurnover(fieldBean.getKcbAmount()));
                    level2Show = StockTypeUtils.isLevel2Show(fieldBean.getType());

                    if (level2Show) {
                        resultMap.put("盘后成交笔数", fieldBean.getKcbPhDealAmount());
                        resultMap.put("盘后撤单买量", NumberUtils.formatToChineseCount(fieldBean.getKcbPhCancelBuyAmount()));
                    }

                    String isProfit = fieldBean.getIsProfit();
                    resultMap.put("是否盈利", VerifyUtils.isEmptyStr(isProfit) ? "--" : ("1".equals(isProfit) ? "否" : "是"));
                    if (level2Show) {
                        resultMap.put("盘后撤单卖量", NumberUtils.formatToChineseCount(fieldBean.getKcbPhCancelSellAmount()));
                    }

                    String isRightDiff = fieldBean.getIsRightDiff();
                    resultMap.put("同股同权", "1".equals(isRightDiff) ? "否" : ("2".equals(isRightDiff) ? "是" : "--"));
                } else {
                    // Opens a section with just the profit and equal-rights rows for CDR states
                    // "1" and "2" without the "K" sub type.
                    resultList.add(resultMap.size());

                    String isProfit = fieldBean.getIsProfit();
                    resultMap.put("是否盈利", VerifyUtils.isEmptyStr(isProfit) ? "--" : ("1".equals(isProfit) ? "否" : "是"));

                    String isRightDiff = fieldBean.getIsRightDiff();
                    resultMap.put("同股同权", "1".equals(isRightDiff) ? "否" : ("2".equals(isRightDiff) ? "是" : "--"));
                }

            }
        } else if (StockTypeUtils.isThird(digits)) {
            // The third-branch sections add no further break to resultList, so their rows extend
            // the section that started at the last recorded size.
            if (StockTypeUtils.isThirdListed(digits)) {
                //新三板挂牌
                String transferType = fieldBean.getTransferType();
                resultMap.put("市盈率", NumberUtils.format(fieldBean.getPe(), 2, true));
                resultMap.put("每股净资产", NumberUtils.format(fieldBean.getBvps(), 2, true));
                resultMap.put("市净率", NumberUtils.format(fieldBean.getPb(), 2, true));
                resultMap.put("市销率", NumberUtils.format(fieldBean.getSxl(), 2, true));
                resultMap.put("流通市值", (fieldBean.getLtsz() == 0) ? "--" : NumberUtils.formatToChinese(fieldBean.getLtsz(), 2, true));
                // Matching rows appear only for transfer types C and B, compared ignoring case.
                if ("C".equalsIgnoreCase(transferType) || "B".equalsIgnoreCase(transferType)) {
                    // Matched and unmatched volumes are formatted with zero decimals.
                    String pp = NumberUtils.format(fieldBean.getMatchVolume(), 0, true);
                    String wpp = NumberUtils.format(fieldBean.getNoMatchVolume(), 0, true);
                    // A zero reference price shows "0.00" rather than "--".
                    String ckcj = (fieldBean.getRefPri() == 0) ? "0.00" : NumberUtils.format(fieldBean.getRefPri(), digits);
                    // For type B with key13 equal to "1", the three matching values computed above
                    // are replaced by "--".
                    if ("B".equalsIgnoreCase(transferType) && "1".equals(key13)) {
                        pp = "--";
                        wpp = "--";
                        ckcj = "--";
                    }
                    resultMap.put("匹配量", pp);
                    resultMap.put("总市值", (fieldBean.getMarketValue() == 0) ? "--" : NumberUtils.formatToChinese(fieldBean.getMarketValue(), 2, true));
                    resultMap.put("未匹配量", wpp);
                    resultMap.put("较上一笔涨跌", NumberUtils.format(fieldBean.getMxUpDown(), digits));
                    resultMap.put("参考成交价", ckcj);
                    // A flag of "T", compared ignoring case, shows 允许; any other value, including
                    // null, shows 不允许.
                    resultMap.put("大宗交易", "T".equalsIgnoreCase(fieldBean.getAfterTradeFlag()) ? "允许" : "不允许");
                } else if ("M".equalsIgnoreCase(transferType)) {//做市转让
                    resultMap.put("总市值", (fieldBean.getMarketValue() == 0) ? "--" : NumberUtils.formatToChinese(fieldBean.getMarketValue(), 2, true));
                    resultMap.put("大宗交易", "T".equalsIgnoreCase(fieldBean.getAfterTradeFlag()) ? "允许" : "不允许");
                } else {
                    resultMap.put("总市值", (fieldBean.getMarketValue() == 0) ? "--" : NumberUtils.formatToChinese(fieldBean.getMarketValue(), 2, true));
                }
            } else if (StockTypeUtils.isThirdTwoNetworksDeListed(digits)) {
                //新三板两网退市
                resultMap.put("市盈率", NumberUtils.format(fieldBean.getPe(), 2, true));
                // Same valuation rows as the listed branch, followed by fixed market-value and
                // reference-price rows with no transfer-type checks.
                resultMap.put("每股净资产", NumberUtils.format(fieldBean.getBvps(), 2, true));
                resultMap.put("市净率", NumberUtils.format(fieldBean.getPb(), 2, true));
                resultMap.put("市销率", NumberUtils.format(fieldBean.getSxl(), 2, true));
                resultMap.put("流通市值", (fieldBean.getLtsz() == 0) ? "--" : NumberUtils.formatToChinese(fieldBean.getLtsz(), 2, true));
                resultMap.put("总市值", (fieldBean.getMarketValue() == 0) ? "--" : NumberUtils.formatToChinese(fieldBean.getMarketValue(), 2, true));
                resultMap.put("参考成交价", (fieldBean.getRefPri() == 0) ? "0.00" : NumberUtils.format(fieldBean.getRefPri(), digits));
            } else {
                //新三板未挂牌
                resultMap.put("市盈率", NumberUtils.format(fieldBean.getPe(), 2, true));
                // Same valuation and market-value rows as the branch above, without the reference
                // price.
                resultMap.put("每股净资产", NumberUtils.format(fieldBean.getBvps(), 2, true));
                resultMap.put("市净率", NumberUtils.format(fieldBean.getPb(), 2, true));
                resultMap.put("市销率", NumberUtils.format(fieldBean.getSxl(), 2, true));
                resultMap.put("流通市值", (fieldBean.getLtsz() == 0) ? "--" : NumberUtils.formatToChinese(fieldBean.getLtsz(), 2, true));
                resultMap.put("总市值", (fieldBean.getMarketValue() == 0) ? "--" : NumberUtils.formatToChinese(fieldBean.getMarketValue(), 2, true));
            }
        }

    }

    /**
     * Index prices are formatted without zero checks, so a zero open appears as a number rather
     * than "--". With an empty map the breaks fall at 6 and 12.
     */
    private static void createIndexViewMapData(List<Integer> resultList, LinkedHashMap<String, String> resultMap,
                                               int digits, double preClose, String key13, StockFieldBean fieldBean) {
        resultMap.put("今开", NumberUtils.format(fieldBean.getOpenPri(), digits));
        resultMap.put("最高", NumberUtils.format(fieldBean.getHighPri(), digits));
        resultMap.put("昨收", NumberUtils.format(preClose, digits));
        resultMap.put("最低", NumberUtils.format(fieldBean.getLowPri(), digits));
        resultMap.put("成交量", NumberUtils.formatToChineseCount(fieldBean.getVolume()));
        resultMap.put("成交额", NumberUtils.formatToChineseTurnover(fieldBean.getAmount()));
        resultList.add(resultMap.size());

        resultMap.put("上涨", String.valueOf(fieldBean.getUpAmount()));
        resultMap.put("换手", (fieldBean.getHsl() == 0) ? "0.00%" : (NumberUtils.format(fieldBean.getHsl() * 100, 2, true) + "%"));

        resultMap.put("下跌", String.valueOf(fieldBean.getDownAmount()));
        // Amplitude is computed from high, low and preClose instead of read from getFlux: high 11,
        // low 10 and preClose 10 give (1 / 10) * 100 = 10, shown as 10.00%. A zero preClose avoids
        // division by zero and yields "0.00" with no percent sign.
        resultMap.put("振幅", (preClose == 0) ? "0.00" : (NumberUtils.format(((fieldBean.getHighPri() - fieldBean.getLowPri()) / preClose) * 100, 2, true) + "%"));

        resultMap.put("平盘", String.valueOf(fieldBean.getFlatAmount()));


        // Padding row that closes the second section, so the break recorded next is 12 for an
        // empty map.
        resultMap.put(" ", "");
        resultList.add(resultMap.size());
        resultMap.put("流通市值", (fieldBean.getLtsz() == 0) ? "--" : NumberUtils.formatToChinese(fieldBean.getLtsz(), 2, true));
        resultMap.put("总市值", (fieldBean.getMarketValue() == 0) ? "--" : NumberUtils.formatToChinese(fieldBean.getMarketValue(), 2, true));

    }

    /**
     * Same first two sections as the index builder but without the padding row, the market-value
     * rows and the second break, so resultList receives only 6 for an empty map.
     */
    private static void createBkViewMapData(List<Integer> resultList, LinkedHashMap<String, String> resultMap,
                                            int digits, double preClose, String key13, StockFieldBean fieldBean) {
        resultMap.put("今开", NumberUtils.format(fieldBean.getOpenPri(), digits));
        resultMap.put("最高", NumberUtils.format(fieldBean.getHighPri(), digits));
        resultMap.put("昨收", NumberUtils.format(preClose, digits));
        resultMap.put("最低", NumberUtils.format(fieldBean.getLowPri(), digits));
        resultMap.put("成交量", NumberUtils.formatToChineseCount(fieldBean.getVolume()));
        resultMap.put("成交额", NumberUtils.formatToChineseTurnover(fieldBean.getAmount()));
        resultList.add(resultMap.size());

        resultMap.put("上涨", String.valueOf(fieldBean.getUpAmount()));
        resultMap.put("换手", (fieldBean.getHsl() == 0) ? "0.00%" : (NumberUtils.format(fieldBean.getHsl() * 100, 2, true) + "%"));
        resultMap.put("下跌", String.valueOf(fieldBean.getDownAmount()));
        resultMap.put("振幅", (preClose == 0) ? "0.00" : (NumberUtils.format(((fieldBean.getHighPri() - fieldBean.getLowPri()) / preClose) * 100, 2, true) + "%"));
        resultMap.put("平盘", String.valueOf(fieldBean.getFlatAmount()));

    }

    /**
     * With an empty map the breaks fall at 8 and 14; the first section is padded by the "" key
     * like the AB builder.
     */
    private static void createBondViewMapData(List<Integer> resultList, LinkedHashMap<String, String> resultMap,
                                              int digits, double preClose, String key13, StockFieldBean fieldBean) {
        resultMap.put("今开", (fieldBean.getOpenPri() == 0) ? "--" : NumberUtils.format(fieldBean.getOpenPri(), digits));
        resultMap.put("最高", (fieldBean.getHighPri() == 0) ? "--" : NumberUtils.format(fieldBean.getHighPri(), digits));
        resultMap.put("昨收", (preClose == 0) ? "--" : NumberUtils.format(preClose, digits));
        resultMap.put("最低", (fieldBean.getLowPri() == 0) ? "--" : NumberUtils.format(fieldBean.getLowPri(), digits));
        resultMap.put("成交量", NumberUtils.formatToChineseCount(fieldBean.getVolume()));
        resultMap.put("均价", (fieldBean.getAveragePri() == 0) ? "--" : NumberUtils.format(fieldBean.getAveragePri(), digits));
        resultMap.put("成交额", NumberUtils.formatToChineseTurnover(fieldBean.getAmount()));
        resultMap.put("", "");
        resultList.add(resultMap.size());
        resultMap.put("内盘", NumberUtils.formatToChineseSide(fieldBean.getInside()));
        resultMap.put("换手", (fieldBean.getHsl() == 0) ? "0.00%" : (NumberUtils.format(fieldBean.getHsl() * 100, 2, true) + "%"));
        resultMap.put("外盘", NumberUtils.formatToChineseSide(fieldBean.getOutside()));
        String gbbq = NumberUtils.format(fieldBean.getVolRate(), 2, true);
        resultMap.put("量比", (fieldBean.getVolRate() == 0) ? "--" : gbbq);
        resultMap.put("委比", (fieldBean.getWb() == 0) ? "0.00%" : (NumberUtils.format(fieldBean.getWb() * 100, 2, true) + "%"));
        resultMap.put("委差", NumberUtils.format(fieldBean.getWc(), 0, true));
        // Convertible-bond rows form their own section, and their prices use getKzzStockType as
        // the digits argument rather than this bond's digits.
        if (StockTypeUtils.isKzz(digits)) {
            //可转债
            resultList.add(resultMap.size());
            resultMap.put("转股价值", (fieldBean.getKzzConvertValue() == 0) ? "--" : NumberUtils.format(fieldBean.getKzzConvertValue(), fieldBean.getKzzStockType()));
            resultMap.put("溢价率", (fieldBean.getKzzPremiumRate() == 0) ? "0.00%" : (NumberUtils.format(fieldBean.getKzzPremiumRate() * 100, 2, true) + "%"));
            resultMap.put("转股价格", (fieldBean.getKzzConvertPrice() == 0) ? "--" : NumberUtils.format(fieldBean.getKzzConvertPrice(), fieldBean.getKzzStockType()));
            resultMap.put("正股现价", (fieldBean.getKzzNow() == 0) ? "--" : NumberUtils.format(fieldBean.getKzzNow(), fieldBean.getKzzStockType()));
            resultMap.put("正股名称", (TextUtils.isEmpty(fieldBean.getKzzName())) ? "--" : fieldBean.getKzzName());
            resultMap.put("转股截止", (TextUtils.isEmpty(fieldBean.getKzzExpiredDate())) ? "--" : fieldBean.getKzzExpiredDate());
        }
        // Independent of the isKzz block, so a code matching both checks gets two extra sections;
        // the break recorded here is 14 or 20.
        if (StockTypeUtils.isHG(digits)) {
            resultList.add(resultMap.size());
            resultMap.put("资金可用", TextUtils.isEmpty(fieldBean.getGzCashUseDate()) ? "--" : fieldBean.getGzCashUseDate());
            // The income row is formatted with three decimals, unlike the two used elsewhere.
            resultMap.put("万元收益", NumberUtils.format(fieldBean.getGzWanProfit(), 3, true));
            resultMap.put("资金可取", TextUtils.isEmpty(fieldBean.getGzCashGetDate()) ? "--" : fieldBean.getGzCashGetDate());
            // The day count is appended to 天 without formatting.
            resultMap.put("计息天数", fieldBean.getZkDays() + "天");
        }
    }

    /**
     * With an empty map the breaks fall at 8 and 14; the last section holds only the fixed
     * currency row.
     */
    private static void createGgtViewMapData(List<Integer> resultList, LinkedHashMap<String, String> resultMap,
                                             int digits, double preClose, String key13, StockFieldBean fieldBean) {
        resultMap.put("今开", (fieldBean.getOpenPri() == 0) ? "--" : NumberUtils.format(fieldBean.getOpenPri(), digits));
        resultMap.put("最高", (fieldBean.getHighPri() == 0) ? "--" : NumberUtils.format(fieldBean.getHighPri(), digits));
        resultMap.put("昨收", (preClose == 0) ? "--" : NumberUtils.format(preClose, digits));
        resultMap.put("最低", (fieldBean.getLowPri() == 0) ? "--" : NumberUtils.format(fieldBean.getLowPri(), digits));
        resultMap.put("成交量", NumberUtils.formatToChineseCount(fieldBean.getVolume()));
        resultMap.put("均价", (fieldBean.getAveragePri() == 0) ? "--" : NumberUtils.format(fieldBean.getAveragePri(), digits));
        resultMap.put("成交额", NumberUtils.formatToChineseTurnover(fieldBean.getAmount()));
        resultMap.put("", "");
        resultList.add(resultMap.size());
        resultMap.put("内盘", NumberUtils.formatToChineseSide(fieldBean.getInside()));
        // Amplitude has no zero check here, so a zero getFlux is formatted as a number followed by
        // "%".
        resultMap.put("振幅", NumberUtils.format(fieldBean.getFlux() * 100, 2, true) + "%");
        resultMap.put("外盘", NumberUtils.formatToChineseSide(fieldBean.getOutside()));
        resultMap.put("换手", (fieldBean.getHsl() == 0) ? "0.00%" : (NumberUtils.format(fieldBean.getHsl() * 100, 2, true) + "%"));
        resultMap.put("委比", (fieldBean.getWb() == 0) ? "0.00%" : (NumberUtils.format(fieldBean.getWb() * 100, 2, true) + "%"));
        resultMap.put("委差", NumberUtils.format(fieldBean.getWc(), 0, true));
        resultList.add(resultMap.size());
        resultMap.put("币种", "HKD");

    }

    /**
     * With an empty map the breaks fall at 6 and 10; unlike the index builder, amplitude comes
     * from getFlux and there is no padding row.
     */
    private static void createHKIndexViewMapData(List<Integer> resultList, LinkedHashMap<String, String> resultMap,
                                                 int digits, double preClose, String key13, StockFieldBean fieldBean) {
        resultMap.put("今开", NumberUtils.format(fieldBean.getOpenPri(), digits));
        resultMap.put("最高", NumberUtils.format(fieldBean.getHighPri(), digits));
        resultMap.put("昨收", NumberUtils.format(preClose, digits));
        resultMap.put("最低", NumberUtils.format(fieldBean.getLowPri(), digits));
        resultMap.put("成交量", NumberUtils.formatToChineseCount(fieldBean.getVolume()));
        resultMap.put("成交额", NumberUtils.formatToChineseTurnover(fieldBean.getAmount()));
        resultList.add(resultMap.size());
        resultMap.put("上涨", String.valueOf(fieldBean.getUpAmount()));
        resultMap.put("平盘", String.valueOf(fieldBean.getFlatAmount()));
        resultMap.put("下跌", String.valueOf(fieldBean.getDownAmount()));
        resultMap.put("振幅", (fieldBean.getFlux() == 0) ? "0.00%" :
                (NumberUtils.format(fieldBean.getFlux() * 100, 2, true) + "%"));

        resultList.add(resultMap.size());
        resultMap.put("流通市值", (fieldBean.getLtsz() == 0) ? "--" : NumberUtils.formatToChinese(fieldBean.getLtsz(), 2, true));
        resultMap.put("总市值", (fieldBean.getMarketValue() == 0) ? "--" : NumberUtils.formatToChinese(fieldBean.getMarketValue(), 2, true));

    }

    /**
     * Same rows, order and breaks as the GGT builder: 8 and 14 for an empty map, then the currency
     * row.
     */
    private static void createHKViewMapData(List<Integer> resultList, LinkedHashMap<String, String> resultMap,
                                            int digits, double preClose, String key13, StockFieldBean fieldBean) {
        resultMap.put("今开", (fieldBean.getOpenPri() == 0) ? "--" : NumberUtils.format(fieldBean.getOpenPri(), digits));
        resultMap.put("最高", (fieldBean.getHighPri() == 0) ? "--" : NumberUtils.format(fieldBean.getHighPri(), digits));
        resultMap.put("昨收", (preClose == 0) ? "--" : NumberUtils.format(preClose, digits));
        resultMap.put("最低", (fieldBean.getLowPri() == 0) ? "--" : NumberUtils.format(fieldBean.getLowPri(), digits));
        resultMap.put("成交量", NumberUtils.formatToChineseCount(fieldBean.getVolume()));
        resultMap.put("均价", (fieldBean.getAveragePri() == 0) ? "--" : NumberUtils.format(fieldBean.getAveragePri(), digits));
        resultMap.put("成交额", NumberUtils.formatToChineseTurnover(fieldBean.getAmount()));
        resultMap.put("", "");
        resultList.add(resultMap.size());
        resultMap.put("内盘", NumberUtils.formatToChineseSide(fieldBean.getInside()));
        resultMap.put("振幅", NumberUtils.format(fieldBean.getFlux() * 100, 2, true) + "%");
        resultMap.put("外盘", NumberUtils.formatToChineseSide(fieldBean.getOutside()));
        resultMap.put("换手", (fieldBean.getHsl() == 0) ? "0.00%" : (NumberUtils.format(fieldBean.getHsl() * 100, 2, true) + "%"));
        resultMap.put("委比", (fieldBean.getWb() == 0) ? "0.00%" : (NumberUtils.format(fieldBean.getWb() * 100, 2, true) + "%"));
        resultMap.put("委差", NumberUtils.format(fieldBean.getWc(), 0, true));
        resultList.add(resultMap.size());
        resultMap.put("币种", "HKD");

    }

    /**
     * With an empty map the breaks fall at 8 and 16. The previous close comes from bean.getPrec,
     * and the preClose argument is not read.
     */
    private static void createNdoViewMapData(List<Integer> resultList, LinkedHashMap<String, String> resultMap,
                                             int digits, double preClose, String key13, StockFieldBean fieldBean) {
        resultMap.put("最高", (fieldBean.getHighPri() == 0) ? "--" : NumberUtils.format(fieldBean.getHighPri(), digits));
        resultMap.put("涨停", (fieldBean.getLimitUpPri() == 0) ? "--" : NumberUtils.format(fieldBean.getLimitUpPri(), digits));
        resultMap.put("最低", (fieldBean.getLowPri() == 0) ? "--" : NumberUtils.format(fieldBean.getLowPri(), digits));
        resultMap.put("跌停", (fieldBean.getLimitDownPri() == 0) ? "--" : NumberUtils.format(fieldBean.getLimitDownPri(), digits));
        resultMap.put("开盘", (fieldBean.getOpenPri() == 0) ? "--" : NumberUtils.format(fieldBean.getOpenPri(), digits));
        resultMap.put("均价", (fieldBean.getAveragePri() == 0) ? "--" : NumberUtils.format(fieldBean.getAveragePri(), digits));
        resultMap.put("昨收", (fieldBean.getPrec() == 0) ? "--" : NumberUtils.format(fieldBean.getPrec(), digits));
        resultMap.put("昨结", (fieldBean.getPreSettPri() == 0) ? "--" : NumberUtils.format(fieldBean.getPreSettPri(), digits));
        resultList.add(resultMap.size());
        resultMap.put("总手", NumberUtils.formatToChineseCount(fieldBean.getVolume()));
        // The position change is formatted with zero decimals.
        resultMap.put("仓差", NumberUtils.format(fieldBean.getCangcha(), 0, true));
        resultMap.put("现手", NumberUtils.formatToChineseCount(fieldBean.getNewVol()));
        resultMap.put("外盘", NumberUtils.formatToChineseSide(fieldBean.getOutside()));
        resultMap.put("持仓", NumberUtils.formatToChineseCount(fieldBean.getTotalLongPosition()));
        resultMap.put("内盘", NumberUtils.formatToChineseSide(fieldBean.getInside()));
        // The lot size uses the count formatter with 股 appended.
        resultMap.put("每张", NumberUtils.formatToChineseCount(fieldBean.getRoundLot()) + "股");
        // Null2 is a padding row with an empty value that brings this section to 8 rows; its key
        // must stay distinct from the other keys, or the put would replace that row.
        resultMap.put("Null2", "");
        resultList.add(resultMap.size());
        // The Greek rows use the quote's digits; implied volatility and its change are fractions
        // scaled by 100 with "%" appended, and an exact zero shows "0.00%".
        resultMap.put("Delta", NumberUtils.format(fieldBean.getDeleta(), digits));
        resultMap.put("隐含波动率", (fieldBean.getImplicitWave()) == 0 ? "0.00%" : (NumberUtils.format(fieldBean.getImplicitWave() * 100, 2, true) + "%"));
        resultMap.put("Gamma", NumberUtils.format(fieldBean.getGamma(), digits));
        resultMap.put("隐波涨跌幅", (fieldBean.getYbUpPercent()) == 0 ? "0.00%" : (NumberUtils.format(fieldBean.getYbUpPercent() * 100, 2, true) + "%"));
        resultMap.put("Rho", NumberUtils.format(fieldBean.getRho(), digits));
        resultMap.put("Theta", NumberUtils.format(fieldBean.getTheta(), digits));
        resultMap.put("Vega", NumberUtils.format(fieldBean.getVega(), digits));
        // Leverage is always formatted with two decimals, whatever digits is.
        resultMap.put("杠杆比率", NumberUtils.format(fieldBean.getLeverage(), 2, true));
    }

    /**
     * Every branch except 8 and 10 reads field 12; those two return the literal "0" without
     * reading the map. The result is the raw string from MapDataUtils, not parsed.
     */
    public static String getYesterdayPriceByMap(int marketType, Map stockDetailData) {
        String preClose = "0";
        switch (marketType) {
            case 0:
            case 2:
            case 5:
            case 9:
            case 1:
                preClose = MapDataUtils.getDataFromMapByField(12, stockDetailData);
                break;
            case 3:
            case 4:
                preClose = MapDataUtils.getDataFromMapByField(12, stockDetailData);
                break;
            case 6:
            case 7:
                preClose = MapDataUtils.getDataFromMapByField(12, stockDetailData);

                break;
            case 8:
            case 10:
                preClose = "0";
                break;
            default:
                preClose = MapDataUtils.getDataFromMapByField(12, stockDetailData);
                break;

        }
        return preClose;
    }

    /**
     * Same branch pattern as getYesterdayPriceByMap but reads field 48; types 8 and 10 return "0".
     */
    public static String getIsSuspendByMap(int marketType, Map stockDetailData) {
        String isSuspend = "0";
        switch (marketType) {
            case 0:
            case 2:
            case 5:
            case 9:
            case 1:
                isSuspend = MapDataUtils.getDataFromMapByField(48, stockDetailData);
                break;
            case 3:
            case 4:
                isSuspend = MapDataUtils.getDataFromMapByField(48, stockDetailData);
                break;
            case 6:
            case 7:
                isSuspend = MapDataUtils.getDataFromMapByField(48, stockDetailData);

                break;
            case 8:
            case 10:
                isSuspend = "0";
                break;
            default:
                isSuspend = MapDataUtils.getDataFromMapByField(48, stockDetailData);
                break;

        }
        return isSuspend;
    }

    /**
     * Unlike the neighbouring getters, type 0 is not listed and falls to the default "0", while
     * types 8 and 10 do read field 10; every other unlisted type also gets "0".
     */
    public static String getMaxPrice(int marketType, Map stockDetailData) {
        String max = "0";
        switch (marketType) {
            case 2:
            case 5:
            case 9:
            case 1:
                max = MapDataUtils.getDataFromMapByField(10, stockDetailData);
                break;
            case 3:
            case 4:
                max = MapDataUtils.getDataFromMapByField(10, stockDetailData);
                break;
            case 6:
            case 7:
                max = MapDataUtils.getDataFromMapByField(10, stockDetailData);

                break;
            case 8:
                max = MapDataUtils.getDataFromMapByField(10, stockDetailData);
                break;
            case 10:
                max = MapDataUtils.getDataFromMapByField(10, stockDetailData);
                break;
            default:
                max = "0";
                break;

        }
        return max;
    }

    /**
     * Same case set as getMaxPrice but reads field 11, so type 0 and any unlisted type return "0".
     */
    public static String getMiniPrice(int marketType, Map stockDetailData) {
        String min = "0";
        switch (marketType) {
            case 2:
            case 5:
            case 9:
            case 1:
                min = MapDataUtils.getDataFromMapByField(11, stockDetailData);
                break;
            case 3:
            case 4:
                min = MapDataUtils.getDataFromMapByField(11, stockDetailData);
                break;
            case 6:
            case 7:
                min = MapDataUtils.getDataFromMapByField(11, stockDetailData);

                break;
            case 8:
                min = MapDataUtils.getDataFromMapByField(11, stockDetailData);
                break;
            case 10:
                min = MapDataUtils.getDataFromMapByField(11, stockDetailData);
                break;
            default:
                min = "0";
                break;

        }
        return min;
    }

    /**
     * Reads field 2 for every type except 8 and 10, which return "0".
     */
    public static String getNowPriceByMap(int marketType, Map stockDetailData) {
        String lastPrice = "0";
        switch (marketType) {
            case 0:
            case 2:
            case 5:
            case 9:
            case 1:
                lastPrice = MapDataUtils.getDataFromMapByField(2, stockDetailData);
                break;
            case 3:
            case 4:
                lastPrice = MapDataUtils.getDataFromMapByField(2, stockDetailData);
                break;
            case 6:
            case 7:
                lastPrice = MapDataUtils.getDataFromMapByField(2, stockDetailData);

                break;
            case 8:
            case 10:
                lastPrice = "0";
                break;
            default:
                lastPrice = MapDataUtils.getDataFromMapByField(2, stockDetailData);
                break;

        }
        return lastPrice;
    }

    /**
     * Reads field 3 for every type except 8 and 10, which return "0".
     */
    public static String getUpByMap(int marketType, Map stockDetailMap) {

        String rose = "0";
        switch (marketType) {
            case 0:
            case 2:
            case 5:
            case 9:
            case 1:
                rose = MapDataUtils.getDataFromMapByField(3, stockDetailMap);
                break;
            case 3:
            case 4:
                rose = MapDataUtils.getDataFromMapByField(3, stockDetailMap);

                break;
            case 6:
            case 7:
                rose = MapDataUtils.getDataFromMapByField(3, stockDetailMap);
                break;
            case 8:
            case 10:
                rose = "0";
                break;
            default:
                rose = MapDataUtils.getDataFromMapByField(3, stockDetailMap);
                break;
        }
        return rose;
    }

    /**
     * Reads field 1 for every type except 8 and 10, which return "0".
     */
    public static String getUpPercentByMap(int marketType, Map stockDetailData) {
        String percent = "0";
        switch (marketType) {
            case 0:
            case 2:
            case 5:
            case 9:
            case 1:
                percent = MapDataUtils.getDataFromMapByField(1, stockDetailData);
                break;
            case 3:
            case 4:
                percent = MapDataUtils.getDataFromMapByField(1, stockDetailData);

                break;
            case 6:
            case 7:
                percent = MapDataUtils.getDataFromMapByField(1, stockDetailData);

                break;
            case 8:
            case 10:
                percent = "0";
                break;
            default:
                percent = MapDataUtils.getDataFromMapByField(1, stockDetailData);
                break;
        }
        return percent;
    }

    /**
     * Does nothing for a null bean, so placeLayout keeps its previous visibility; otherwise it is
     * made visible and the two text views are filled when they are non-null.
     */
    public static void showPalntInfo(PlateInfoBean bean, View placeLayout, TextView tv_bar_place, TextView tv_bar_rise_percent) {

        if (bean != null) {
            placeLayout.setVisibility(View.VISIBLE);
            if (tv_bar_place != null) {
                tv_bar_place.setText(bean.getBkname());
            }
            // getUpdown is a fraction: 0.0235 is scaled to 2.35 before formatting and a "%" is
            // appended; the "+" prefix is added below only for a positive change.
            String riseRate = NumberUtils.format(bean.getUpdown() * 100, 2, true) + "%";
            if (tv_bar_rise_percent != null) {
                if (bean.getUpdown() > 0) {
                    riseRate = "+" + riseRate;
                    // Color.parseColor throws IllegalArgumentException if the configured color
                    // string cannot be parsed.
                    tv_bar_rise_percent.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
                } else if (bean.getUpdown() < 0) {
                    tv_bar_rise_percent.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
                } else {
                    // A change of exactly zero uses sPricelowColor rather than the neutral color
                    // used by makeTextColor.
                    tv_bar_rise_percent.setTextColor(Color.parseColor(QuotationConfigUtils.sPricelowColor));
                }

                tv_bar_rise_percent.setText(riseRate);
            }


        }
    }


    /**
     * Recomputes the change from the two prices and returns it only when it differs from upEd;
     * otherwise, or when either price is not positive, upEd is returned as given. For example
     * "10.50", "10.00", "0" gives a rise of 0.5 and a "+"-prefixed result, while "10.50", "10.00",
     * "0.5" returns "0.5" unchanged.
     */
    public static String getChangeValue(String lastPrice, String yesterdayClose, String upEd) {
        float nowPriceF = NumberUtils.parseFloat(lastPrice);
        float previousPriceF = NumberUtils.parseFloat(yesterdayClose);
        float upEdF = NumberUtils.parseFloat(upEd);
        if (nowPriceF > 0 && previousPriceF > 0) {
            float rise = nowPriceF - previousPriceF;
            // The comparison is exact on floats, so any rounding difference between upEd and the
            // computed rise replaces upEd with the formatted rise.
            if (upEdF != rise) {
                upEd = NumberUtils.format(rise, 2, true);
                if (rise > 0) {
                    upEd = "+" + upEd;
                }
            }
        }
        return upEd;
    }

    /**
     * Returns true when either limit is zero, which callers treat as limits unavailable and print
     * "--"; it returns false only when both limits are non-zero.
     */
    private static boolean isLimitUpDownPrice(double limitUpPri, double limitDownPri) {
        if (limitUpPri == 0 || limitDownPri == 0) {
            return true;
        } else {
            return false;
        }
    }
}
