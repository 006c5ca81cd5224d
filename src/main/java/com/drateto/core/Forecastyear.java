package com.drateto.core;

/**
 * Yearly analyst forecast of a stock (F10): EPS, profit and revenue consensus.
 */
public class Forecastyear implements com.drateto.core.util.SseSerializable {
    public String neteps;
    public String avgcorerevenue;
    public String forecastyear;
    public String statisticdate;
    public String avgprofit;
    public String forecastyyyy;
    public String forecastcount;
}
