package com.drateto.core.util;

/**
 * k线类型工具类
 */
public final class KLineTypeUtil {


    /**
     * 判断是否是分钟类型的k线
     *
     * @param kLineType k线类型
     * @return true是分钟类型，否则不是
     */
    public static boolean isMinuteKLine(String kLineType) {
        // Exact, case-sensitive match, and null gives false. Other periods such as "m3" are not
        // treated as minute lines.
        return "m1".equals(kLineType)
                || "m5".equals(kLineType)
                || "m15".equals(kLineType)
                || "m30".equals(kLineType)
                || "m60".equals(kLineType)
                || "m120".equals(kLineType);
    }

    /**
     * 判断是否是日K线
     *
     * @param kLineType k线类型
     * @return true是日K线，否则不是
     */
    public static boolean isDayKLine(String kLineType) {
        // These literals are repeated in StockCatagoryUtil.isHasFuQuan. Change both together.
        return "dayk".equals(kLineType);
    }

    /**
     * 判断是否是周K线
     *
     * @param kLineType k线类型
     * @return true是周K线，否则不是
     */
    public static boolean isWeekKLine(String kLineType) {
        return "weekk".equals(kLineType);
    }

    /**
     * 判断是否是月K线
     *
     * @param kLineType k线类型
     * @return true是月K线，否则不是
     */
    public static boolean isMonthKLine(String kLineType) {
        return "monthk".equals(kLineType);
    }

    /**
     * 判断是否是年K线
     *
     * @param kLineType k线类型
     * @return true是年K线，否则不是
     */
    public static boolean isYearKLine(String kLineType) {
        return "yeark".equals(kLineType);
    }

}
