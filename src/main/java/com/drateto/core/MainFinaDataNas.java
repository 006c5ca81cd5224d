/*
 * A serializable record of one report period's main financial data, kept as strings in public
 * fields with no logic. It covers per-share figures, returns, profit lines, balance totals, the
 * three net cash flows and their net change.
 */
package com.drateto.core;

/**
 * Main financial data of one report period (F10).
 */
public class MainFinaDataNas implements com.drateto.core.util.SseSerializable {
    public String reportTitle;
    public String basicEps;
    public String reseveps;
    public String bvps;
    public String netCashFlowOperPs;
    public String weightedRoe;
    public String roa;
    public String totalOperOrevenue;
    public String operProfit;
    public String netProfit;
    public String totalasset;
    public String totalLiab;
    public String totalsheQuity;
    public String netCashFlowOper;
    public String netCashFlowInv;
    public String netCashFlowFina;
    public String cashEquiNetIncr;
    public String epsBasic;
    public String mom;
    public String endDate;
}
