/*
 * Holds a large set of figures entirely as text: scalar String fields plus a few String arrays,
 * with no parsing, arithmetic or checks anywhere. Every field is public and starts null, so
 * callers fill it either through setters or by direct assignment, and readers get back exactly
 * what was stored. The first block of fields has no accessors at all; each later field pairs one
 * getter that returns it unchanged with one setter that replaces it. Because the fields are
 * public, the accessors are one of two ways in and guard nothing.
 */
package com.drateto.core;

import com.drateto.core.util.SseSerializable;

/**
 * No constructor is declared, so new AddValueModel() uses the default one and leaves every field
 * null until something assigns it.
 */
public class AddValueModel implements SseSerializable
{
    /**
     * This block has no getter or setter, so code that fills or reads it must touch the fields
     * directly, and any tool that finds properties only through get and set methods will skip
     * them.
     */
    public String netInflow;
    public String netInflowRate;
    public String mainInflow;
    public String mainOutflow;
    /**
     * Neither history array has a declared length or any link to the other or to dates; check for
     * null and length before indexing.
     */
    public String[] inflowHistory;
    public String[] outflowHistory;
    public String mainNetInflow;
    public String retailInflow;
    public String retailOutflow;
    /**
     * The window totals are separate strings; nothing derives a longer window from shorter ones,
     * so they agree only if whoever sets them makes them agree.
     */
    public String threeDayNetInflow;
    public String fiveDayNetInflow;
    public String tenDayNetInflow;
    public String twentyDayNetInflow;
    /**
     * Counts are text: converting one needs Integer.parseInt or similar, which throws
     * NumberFormatException for null, empty or non-digit values, so callers must guard it.
     */
    public String ultraLargeBuyCount;
    public String ultraLargeSellCount;
    public String largeBuyCount;
    public String largeSellCount;
    public String mediumBuyCount;
    public String mediumSellCount;
    public String smallBuyCount;
    public String smallSellCount;

    /**
     * From here on every field has exactly one getter and one setter further down, and those
     * methods only read or assign the field.
     */
    public String BBD;
    public String BBD5;
    public String BBD10;
    public String bigOrderNumB;
    public String bigOrderNumS;
    public String buyCount;
    /**
     * code, date and time are stored verbatim; no format is checked and no value is filled in from
     * the clock.
     */
    public String code;
    public String DDX;
    public String DDZ;
    public String DDX5;
    public String DDX10;
    public String DDY;
    public String DDY5;
    public String DDY10;
    public String date;
    /**
     * dates has no enforced pairing with fundsInflows, fundsOutflows or the other flow arrays;
     * equal lengths hold only if the setter callers supply them.
     */
    public String[] dates;
    public String dealCountMovingAverage;
    public String fiveMinutesChangeRate;
    public String[] fundsInflows;
    public String[] fundsOutflows;
    /**
     * Each order-size tier keeps amount, volume and deal counts as independent strings; none is
     * computed from another here.
     */
    public String largeBuyAmount;
    public String largeBuyDealCount;
    public String largeBuyVolume;
    /**
     * The Differ and NetInflow fields of each tier are set directly; nothing subtracts the sell
     * side from the buy side.
     */
    public String largeDiffer;
    public String largeNetInflow;
    public String largeOrderNumB;
    public String largeOrderNumS;
    public String largeSellAmount;
    public String largeSellDealCount;
    public String largeSellVolume;
    /**
     * The three rolling net-inflow values and the matching ratio fields below are unrelated inside
     * this class; setting one never updates its ratio.
     */
    public String mainforceMoneyNetInflow10;
    public String mainforceMoneyNetInflow20;
    public String mainforceMoneyNetInflow5;
    public String mediumBuyAmount;
    public String mediumBuyVolume;
    public String mediumDiffer;
    public String mediumNetInflow;
    public String mediumSellAmount;
    public String mediumSellVolume;
    public String midOrderNumB;
    public String midOrderNumS;
    public String netCapitalInflow;
    public String[] othersFundsInflows;
    public String[] othersFundsOutflows;
    /**
     * ratioBS is not computed from buyCount and sellCount; with buyCount "30" and sellCount "10"
     * it stays null until setRatioBS is called.
     */
    public String ratioBS;
    public String ratioMainforceMoneyNetInflow10;
    public String ratioMainforceMoneyNetInflow20;
    public String ratioMainforceMoneyNetInflow5;
    public String sellCount;
    public String smallBuyAmount;
    public String smallBuyVolume;
    public String smallDiffer;
    public String smallNetInflow;
    public String smallOrderNumB;
    public String smallOrderNumS;
    public String smallSellAmount;
    public String smallSellVolume;
    public String time;
    public String ultraLargeBuyAmount;
    public String ultraLargeBuyVolume;
    public String ultraLargeDiffer;
    public String ultraLargeNetInflow;
    public String ultraLargeSellAmount;
    public String ultraLargeSellVolume;

