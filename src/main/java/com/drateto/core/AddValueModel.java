package com.drateto.core;

import com.drateto.core.util.SseSerializable;

/**
 * Plain value holder. Every field is public, and each accessor reads or writes that same field
 * with no conversion, check or copy. Numbers, dates and times are all kept as the strings given,
 * so callers must parse them and handle null, empty or non-numeric text themselves.
 */
public class AddValueModel implements SseSerializable
{
    public String netInflow;
    public String netInflowRate;
    public String mainInflow;
    public String mainOutflow;
    public String[] inflowHistory;
    public String[] outflowHistory;
    public String mainNetInflow;
    public String retailInflow;
    public String retailOutflow;
    public String threeDayNetInflow;
    public String fiveDayNetInflow;
    public String tenDayNetInflow;
    public String twentyDayNetInflow;
    public String ultraLargeBuyCount;
    public String ultraLargeSellCount;
    public String largeBuyCount;
    public String largeSellCount;
    public String mediumBuyCount;
    public String mediumSellCount;
    public String smallBuyCount;
    public String smallSellCount;

    /**
     * The fields suffixed 5, 10 and 20 are stored independently of their unsuffixed counterparts.
     * Nothing here derives one from another.
     */
    public String BBD;
    public String BBD5;
    public String BBD10;
    public String bigOrderNumB;
    public String bigOrderNumS;
    public String buyCount;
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
     * The five array fields hold whatever array was assigned and start as null. Their lengths are
     * never compared, so a caller pairing dates with the inflow or outflow arrays by index must
     * check the lengths first.
     */
    public String[] dates;
    public String dealCountMovingAverage;
    public String fiveMinutesChangeRate;
    public String[] fundsInflows;
    public String[] fundsOutflows;
    /**
     * Within each size group (ultraLarge, large, medium, small), the buy, sell, differ and net
     * inflow values are set one by one. Nothing here computes or checks any relation between them.
     */
    public String largeBuyAmount;
    public String largeBuyDealCount;
    public String largeBuyVolume;
    public String largeDiffer;
    public String largeNetInflow;
    public String largeOrderNumB;
    public String largeOrderNumS;
    public String largeSellAmount;
    public String largeSellDealCount;
    public String largeSellVolume;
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
     * Getters return the field as stored, so any value never set comes back as null.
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

    public String getDate()
    {
        return this.date;
    }

    /**
     * Returns the stored array itself, not a copy. Writing into it changes this model and anyone
     * else holding the same array.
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
     * Shares the array the same way as getDates; the other array getters do too.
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

    public String[] getOthersFundsInflows()
    {
        return this.othersFundsInflows;
    }

    public String[] getOthersFundsOutflows()
    {
        return this.othersFundsOutflows;
    }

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
     * Setters store null and empty strings unchanged and do not trim or validate.
     */
    public void setBBD(String paramString)
    {
        this.BBD = paramString;
    }

    public void setBBD10(String paramString)
    {
        this.BBD10 = paramString;
    }

    public void setBBD5(String paramString)
    {
        this.BBD5 = paramString;
    }

    public void setBigOrderNumB(String paramString)
    {
        this.bigOrderNumB = paramString;
    }

    public void setBigOrderNumS(String paramString)
    {
        this.bigOrderNumS = paramString;
    }

    public void setBuyCount(String paramString)
    {
        this.buyCount = paramString;
    }

    public void setCode(String paramString)
    {
        this.code = paramString;
    }

    public void setDDX(String paramString)
    {
        this.DDX = paramString;
    }

    public void setDDX10(String paramString)
    {
        this.DDX10 = paramString;
    }

    public void setDDX5(String paramString)
    {
        this.DDX5 = paramString;
    }

    public void setDDY(String paramString)
    {
        this.DDY = paramString;
    }

    public void setDDY10(String paramString)
    {
        this.DDY10 = paramString;
    }

    public void setDDY5(String paramString)
    {
        this.DDY5 = paramString;
    }

    public void setDDZ(String paramString)
    {
        this.DDZ = paramString;
    }

    public void setDate(String paramString)
    {
        this.date = paramString;
    }

    /**
     * Keeps the caller's array by reference, so later changes the caller makes to it show up here.
     * The other array setters behave the same.
     */
    public void setDates(String[] paramArrayOfString)
    {
        this.dates = paramArrayOfString;
    }

    public void setDealCountMovingAverage(String paramString)
    {
        this.dealCountMovingAverage = paramString;
    }

    public void setFiveMinutesChangeRate(String paramString)
    {
        this.fiveMinutesChangeRate = paramString;
    }

    public void setFundsInflows(String[] paramArrayOfString)
    {
        this.fundsInflows = paramArrayOfString;
    }

    public void setFundsOutflows(String[] paramArrayOfString)
    {
        this.fundsOutflows = paramArrayOfString;
    }

    public void setLargeBuyAmount(String paramString)
    {
        this.largeBuyAmount = paramString;
    }

