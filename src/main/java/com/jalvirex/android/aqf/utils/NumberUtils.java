/*
 * Turns raw numbers and numeric strings into display text for market data, and offers small array
 * and parsing helpers. Most fixed-decimal text comes from one shared DecimalFormat, which only the
 * synchronized format(double, int, boolean) configures and uses. The other formatters either pick
 * a digit count from a numeric type code or scale the value into 万, 亿 or 万亿 before calling it.
 * String overloads parse first and fall back to an empty string, a caller-supplied text or zero
 * when parsing fails. The parse helpers return 0 instead of throwing, and the array helpers grow,
 * join, slice, reverse and scan arrays for extremes.
 */
package com.jalvirex.android.aqf.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

/***
 * 数字格式话类
 */
public class NumberUtils {


    private static final DecimalFormat FORMAT = new DecimalFormat();
    /**
     * 万
     */
    private static final long WAN = 10000;
    /**
     * 亿
     */
    private static final long YI = 100000000;
    /**
     * 万亿
     */
    private static final long WAN_YI = 1000000000000L;

    /**
     * 十万
     */
    private static final long S_WAN = 100000;
    /**
     * 100W
     */
    private static final long B_WAN = 1000000;


    /**
     * Renders value with exactly decimal fraction digits, rounding half up and with no grouping
     * separators: 1234.5 with 2 gives "1234.50", and 0.125 with 2 gives "0.13". It is synchronized
     * because it reconfigures the shared FORMAT before each use.
     */
    public static synchronized String format(double value, int decimal, boolean trim) {
        // A negative precision is treated as 0, so 12.5 with -1 renders as "13".
        decimal = decimal < 0 ? 0 : decimal;
        try {
            // Setting the minimum equal to the maximum keeps trailing zeros, so 3 with 2 gives
            // "3.00" rather than "3".
            FORMAT.setMaximumFractionDigits(decimal);
            FORMAT.setMinimumFractionDigits(decimal);

            // 关闭自动分组
            FORMAT.setGroupingUsed(false);

            // 四舍五入
            FORMAT.setRoundingMode(RoundingMode.HALF_UP);

            return FORMAT.format(value);

        } catch (final Exception e) {
            // Falls back to Java's default double text, for example "1.0E10", which ignores the
            // requested precision.
            return value + "";
        }
    }

    /**
     * format 可以自定义传入字符串
     *
     * @param strValue 传入值(字符串)
     * @param decimal  精度
     * @param trim     是否开启去零模式
     * @return 格式化后的字符串
     */
    public static String format(final String strValue, int decimal, boolean trim) {
        double value;
        try {
            // Null or unparseable text yields "" rather than an exception; Double.parseDouble
            // throws NullPointerException on null, and this catch covers that too.
            value = Double.parseDouble(strValue);
        } catch (final Exception e) {
            e.printStackTrace();
            return "";
        }
        return format(value, decimal, trim);
    }

    /***
     *  formatType2
     * @param value
     * @param decimal
     * @return
     */
    public static String formatType2(double value, int decimal) {

        // Zero and negative values show "--"; positive values use the type-coded precision, so
        // formatType2(5, 60) gives "5.0000".
        if (value <= 0) {
            return "--";
        } else {
            return format(value, decimal);
        }
    }



    /**
     * 使用默认的格式化方式
     *
     * @param value   传入值(double)
     * @param decimal 精度
     * @return 格式化后的字符串
     */
    public static String format(double value, int decimal) {
        // Here decimal is a type code, not a digit count; it selects 2, 3 or 4 fraction digits.
        // For example, type 3 turns 12.3 into "12.300" and an unlisted type such as 50 gets 2
        // digits. The table matches format(int) below, and both must be changed together.
        switch (decimal) {
            case 0: // 指数
            case 1:
            case 2:
            case 7: // 商品指数
                return format(value, 2, true);
            case 3: // 港股
            case 4:
            case 5:
            case 6:
                return format(value, 3, true);
            case 9: // 美股
            case 14:
            case 15:
                return format(value, 2, true);
            case 10: //转债
            case 11:
            case 12:
            case 13:
                return format(value, 3, true);
            case 17: // 商品基金
            case 18:
            case 25: // 基金
            case 26:
            case 27:
                return format(value, 2, true);
            case 19: // 基金汇率
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
                return format(value, 3, true);
            case 30: // 国际外汇
            case 41: // 国际外汇
                return format(value, 3, true);
            case 31: // 国债
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 42: // 国债
                return format(value, 2, true);
            case 60: // 基金报价
            case 61:
            case 62:
                return format(value, 4, true);
            case 64: // 板块
            case 65:
            case 66:
                return format(value, 2, true);
            case 98: // 期货
            case 99:
            case 100:
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
            case 106:
                return format(value, 3, true);
            case 116: // 债券期权
            case 117:
            case 118:
            case 119:
                return format(value, 4, true);
            default: // 其他
                return format(value, 2, true);
        }
    }