    /**
     * Returns the stored reference as is: null before any assignment, and an empty or non-numeric
     * string if one was stored; the later getters behave the same way.
     */
    public String getBBD()
    {
        return this.BBD;
    }

    public String getBBD10()
    {
        return this.BBD10;
    }

    public String getBBD5()
    {
        return this.BBD5;
    }

    public String getBigOrderNumB()
    {
        return this.bigOrderNumB;
    }

    public String getBigOrderNumS()
    {
        return this.bigOrderNumS;
    }

    public String getBuyCount()
    {
        return this.buyCount;
    }

    public String getCode()
    {
        return this.code;
    }

    public String getDDX()
    {
        return this.DDX;
    }

    public String getDDX10()
    {
        return this.DDX10;
    }

    public String getDDX5()
    {
        return this.DDX5;
    }

    public String getDDY()
    {
        return this.DDY;
    }

    public String getDDY10()
    {
        return this.DDY10;
    }

    public String getDDY5()
    {
        return this.DDY5;
    }

    public String getDDZ()
    {
        return this.DDZ;
    }

    /**
     * Returns only the single date string; the dates array is a separate field and this getter
     * never reads from it.
     */
    public String getDate()
    {
        return this.date;
    }

    /**
     * Returns the array itself, not a copy, so writing into the result changes this model and
     * anyone else holding the array.
     */
    public String[] getDates()
    {
        return this.dates;
    }

    public String getDealCountMovingAverage()
    {
        return this.dealCountMovingAverage;
    }

    public String getFiveMinutesChangeRate()
    {
        return this.fiveMinutesChangeRate;
    }

    /**
     * Shares the array the same way as getDates; the inflow and outflow arrays are not checked to
     * be the same length.
     */
    public String[] getFundsInflows()
    {
        return this.fundsInflows;
    }

    public String[] getFundsOutflows()
    {
        return this.fundsOutflows;
    }

    public String getLargeBuyAmount()
    {
        return this.largeBuyAmount;
    }

    public String getLargeBuyDealCount()
    {
        return this.largeBuyDealCount;
    }

    public String getLargeBuyVolume()
    {
        return this.largeBuyVolume;
    }

    public String getLargeDiffer()
    {
        return this.largeDiffer;
    }

    /**
     * Returns only what setLargeNetInflow or a direct write stored; after setLargeBuyAmount("100")
     * and setLargeSellAmount("40") it is still null, not "60".
     */
    public String getLargeNetInflow()
    {
        return this.largeNetInflow;
    }

    public String getLargeOrderNumB()
    {
        return this.largeOrderNumB;
    }

    public String getLargeOrderNumS()
    {
        return this.largeOrderNumS;
    }

    public String getLargeSellAmount()
    {
        return this.largeSellAmount;
    }

    public String getLargeSellDealCount()
    {
        return this.largeSellDealCount;
    }

    public String getLargeSellVolume()
    {
        return this.largeSellVolume;
    }

    /**
     * The variants suffixed 10, 20 and 5 are separate fields; this getter does not sum or extend
     * the 5 value.
     */
    public String getMainforceMoneyNetInflow10()
    {
        return this.mainforceMoneyNetInflow10;
    }

    public String getMainforceMoneyNetInflow20()
    {
        return this.mainforceMoneyNetInflow20;
    }

    public String getMainforceMoneyNetInflow5()
    {
        return this.mainforceMoneyNetInflow5;
    }

    public String getMediumBuyAmount()
    {
        return this.mediumBuyAmount;
    }

