/*
 * Rounds double and float values to two decimal places with half-up rounding by passing each one
 * through BigDecimal and converting it back.
 */
package com.velbedex.witinvest.commonsdk.utils;

import java.math.BigDecimal;

/**
 * <pre>
 *     desc   : 数学工具类
 * </pre>
 */
public class MathUtils {

    /**
     * 四舍五入，double保留2位小数
     */
    public static double scaleDoubeBy2(double value) {
        // For example, 0.125 is exact in binary, so it rounds up to 0.13.
        BigDecimal bigDecimal = new BigDecimal(value);
        return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 四舍五入，float保留2位小数
     */
    public static float scaleFloatBy2(float value) {
        BigDecimal bigDecimal = new BigDecimal(value);
        return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }
}