    /**
     * 使用默认的格式化方式
     *
     * @param strValue 传入值(字符串)
     * @param decimal  精度
     * @return 格式化后的字符串
     */
    public static String format(final String strValue, int decimal) {
        // Null or empty text returns "" before parsing; other bad text also returns "" through the
        // catch.
        if (TextUtils.isEmpty(strValue))return "";
        double value;
        try {
            value = Double.parseDouble(strValue);
        } catch (final Exception e) {
            e.printStackTrace();
            return "";
        }
        return format(value, decimal);
    }


    /***
     *  String value 0.00
     * @param strValue
     * @param decimal
     * @param result
     * @return
     */
    public static String format(final String strValue, int decimal, String result) {
        // Both unparseable text and a parsed zero, including "0.00" and "-0", return the caller's
        // placeholder, for example "--". Other values are formatted by type code.
        double value;
        try {
            value = Double.parseDouble(strValue);
        } catch (final Exception e) {
            e.printStackTrace();
            return result;
        }
        if (value == 0) {
            return result;
        }
        return format(value, decimal);
    }

    /***
     *  String value 0.00
     * @param value
     * @param decimal
     * @param result
     * @return
     */
    public static String format(double value, int decimal, String result) {

        // Only exact zero (0.0 or -0.0) is swapped for the placeholder; every other value,
        // including tiny ones, goes through the type-coded format.
        if (value == 0) {
            return result;
        }
        return format(value, decimal);
    }