    public String getMediumBuyVolume()
    {
        return this.mediumBuyVolume;
    }

    public String getMediumDiffer()
    {
        return this.mediumDiffer;
    }

    public String getMediumNetInflow()
    {
        return this.mediumNetInflow;
    }

    public String getMediumSellAmount()
    {
        return this.mediumSellAmount;
    }

    public String getMediumSellVolume()
    {
        return this.mediumSellVolume;
    }

    public String getMidOrderNumB()
    {
        return this.midOrderNumB;
    }

    public String getMidOrderNumS()
    {
        return this.midOrderNumS;
    }

    public String getNetCapitalInflow()
    {
        return this.netCapitalInflow;
    }

    /**
     * Another shared array: edits made through the returned reference are visible to every holder
     * of it.
     */
    public String[] getOthersFundsInflows()
    {
        return this.othersFundsInflows;
    }

    public String[] getOthersFundsOutflows()
    {
        return this.othersFundsOutflows;
    }

    /**
     * Whatever string was set, such as "3", comes back regardless of what buyCount and sellCount
     * hold.
     */
    public String getRatioBS()
    {
        return this.ratioBS;
    }

    public String getRatioMainforceMoneyNetInflow10()
    {
        return this.ratioMainforceMoneyNetInflow10;
    }

    public String getRatioMainforceMoneyNetInflow20()
    {
        return this.ratioMainforceMoneyNetInflow20;
    }

    public String getRatioMainforceMoneyNetInflow5()
    {
        return this.ratioMainforceMoneyNetInflow5;
    }

    public String getSellCount()
    {
        return this.sellCount;
    }

    public String getSmallBuyAmount()
    {
        return this.smallBuyAmount;
    }

    public String getSmallBuyVolume()
    {
        return this.smallBuyVolume;
    }

    public String getSmallDiffer()
    {
        return this.smallDiffer;
    }

    public String getSmallNetInflow()
    {
        return this.smallNetInflow;
    }

    public String getSmallOrderNumB()
    {
        return this.smallOrderNumB;
    }

    public String getSmallOrderNumS()
    {
        return this.smallOrderNumS;
    }

    public String getSmallSellAmount()
    {
        return this.smallSellAmount;
    }

    public String getSmallSellVolume()
    {
        return this.smallSellVolume;
    }

    /**
     * time is independent of date; a model can carry one without the other.
     */
    public String getTime()
    {
        return this.time;
    }

    public String getUltraLargeBuyAmount()
    {
        return this.ultraLargeBuyAmount;
    }

    public String getUltraLargeBuyVolume()
    {
        return this.ultraLargeBuyVolume;
    }

    public String getUltraLargeDiffer()
    {
        return this.ultraLargeDiffer;
    }

    public String getUltraLargeNetInflow()
    {
        return this.ultraLargeNetInflow;
    }

    public String getUltraLargeSellAmount()
    {
        return this.ultraLargeSellAmount;
    }

    public String getUltraLargeSellVolume()
    {
        return this.ultraLargeSellVolume;
    }

    /**
     * Setters take any value, null and empty included, and simply overwrite; none of them checks a
     * format or updates a related field.
     */
    public void setBBD(String BBD)
    {
        this.BBD = BBD;
    }

    public void setBBD10(String BBD10)
    {
        this.BBD10 = BBD10;
    }

    public void setBBD5(String BBD5)
    {
        this.BBD5 = BBD5;
    }

    public void setBigOrderNumB(String bigOrderNumB)
    {
        this.bigOrderNumB = bigOrderNumB;
    }

    public void setBigOrderNumS(String bigOrderNumS)
    {
        this.bigOrderNumS = bigOrderNumS;
    }

    public void setBuyCount(String buyCount)
    {
        this.buyCount = buyCount;
    }

    /**
     * Setting code does not reset anything else, so reusing one instance for a new code keeps
     * every earlier value until each field is set again.
     */
    public void setCode(String code)
    {
        this.code = code;
    }

    public void setDDX(String DDX)
    {
        this.DDX = DDX;
    }

    public void setDDX10(String DDX10)
    {
        this.DDX10 = DDX10;
    }

    public void setDDX5(String DDX5)
    {
        this.DDX5 = DDX5;
    }

