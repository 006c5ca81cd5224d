/*
 * A serializable record of one report period's main financial indices, all kept as strings in
 * public fields with no logic. It covers per-share values, returns and margins, solvency ratios
 * and turnover rates.
 */
package com.drateto.core;

/**
 * Main financial indices of one report period (F10).
 */
public class MainFinaIndexHas implements com.drateto.core.util.SseSerializable {
    public String reportTitle;
    public String basicEps;
    public String reserveps;
    public String bvps;
    public String totalOperIncPs;
    public String ebitps;
    public String retainedEarningps;
    public String netCashFlowOperPs;
    public String netcashFlowps;
    public String weightedRoe;
    public String roa;
    public String grossProfitMargin;
    public String profitMargin;
    public String tlTota;
    public String taToShe;
    public String currentRatio;
    public String quickRatio;
    public String ebittoie;
    public String inventoryTurnOver;
    public String accountRecTurnOver;
    public String fixedAssetTurnOver;
    public String totalAssetTurnOver;
    /**
     * The fields from here on are year-on-year changes of revenue, profit, operating cash flow,
     * return on equity, net assets and total assets.
     */
    public String operRevenueYoy;
    public String operProfitYoy;
    public String netProfitParentcomYoy;
    public String netcashFlowOperYoy;
    public String roeYoy;
    public String netAssetYoy;
    public String totalAssetYoy;
}