    /**
     * formatToChinese
     *
     * @param value
     * @param decimal
     * @param trim
     * @return
     */
    public static String formatToChinese(double value, int decimal, boolean trim) {
        // Picks the largest unit whose scaled magnitude is at least 1, using absolute values so
        // negatives scale the same way. 123456789 with 2 gives "1.23亿", 98765 gives "9.88万", and
        // -50000 with 1 gives "-5.0万"; below 1万 the raw value keeps decimal digits.
        double tempValue = value / WAN_YI;
        try {
            if (Math.abs(tempValue) >= 1) {
                return format(tempValue, decimal, trim) + "万亿";
            }
            tempValue = value / YI;
            if (Math.abs(tempValue) >= 1) {
                return format(tempValue, decimal, trim) + "亿";
            } else if (Math.abs(value / WAN) >= 1) {
                return format(value / WAN, decimal, trim) + "万";
            } else {
                return format(value, decimal, trim);
            }
        } catch (final Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * formatToChinese2
     *
     * @param value
     * @param decimal
     * @param trim
     * @return
     */
    public static String formatToChinese2(double value, int decimal, boolean trim) {

        // Same unit choice as formatToChinese, but values under 1万 are always shown as integers.
        double tempValue = value / WAN_YI;
        try {
            if (Math.abs(tempValue) >= 1) {
                return format(tempValue, decimal, trim) + "万亿";
            }
            tempValue = value / YI;
            if (Math.abs(tempValue) >= 1) {
                return format(tempValue, decimal, trim) + "亿";
            } else if (Math.abs(value / WAN) >= 1) {
                return format(value / WAN, decimal, trim) + "万";
            } else {
                // The decimal argument is ignored here, so 9876.5 with 2 gives "9877".
                return format(value, 0, trim);
            }
        } catch (final Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    /***
     *  指数 热门行业转债报价转二
     * @param value
     * @return
     */
    public static String formatToChinesePri(double value) {
        try {
            // Exact multiples of 1亿 above 1亿 drop the decimals: 300000000 gives "3亿". Exactly
            // 100000000 fails the strict test and gives "1.00亿", as do negative multiples such as
            // -300000000, which gives "-3.00亿".
            if (value > 100000000 && (value % 100000000) == 0) {
                return format(value / 100000000, 0, true) + "亿";
            } else if (Math.abs(value / YI) >= 1) {
                return format(value / YI, 2, true) + "亿";
            } else if (Math.abs(value / WAN) >= 1) {
                return format(value / WAN, 2, true) + "万";
            } else {
                // Values below 1万 in magnitude are rounded half up to whole numbers, so 1234.5
                // gives "1235".
                return format(value, 0, true);
            }
        } catch (final Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /***
     *  NdoformatToChinesePri
     * @param value
     * @return
     */
    public static String NdoformatToChinesePri(double value) {
        try {
            if (value > 100000000 && (value % 100000000) == 0) {
                return format(value / 100000000, 0, true) + "亿";
            } else if (Math.abs(value / YI) >= 1) {
                return format(value / YI, 2, true) + "亿";
            } else if (Math.abs(value / WAN) >= 1) {
                return format(value / WAN, 2, true) + "万";
            } else {
                // Unlike formatToChinesePri, the sub-万 branch keeps two digits, so 1234.5 gives
                // "1234.50".
                return format(value, 2, true);
            }
        } catch (final Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /***
     * 成交额
     * @return
     */
    public static String formatToChineseCount(double value) {

        try {
            // 亿 is checked first. Positive multiples of 十万 then show whole 万 (300000 gives "30万"),
            // while other magnitudes of at least 十万 get two digits (150500 gives "15.05万").
            // Anything under 十万 stays an integer, so 50000 gives "50000" and not "5万".
            if (Math.abs(value / YI) >= 1) {
                return format(value / YI, 2, true) + "亿";
            } else if (value > WAN && (value % S_WAN) == 0) {
                return format(value / WAN, 0, true) + "万";
            } else if (Math.abs(value / S_WAN) >= 1) {
                return format(value / WAN, 2, true) + "万";
            } else {
                return format(value, 0, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /***
     * 资金流入流出
     * @param value
     * @return
     */
    public static String formatMoneyFlowStr(double value) {
        // 万 is used only from 十万 upward, and smaller values keep two decimals, so 56789.123 gives
        // "56789.12" and 123456 gives "12.35万".
        try {
            if (Math.abs(value / YI) >= 1) {
                return format(value / YI, 2, true) + "亿";
            } else if (Math.abs(value / S_WAN) >= 1) {
                return format(value / WAN, 2, true) + "万";
            } else {
                return format(value, 2, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /***
     * 成交额
     * @return
     */
    public static String formatToChineseTurnover(double value) {
        // Turnover text is the same as the count text, so both follow the rules of
        // formatToChineseCount.
        return formatToChineseCount(value);
    }

    /***
     * 成交量格式化
     * @param value
     * @param selVal
     * @return
     */
    public static String formatToChineseCountNoStr(double value, String selVal) {
        // A zero value returns selVal before any scaling. Otherwise the thresholds match
        // formatMoneyFlowStr, but values under 十万 become integers.
        if (value == 0) return selVal;
        try {
            if (Math.abs(value / YI) >= 1) {
                return format(value / YI, 2, true) + "亿";
            } else if (Math.abs(value / S_WAN) >= 1) {
                return format(value / WAN, 2, true) + "万";
            } else {
                return format(value, 0, true);
            }
        } catch (final Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    /***
     * 转债格局折现
     * @return
     */
    public static String formatToChineseGb(double value) {
        // 万 starts at 1万 and is rounded to a whole number, so 15678 gives "2万"; 亿 keeps two
        // digits.
        try {
            if (Math.abs(value / YI) >= 1) {
                return format(value / YI, 2, true) + "亿";
            } else if (Math.abs(value / WAN) >= 1) {
                return format(value / WAN, 0, true) + "万";
            } else {
                return format(value, 0, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /***
     * 内外盘
     * @param value
     * @return
     */
    public static String formatToChineseSide(double value) {
        // 万 starts at 十万 with two digits, so 99999 gives "99999" and 100000 gives "10.00万".
        try {
            if (Math.abs(value / YI) >= 1) {
                return format(value / YI, 2, true) + "亿";
            } else if (Math.abs(value / S_WAN) >= 1) {
                return format(value / WAN, 2, true) + "万";
            } else {
                return format(value, 0, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /***
     * 买盘委差
     * @param value
     * @return
     */
    public static String formatToChineseWc(double value) {
        // 万 starts at 1万 with two digits, so 12345 gives "1.23万"; smaller values are integers.
        try {
            if (Math.abs(value / YI) >= 1) {
                return format(value / YI, 2, true) + "亿";
            } else if (Math.abs(value / WAN) >= 1) {
                return format(value / WAN, 2, true) + "万";
            } else {
                return format(value, 0, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 将字符串格式化为万元或者亿元
     *
     * @param strValue 传入值(字符串)
     * @param decimal  精度
     * @param trim     是否开启去零模式
     * @return 万元或者亿元
     */
    public static String formatToChinese(String strValue, int decimal, boolean trim) {

        // If parsing fails, value stays 0 and is still formatted, so "abc" with 2 gives "0.00"
        // rather than "".
        double value = 0;
        try {
            value = Double.parseDouble(strValue);
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return formatToChinese(value, decimal, trim);
    }

    /**
     * 将字符串格式化为万元或者亿元(格式化为万元后 支持自定义精度)
     *
     * @param strValue 传入值(字符串)
     * @param decimal  精度
     * @param trim     是否开启去零模式
     * @return 万元或者亿元
     */
    public static String formatToChinese(String strValue, int decimal, int type, boolean trim) {

        // Bad text is formatted as 0, as in the three-argument overload.
        double value = 0;
        try {
            value = Double.parseDouble(strValue);
        } catch (final Exception e) {
            e.printStackTrace();
        }
        // When trim is set, the passed decimal is replaced by the type-coded digit count. For
        // example, type 60 turns "123456" into "12.3456万".
        if (trim) {
            decimal = format(type);
        }
        return formatToChinese(value, decimal, false);
    }

    /**
     * 将字符串格式化为万元或者亿元
     *
     * @param strValue 传入值(字符串)
     * @param decimal  精度
     * @param trim     是否开启去零模式
     * @return 万元或者亿元
     */
    public static String formatToChinese2(String strValue, int decimal, boolean trim) {
        // Unparseable text becomes 0, which formatToChinese2 renders as "0".
        double value = 0;
        try {
            value = Double.parseDouble(strValue);
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return formatToChinese2(value, decimal, trim);
    }


    /**
     * 安全转换String -> double
     *
     * @param value 传入的值string
     * @return double类型的返回值
     */
    public static double parseDouble(String value) {
        // Text that StringUtils.isEmptyAsString flags and text that Double.parseDouble rejects
        // both return 0, so callers cannot tell a real zero from bad input.
        if (StringUtils.isEmptyAsString(value)) {
            return 0;
        }
        try {
            return Double.parseDouble(value);
        } catch (final Exception e) {
        }
        return 0;
    }

    /**
     * 安全转换String -> float
     *
     * @param value 传入的值string
     * @return float类型的返回值
     */
    public static float parseFloat(String value) {
        // Same fallback to 0 as parseDouble, using Float.parseFloat.
        if (StringUtils.isEmptyAsString(value)) {
            return 0;
        }
        try {
            return Float.parseFloat(value);
        } catch (final Exception e) {
        }
        return 0;
    }

    /**
     * 安全转换String, 使用默认值
     *
     * @param value 传入的值string
     * @return int类型的返回值
     */
    public static int parseInt(String value) {
        // Decimal text such as "12.5" is rejected by Integer.parseInt and returns 0, as does any
        // value outside the int range.
        if (StringUtils.isEmptyAsString(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value);
        } catch (final Exception e) {
        }
        return 0;
    }

    /**
     * 安全转换String, 使用默认值
     *
     * @param value 传入的值string
     * @return long类型的返回值
     */
    public static long parseLong(String value) {
        // Values outside the long range, such as "9223372036854775808", fail to parse and return
        // 0.
        if (StringUtils.isEmptyAsString(value)) {
            return 0;
        }
        try {
            return Long.parseLong(value);
        } catch (final Exception e) {
        }
        return 0;
    }

    /***
     * Float 类型的数组新增一位
     * @param Larray
     * @param a
     * @return
     */
    public static float[] ArrayIncrease(float[] Larray, float a) {
        // Always returns a new array one slot longer and leaves the input unchanged: [1, 2] plus 3
        // gives [1, 2, 3]. A null or empty input gives a one-element array.
        if (Larray == null || Larray.length == 0) {
            return new float[]{a};
        }
        int size = Larray.length;
        float[] arrays = new float[size + 1];
        System.arraycopy(Larray, 0, arrays, 0, size);
        arrays[size] = a;
        return arrays;
    }

    /***
     * double 类型的数组新增一位
     * @param Larray
     * @param a
     * @return
     */
    public static double[] ArrayIncrease(double[] Larray, double a) {
        // Same growth rule as the float version, for doubles.
        if (Larray == null || Larray.length == 0) {
            return new double[]{a};
        }
        int size = Larray.length;
        double[] arrays = new double[size + 1];
        System.arraycopy(Larray, 0, arrays, 0, size);
        arrays[size] = a;
        return arrays;
    }

    /***
     * int 类型的数组新增一位
     * @param Larray
     * @param a
     * @return
     */
    public static int[] ArrayIncrease(int[] Larray, int a) {
        // Same growth rule as the float version, for ints.
        if (Larray == null || Larray.length == 0) {
            return new int[]{a};
        }
        int size = Larray.length;
        int[] arrays = new int[size + 1];
        System.arraycopy(Larray, 0, arrays, 0, size);
        arrays[size] = a;
        return arrays;
    }

    /***
     *  T数组增加一位
     * @param t 数据类型
     * @param Larray 目标数组
     * @param a 待添加的元素
     * @return 最新的数组
     */
    public static <T> T[] ArrayIncrease(Class<T> t, T[] Larray, T a) {
        // createTArray builds the array with runtime component type t, so the result really is a
        // T[] and not an Object[], including the one-element result for null or empty input.
        if (Larray == null || Larray.length == 0) {
            T[] arrays = createTArray(t, 1);
            arrays[0] = a;
            return arrays;
        }
        int size = Larray.length;
        T[] arrays = createTArray(t, size + 1);
        System.arraycopy(Larray, 0, arrays, 0, size);
        arrays[size] = a;
        return arrays;
    }

    /***
     *  T类型的数组A与B拼接
     * @param t 数据类型
     * @param A 原数组
     * @param B 拼接到末尾的数组
     * @return 最新的数组
     */
    public static <T> T[] stitchingArrayA2B(Class<T> t, T[] A, T[] B) {
        // Copies all of A and then all of B into a new array of the combined length. Neither array
        // may be null, because both lengths are read directly.
        T[] C = createTArray(t, A.length + B.length);
        System.arraycopy(A, 0, C, 0, A.length);
        System.arraycopy(B, 0, C, A.length, B.length);
        return C;
    }

    /**
     * Reverses in place by swapping mirrored pairs up to the midpoint and returns the same array.
     * In [a, b, c], a and c swap and b stays put; an empty array is returned unchanged.
     */
    public static <T> T[] arrayReverse(T[] A) {
        for (int i = 0; i < A.length / 2; i++) {
            T temp = A[i];
            A[i] = A[A.length - 1 - i];
            A[A.length - 1 - i] = temp;
        }
        return A;
    }


    /***
     *  创建泛型数组
     * @param t 数组类型
     * @param sz 数组大小
     * @param <T> 泛型
     * @return 泛型数组
     */
    @SuppressWarnings("unchecked")
    public static <T> T[] createTArray(Class<T> t, int sz) {
        // Array.newInstance creates the array with the given component class, which makes the
        // unchecked cast to T[] valid for reference types.
        return (T[]) java.lang.reflect.Array.newInstance(t, sz);
    }

    /****
     *  float 数组截取
     * @param from_array 原数组
     * @param from 从哪里开始截
     * @param end  截到哪里
     * @return 截取的数组
     */
    public static float[] ArrayIntercept(float[] from_array, int from, int end) {
        float[] newArray = null;
        try {
            if (from_array == null || from_array.length == 0) {
                return null;
            }
            // Arrays.copyOfRange treats end as exclusive and pads past the source length with
            // zeros, so [1, 2, 3] from 1 to 5 gives [2, 3, 0, 0]. A from greater than end or a
            // from out of range throws, and the catch turns that into null.
            newArray = java.util.Arrays.copyOfRange(from_array, from, end);
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return newArray;
    }

    /****
     *  double 数组截取
     * @param from_array 原数组
     * @param from 从哪里开始截
     * @param end  截到哪里
     * @return 截取的数组
     */
    public static double[] ArrayIntercept(double[] from_array, int from, int end) {
        double[] newArray = null;
        try {
            if (from_array == null || from_array.length == 0) {
                return null;
            }
            // Same slicing and padding rules as the float version, for doubles.
            newArray = java.util.Arrays.copyOfRange(from_array, from, end);
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return newArray;
    }

    /****
     *  ArrayListIntercept
     * @param from_array 原数组
     * @param from 从哪里开始截
     * @param end  截到哪里
     * @return 截取的数组
     */
    public static ArrayList ArrayListIntercept(ArrayList from_array, int from, int end) {
        ArrayList newArray = null;
        try {
            if (from_array == null || from_array.size() == 0) {
                return null;
            }
            // Rejects an inverted range or a bound beyond size by returning null.
            if (from > end || from_array.size() < from || end > from_array.size()) {
                return null;
            }
            newArray = new ArrayList<>();
            for (int i = 0; i < from_array.size(); i++) {
                // Both bounds are inclusive: on [a, b, c, d], from 1 to 2 gives [b, c]. Because
                // end may equal size, [a, b, c] from 1 to 3 gives [b, c].
                if (i >= from && i <= end) {
                    newArray.add(from_array.get(i));
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return newArray;
    }

    /***
     * 获取float 类型数组里面的最大的值
     * @param arrays
     * @param
     * @return
     */
    public static float max(float[] arrays) {
        // Returns NaN for null or empty input. NaN entries are skipped, and a NaN first element is
        // replaced by the first real value, so [NaN, 2, 5] gives 5 and an all-NaN array gives NaN.
        if (arrays == null || arrays.length < 1)
            return Float.NaN;
        try {
            long time = System.currentTimeMillis();
            float max = arrays[0];
            for (int i = 1; i < arrays.length; i++) {
                if (!Float.isNaN(arrays[i])) {
                    if (arrays[i] > max || Float.isNaN(max)) {
                        max = arrays[i];
                    }
                }
            }
            return max;
        } catch (Exception e) {
            ;
        }
        return Float.NaN;
    }

    /***
     * 获取float 类型数组里面的最小的值
     * @param arrays
     * @param bsam 是否要去除0的值
     * @return
     */
    public static float mini(float[] arrays, boolean bsam) {
        if (arrays == null || arrays.length < 1)
            return Float.NaN;
        try {

            long time = System.currentTimeMillis();

            // With bsam, zeros are removed first, and an array that held only zeros returns 0f
            // rather than NaN. For example, [0, 3, -1] gives -1.
            if (bsam) arrays = removeZero(arrays);
            if (arrays.length == 0) return 0f;
            // NaN handling mirrors max: NaN entries are skipped and a NaN seed is replaced by the
            // first real value.
            float min = arrays[0];
            for (int i = 1; i < arrays.length; i++) {
                if (!Float.isNaN(arrays[i])) {
                    if (arrays[i] < min || Float.isNaN(min)) {
                        min = arrays[i];
                    }
                }
            }
            return min;
        } catch (Exception e) {
        }
        return Float.NaN;
    }

    /***
     * 获取float 类型的最小值
     * 返回数组
     * @param array
     * @return
     */
    public static float mini(float[] array) {
        return mini(array, false);
    }

    /***
     *  float类型的数组去0的操作
     * @param input
     * @return
     */
    public static float[] removeZero(float[] input) {
        // Two passes, one counting and one copying, produce an exactly sized array in the original
        // order. NaN is kept because NaN != 0f, -0.0f is removed because it equals 0f, and null
        // input returns null.
        float[] newarray = null;
        if (null != input) {
            int nonZeroCount = 0;
            for (float ds : input) {
                if (ds != 0f) nonZeroCount++;
            }
            newarray = new float[nonZeroCount];
            int size = 0;
            for (float ds : input) {
                if (ds != 0f) newarray[size++] = ds;
            }
        }
        return newarray;
    }

    /***
     * 获取float 类型的集合中的最大者
     * @param strArr
     * @return
     */
    public static float max(ArrayList<Float> strArr) {
        // An empty list returns 0f. A null list or a null element throws NullPointerException
        // through the rethrowing catch. NaN entries never win a comparison, so they are ignored
        // unless they come first.
        float max = 0.0f;
        try {
            int size = strArr.size();
            if (size < 1) return max;
            max = strArr.get(0);
            for (int i = 0; i < size; i++) {
                if (strArr.get(i) > max) {
                    max = strArr.get(i);
                }
            }
        } catch (Exception e) {
            throw e;
        }
        return max;
    }

    /***
     * 获取float 类型的集合中的最小者
     * @param strArr
     * @return
     */
    public static float mini(ArrayList<Float> strArr) {
        // Same rules as the list max: 0f for an empty list, an exception for a null list or null
        // elements, and NaN ignored unless it comes first.
        float min = 0.0f;
        try {
            int size = strArr.size();
            if (size < 1) return min;
            min = strArr.get(0);
            for (int i = 0; i < size; i++) {
                if (min > strArr.get(i)) {
                    min = strArr.get(i);
                }
            }
        } catch (Exception e) {
            throw e;
        }
        return min;
    }

    @SuppressLint("DefaultLocale")
    public static String formatFloatByWan(float value) {
        // The result always carries the 万 suffix, even below 1万. Multiples of 1万 from 1万 upward
        // drop decimals (30000 gives "3万"); anything else gets two digits (15000 gives "1.50万",
        // 5000 gives "0.50万"). String.format here uses the default locale.
        if (value >= 10000&& value%10000==0) {
            //如果这个值超出1万并且是10000的倍数 去掉小数点
            return String.format("%.0f万", value / 10000);
        }
        return String.format("%.2f万", value / 10000);

    }

    public static String formatDoubleInteger(double value) {
        // The integer NumberFormat uses default-locale grouping and half-even rounding, so
        // 1234567.5 gives "1,234,568" in a US locale and 2.5 gives "2".
        return NumberFormat.getIntegerInstance().format(value);
    }

    public static String formatLongInteger(long value) {
        return NumberFormat.getIntegerInstance().format(value);
    }


    /***
     * 排除掉最小值之后的float 类型集合
     * @param arrays
     * @return
     */
    public static float[] maxMiniWithoutMiniValue(float[] arrays) {
        // Returns {min, max} and skips entries equal to Float.MIN_VALUE, which is the smallest
        // positive float and not the most negative. For example, [3, Float.MIN_VALUE, -2] gives
        // {-2, 3}.
        float[] maxMini;
        if (arrays == null || arrays.length == 0)
            return null;
        maxMini = new float[]{Float.MAX_VALUE, -Float.MAX_VALUE};
        for (float value : arrays) {
            if (value != Float.MIN_VALUE) {
                if (maxMini[1] < value) {
                    maxMini[1] = value;
                }
                if (maxMini[0] > value) {
                    maxMini[0] = value;
                }
            }
        }
        // If every entry was skipped, both slots fall back to Float.MIN_VALUE instead of staying
        // at the starting extremes.
        if (maxMini[0] == Float.MAX_VALUE)//算上最大值
            maxMini[0] = Float.MIN_VALUE;
        if (maxMini[1] == -Float.MAX_VALUE)
            maxMini[1] = Float.MIN_VALUE;
        return maxMini;
    }

    /***
     * 排除掉最小值之后的double 类型集合
     * @param arrays
     * @return
     */
    public static double[] maxMiniWithoutMiniValue(double[] arrays) {
        // The double version of the same scan: entries equal to Float.MIN_VALUE widened to double
        // are skipped, slot 0 holds the minimum, and slot 1 holds the maximum.
        double[] maxMini;
        if (arrays == null || arrays.length == 0)
            return null;
        maxMini = new double[]{Float.MAX_VALUE, -Double.MAX_VALUE};
        for (double value : arrays) {
            if (value != Float.MIN_VALUE) {
                if (maxMini[1] < value) {
                    maxMini[1] = value;
                }
                if (maxMini[0] > value) {
                    maxMini[0] = value;
                }
            }
        }
        if (maxMini[0] == Float.MAX_VALUE)//算上最大值
            maxMini[0] = Float.MIN_VALUE;
        if (maxMini[1] == -Double.MAX_VALUE)
            maxMini[1] = Float.MIN_VALUE;
        return maxMini;
    }

    /**
     * String 转 int
     *
     * @param str
     * @return int
     */
    public static int String2Int(String str) {
        try {
            // VerifyUtils.isEmptyStr decides emptiness. Empty or unparseable text returns -1,
            // while parseInt above returns 0 for the same input.
            if (!VerifyUtils.isEmptyStr(str)) {
                return Integer.parseInt(str);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /***
     * 折现转亿
     * @param value
     * @return
     */
    public static String formatToChineseZSZ(double value) {
        try {
            // At or above 1亿 the result is 亿 with two digits (2500000000 gives "25.00亿"). From 1万
            // up to 1亿 it is whole 万 (56789 gives "6万", exactly 1000000 gives "100万"). A nonzero
            // value under 1万 is an integer (321.6 gives "322"), and zero gives "--".
            double tempValue = ((double) value) / 10000000_000L;
            if (Math.abs(tempValue) >= 1) {
                return format(value / 100_000_000, 2, true) + "亿";
            } else if (Math.abs(value / 100_000_000) >= 1) {
                return format(value / 100_000_000, 2, true) + "亿";
            } else if (Math.abs(value / 1_000_000) > 1) {
                return format(value / 10_000, 0, true) + "万";
            } else {
                if (Math.abs(value / 10_000) >= 1) {
                    return format(value / 10_000, 0, true) + "万";
                }
                if (Math.abs(value / 10_000) < 1 && Math.abs(value / 10_000) > 0) {
                    return format(value, 0, true);
                } else return "--";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /***
     * 判断正负号
     * @param sign
     * @return
     */
    public static float determineSZSign(String sign) {
        // Only "-" or "/" yield -1; any other text, including null, yields 1, because
        // "-".equals(null) is false.
        if ("-".equals(sign) || "/".equals(sign)) {
            return -1;
        }
        return 1;
    }

    /***
     * 折显变动 + 号去除
     * @param change
     * @return
     */
    public static String determineSZChange(String change) {

        // Removes one trailing "+" only, so "12+" gives "12" and "5++" gives "5+". A null change
        // throws NullPointerException.
        if (change.endsWith("+")) {
            return change.substring(0, change.length() - 1);
        }
        return change;
    }

    public static String formatVolRate(double value) {
        // Unlike format(double, int), 2 here is a literal digit count, not a type code; values at
        // or below 0 show "--".
        if (value <= 0)
            return "--";
        else
            return format(value, 2, true);
    }

    //资讯提示数据
    public static String formatInfoData(String data) {
        // Unparseable text parses to 0 and gives "0". Magnitudes strictly above 1,000,000 are
        // shown as grouped whole 万, so "12345678" gives "1,235万". Exactly 1000000 stays
        // "1,000,000", and "98765.4" gives "98,765".
        double kvalue = parseDouble(data);
        if (Math.abs(kvalue / B_WAN) > 1) {
            return NumberFormat.getIntegerInstance().format(parseDouble(data) / 10000) + "万";
        } else {
            return NumberFormat.getIntegerInstance().format(parseDouble(data));
        }
    }

    public static int format(int type) {
        // Maps a type code to a fraction-digit count with the same table as format(double, int).
        // For example, 116 gives 4 and any unlisted code gives 2; formatToChinese(String, int,
        // int, boolean) uses it when trim is set.
        switch (type) {
            case 0: // 指数
            case 1:
            case 2:
            case 7: // 商品指数
                return 2;
            case 3: // 港股
            case 4:
            case 5:
            case 6:
                return 3;
            case 9: // 美股
            case 14:
            case 15:
                return 2;
            case 10: //转债
            case 11:
            case 12:
            case 13:
                return 3;
            case 17: // 商品基金
            case 18:
            case 25: // 基金
            case 26:
            case 27:
                return 2;
            case 19: // 基金汇率
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
                return 3;
            case 30: // 国际外汇
            case 41: // 国际外汇
                return 3;
            case 31: // 国债
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 42: // 国债
                return 2;
            case 60: // 基金报价
            case 61:
            case 62:
                return 4;
            case 64: // 板块
            case 65:
            case 66:
                return 2;
            case 98: // 期货
            case 99:
            case 100:
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
            case 106:
                return 3;
            case 116: // 债券期权
            case 117:
            case 118:
            case 119:
                return 4;
            default: // 其他
                return 2;
        }
    }
}
