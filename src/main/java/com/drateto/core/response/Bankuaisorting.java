/*
 * Holds one sector's ranking values and its leading stock, all kept as text with no parsing or
 * checks. A field the sender leaves out stays null, which is not the same as an empty string.
 * Numbers therefore keep whatever form they arrive in, and turning them into values is left to the
 * code that reads this object.
 */
package com.drateto.core.response;

/**
 * One plate (sector) of a plate ranking, with its leading stock and fund flows.
 */
public class Bankuaisorting extends Response {
    /**
     * Every field is a plain public String, so any code holding the object can change it, and the
     * object does nothing to keep related fields, such as inflows and net inflow, consistent.
     */
    public String shortName;
    public String sectorId;
    public String averageChangeRate;
    public String sectorName;
    public String upDownCount;
    public String turnoverRate;
    public String weightedChangeRate;
    public String leadingStockId;
    public String leadingStockName;
    public String leadingStockChangeRate;
    public String mainNetInflow;
    public String parentSector;
    public String mainInflow;
    public String mainOutflow;
    public String mainNetInflow5Day;
    public String mainNetInflow10Day;
    public String hot;
    public String nowVolume;
    public String totalVolume;
    public String limitUpCount;
    public String limitDownCount;
    public String totalAmount;
    public String leadingStockChange;
    public String leadingStockPrice;
    public String lastPrice;
    public String changeRate;
    public String changeRate5Day;
    public String changeRate10Day;
    public String circulatingValue;
    public String marketValue;
    public String openPrice;
    public String highPrice;
    public String lowPrice;
    public String entrustRatio;
    public String entrustDiff;
    public String entrustVolume3;
    public String entrustVolume4;
    public String dynamicPE;
    public String staticPE;
    public String pbRatio;
    public String preClosePrice;
    public String change;
    public String amplitudeRate;
    public String totalShares;
    public String upDownFlag;
}
