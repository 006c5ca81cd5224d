/*
 * Holds news-type codes as public string constants, and each value is the digits from its own
 * name, so CODE_00 is "00" and CODE_000 is "000".
 */
package com.drateto.core.request;

public class NewsType 
{
    public static final String CODE_0000 = "0000";
    /**
     * NewsListRequest compares the symbol with this value, and a match makes its typed overloads
     * leave the Symbol parameter out.
     */
    public static final String CODE_000 = "000";
    public static final String CODE_00 = "00";
    public static final String CODE_2 = "2";
    public static final String CODE_10 = "10";
    public static final String CODE_11 = "11";
    public static final String CODE_12 = "12";
    public static final String CODE_13 = "13";
    public static final String CODE_14 = "14";
    public static final String CODE_15 = "15";
    public static final String CODE_16 = "16";
    public static final String CODE_17 = "17";
    public static final String CODE_18 = "18";
    public static final String CODE_19 = "19";
    public static final String CODE_23 = "23";
    public static final String CODE_24 = "24";
    public static final String CODE_26 = "26";
    public static final String CODE_37 = "37";
    public static final String CODE_87 = "87";
    public static final String CODE_88 = "88";
    public static final String CODE_99 = "99";
}