    public void setDDY(String DDY)
    {
        this.DDY = DDY;
    }

    public void setDDY10(String DDY10)
    {
        this.DDY10 = DDY10;
    }

    public void setDDY5(String DDY5)
    {
        this.DDY5 = DDY5;
    }

    public void setDDZ(String DDZ)
    {
        this.DDZ = DDZ;
    }

    public void setDate(String date)
    {
        this.date = date;
    }

    /**
     * Keeps the caller's array object, so later changes the caller makes to that array show up
     * through getDates.
     */
    public void setDates(String[] dates)
    {
        this.dates = dates;
    }

    public void setDealCountMovingAverage(String dealCountMovingAverage)
    {
        this.dealCountMovingAverage = dealCountMovingAverage;
    }

    public void setFiveMinutesChangeRate(String fiveMinutesChangeRate)
    {
        this.fiveMinutesChangeRate = fiveMinutesChangeRate;
    }

    /**
     * Stored by reference like setDates; setting inflows leaves fundsOutflows as it was, even if
     * the lengths now differ.
     */
    public void setFundsInflows(String[] fundsInflows)
    {
        this.fundsInflows = fundsInflows;
    }

    public void setFundsOutflows(String[] fundsOutflows)
    {
        this.fundsOutflows = fundsOutflows;
    }

    public void setLargeBuyAmount(String largeBuyAmount)
    {
        this.largeBuyAmount = largeBuyAmount;
    }

    public void setLargeBuyDealCount(String largeBuyDealCount)
    {
        this.largeBuyDealCount = largeBuyDealCount;
    }

    public void setLargeBuyVolume(String largeBuyVolume)
    {
        this.largeBuyVolume = largeBuyVolume;
    }

    public void setLargeDiffer(String largeDiffer)
    {
        this.largeDiffer = largeDiffer;
    }

    /**
     * Overwrites only largeNetInflow; largeDiffer and the buy and sell amounts keep their values
     * and are not cross-checked.
     */
    public void setLargeNetInflow(String largeNetInflow)
    {
        this.largeNetInflow = largeNetInflow;
    }

    public void setLargeOrderNumB(String largeOrderNumB)
    {
        this.largeOrderNumB = largeOrderNumB;
    }

    public void setLargeOrderNumS(String largeOrderNumS)
    {
        this.largeOrderNumS = largeOrderNumS;
    }

    public void setLargeSellAmount(String largeSellAmount)
    {
        this.largeSellAmount = largeSellAmount;
    }

    public void setLargeSellDealCount(String largeSellDealCount)
    {
        this.largeSellDealCount = largeSellDealCount;
    }

    public void setLargeSellVolume(String largeSellVolume)
    {
        this.largeSellVolume = largeSellVolume;
    }

    /**
     * Updating this value leaves ratioMainforceMoneyNetInflow10 untouched; set both when they must
     * stay in step.
     */
    public void setMainforceMoneyNetInflow10(String mainforceMoneyNetInflow10)
    {
        this.mainforceMoneyNetInflow10 = mainforceMoneyNetInflow10;
    }

    public void setMainforceMoneyNetInflow20(String mainforceMoneyNetInflow20)
    {
        this.mainforceMoneyNetInflow20 = mainforceMoneyNetInflow20;
    }

    public void setMainforceMoneyNetInflow5(String mainforceMoneyNetInflow5)
    {
        this.mainforceMoneyNetInflow5 = mainforceMoneyNetInflow5;
    }

    public void setMediumBuyAmount(String mediumBuyAmount)
    {
        this.mediumBuyAmount = mediumBuyAmount;
    }

    public void setMediumBuyVolume(String mediumBuyVolume)
    {
        this.mediumBuyVolume = mediumBuyVolume;
    }

    public void setMediumDiffer(String mediumDiffer)
    {
        this.mediumDiffer = mediumDiffer;
    }

    public void setMediumNetInflow(String mediumNetInflow)
    {
        this.mediumNetInflow = mediumNetInflow;
    }

    public void setMediumSellAmount(String mediumSellAmount)
    {
        this.mediumSellAmount = mediumSellAmount;
    }

    public void setMediumSellVolume(String mediumSellVolume)
    {
        this.mediumSellVolume = mediumSellVolume;
    }