    public void setLargeBuyDealCount(String paramString)
    {
        this.largeBuyDealCount = paramString;
    }

    public void setLargeBuyVolume(String paramString)
    {
        this.largeBuyVolume = paramString;
    }

    public void setLargeDiffer(String paramString)
    {
        this.largeDiffer = paramString;
    }

    public void setLargeNetInflow(String paramString)
    {
        this.largeNetInflow = paramString;
    }

    public void setLargeOrderNumB(String paramString)
    {
        this.largeOrderNumB = paramString;
    }

    public void setLargeOrderNumS(String paramString)
    {
        this.largeOrderNumS = paramString;
    }

    public void setLargeSellAmount(String paramString)
    {
        this.largeSellAmount = paramString;
    }

    public void setLargeSellDealCount(String paramString)
    {
        this.largeSellDealCount = paramString;
    }

    public void setLargeSellVolume(String paramString)
    {
        this.largeSellVolume = paramString;
    }

    public void setMainforceMoneyNetInflow10(String paramString)
    {
        this.mainforceMoneyNetInflow10 = paramString;
    }

    public void setMainforceMoneyNetInflow20(String paramString)
    {
        this.mainforceMoneyNetInflow20 = paramString;
    }

    public void setMainforceMoneyNetInflow5(String paramString)
    {
        this.mainforceMoneyNetInflow5 = paramString;
    }

    public void setMediumBuyAmount(String paramString)
    {
        this.mediumBuyAmount = paramString;
    }

    public void setMediumBuyVolume(String paramString)
    {
        this.mediumBuyVolume = paramString;
    }

    public void setMediumDiffer(String paramString)
    {
        this.mediumDiffer = paramString;
    }

    public void setMediumNetInflow(String paramString)
    {
        this.mediumNetInflow = paramString;
    }

    public void setMediumSellAmount(String paramString)
    {
        this.mediumSellAmount = paramString;
    }

    public void setMediumSellVolume(String paramString)
    {
        this.mediumSellVolume = paramString;
    }

    public void setMidOrderNumB(String paramString)
    {
        this.midOrderNumB = paramString;
    }

    public void setMidOrderNumS(String paramString)
    {
        this.midOrderNumS = paramString;
    }

    public void setNetCapitalInflow(String paramString)
    {
        this.netCapitalInflow = paramString;
    }

    public void setOthersFundsInflows(String[] paramArrayOfString)
    {
        this.othersFundsInflows = paramArrayOfString;
    }

    public void setOthersFundsOutflows(String[] paramArrayOfString)
    {
        this.othersFundsOutflows = paramArrayOfString;
    }

    public void setRatioBS(String paramString)
    {
        this.ratioBS = paramString;
    }

    public void setRatioMainforceMoneyNetInflow10(String paramString)
    {
        this.ratioMainforceMoneyNetInflow10 = paramString;
    }

    public void setRatioMainforceMoneyNetInflow20(String paramString)
    {
        this.ratioMainforceMoneyNetInflow20 = paramString;
    }

    public void setRatioMainforceMoneyNetInflow5(String paramString)
    {
        this.ratioMainforceMoneyNetInflow5 = paramString;
    }

    public void setSellCount(String paramString)
    {
        this.sellCount = paramString;
    }

    public void setSmallBuyAmount(String paramString)
    {
        this.smallBuyAmount = paramString;
    }

    public void setSmallBuyVolume(String paramString)
    {
        this.smallBuyVolume = paramString;
    }

    public void setSmallDiffer(String paramString)
    {
        this.smallDiffer = paramString;
    }

    public void setSmallNetInflow(String paramString)
    {
        this.smallNetInflow = paramString;
    }

    public void setSmallOrderNumB(String paramString)
    {
        this.smallOrderNumB = paramString;
    }

    public void setSmallOrderNumS(String paramString)
    {
        this.smallOrderNumS = paramString;
    }

    public void setSmallSellAmount(String paramString)
    {
        this.smallSellAmount = paramString;
    }

    public void setSmallSellVolume(String paramString)
    {
        this.smallSellVolume = paramString;
    }

    public void setTime(String paramString)
    {
        this.time = paramString;
    }

    public void setUltraLargeBuyAmount(String paramString)
    {
        this.ultraLargeBuyAmount = paramString;
    }

    public void setUltraLargeBuyVolume(String paramString)
    {
        this.ultraLargeBuyVolume = paramString;
    }

    public void setUltraLargeDiffer(String paramString)
    {
        this.ultraLargeDiffer = paramString;
    }

    public void setUltraLargeNetInflow(String paramString)
    {
        this.ultraLargeNetInflow = paramString;
    }

    public void setUltraLargeSellAmount(String paramString)
    {
        this.ultraLargeSellAmount = paramString;
    }

    public void setUltraLargeSellVolume(String paramString)
    {
        this.ultraLargeSellVolume = paramString;
    }
}
