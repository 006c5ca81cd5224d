/*
 * Chart type codes passed as chartType. Each value also serves as the plain path name in
 * OHLCRequestV2 and as the gb history path.
 */
package com.drateto.core.request;

public class OHLChartType {
    public final static String DAY_K = "dayk";
    public final static String WEEK_K = "weekk";
    public final static String MONTH_K = "monthk";
    public final static String YEAR_K = "yeark";

    public final static String M1 = "m1";
    public final static String M5 = "m5";
    public final static String M15 = "m15";
    public final static String M30 = "m30";
    public final static String M60 = "m60";
    public final static String M120 = "m120";
}