    public void setMidOrderNumB(String midOrderNumB)
    {
        this.midOrderNumB = midOrderNumB;
    }

    public void setMidOrderNumS(String midOrderNumS)
    {
        this.midOrderNumS = midOrderNumS;
    }

    public void setNetCapitalInflow(String netCapitalInflow)
    {
        this.netCapitalInflow = netCapitalInflow;
    }

    /**
     * The others arrays are held by reference just like fundsInflows and fundsOutflows and are not
     * tied to them in length.
     */
    public void setOthersFundsInflows(String[] othersFundsInflows)
    {
        this.othersFundsInflows = othersFundsInflows;
    }

    public void setOthersFundsOutflows(String[] othersFundsOutflows)
    {
        this.othersFundsOutflows = othersFundsOutflows;
    }

    /**
     * Accepts any text; no ratio is recomputed from buyCount or sellCount on either side.
     */
    public void setRatioBS(String ratioBS)
    {
        this.ratioBS = ratioBS;
    }

    public void setRatioMainforceMoneyNetInflow10(String ratioMainforceMoneyNetInflow10)
    {
        this.ratioMainforceMoneyNetInflow10 = ratioMainforceMoneyNetInflow10;
    }

    public void setRatioMainforceMoneyNetInflow20(String ratioMainforceMoneyNetInflow20)
    {
        this.ratioMainforceMoneyNetInflow20 = ratioMainforceMoneyNetInflow20;
    }

    public void setRatioMainforceMoneyNetInflow5(String ratioMainforceMoneyNetInflow5)
    {
        this.ratioMainforceMoneyNetInflow5 = ratioMainforceMoneyNetInflow5;
    }

    public void setSellCount(String sellCount)
    {
        this.sellCount = sellCount;
    }

    public void setSmallBuyAmount(String smallBuyAmount)
    {
        this.smallBuyAmount = smallBuyAmount;
    }

    public void setSmallBuyVolume(String smallBuyVolume)
    {
        this.smallBuyVolume = smallBuyVolume;
    }

    public void setSmallDiffer(String smallDiffer)
    {
        this.smallDiffer = smallDiffer;
    }

    public void setSmallNetInflow(String smallNetInflow)
    {
        this.smallNetInflow = smallNetInflow;
    }

    public void setSmallOrderNumB(String smallOrderNumB)
    {
        this.smallOrderNumB = smallOrderNumB;
    }

    public void setSmallOrderNumS(String smallOrderNumS)
    {
        this.smallOrderNumS = smallOrderNumS;
    }

    public void setSmallSellAmount(String smallSellAmount)
    {
        this.smallSellAmount = smallSellAmount;
    }

    public void setSmallSellVolume(String smallSellVolume)
    {
        this.smallSellVolume = smallSellVolume;
    }

    /**
     * Stored verbatim; the value is not checked against date or the dates array.
     */
    public void setTime(String time)
    {
        this.time = time;
    }

    public void setUltraLargeBuyAmount(String ultraLargeBuyAmount)
    {
        this.ultraLargeBuyAmount = ultraLargeBuyAmount;
    }

    public void setUltraLargeBuyVolume(String ultraLargeBuyVolume)
    {
        this.ultraLargeBuyVolume = ultraLargeBuyVolume;
    }

    public void setUltraLargeDiffer(String ultraLargeDiffer)
    {
        this.ultraLargeDiffer = ultraLargeDiffer;
    }

    /**
     * Overwrites only this field; ultraLargeBuyAmount and ultraLargeSellAmount are not consulted,
     * so "500" and "200" there do not make this "300".
     */
    public void setUltraLargeNetInflow(String ultraLargeNetInflow)
    {
        this.ultraLargeNetInflow = ultraLargeNetInflow;
    }

    public void setUltraLargeSellAmount(String ultraLargeSellAmount)
    {
        this.ultraLargeSellAmount = ultraLargeSellAmount;
    }

    /**
     * Like every setter above it returns nothing and performs no check, so the caller owns the
     * validity of each stored value.
     */
    public void setUltraLargeSellVolume(String ultraLargeSellVolume)
    {
        this.ultraLargeSellVolume = ultraLargeSellVolume;
    }
}
