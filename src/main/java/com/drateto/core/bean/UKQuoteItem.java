/*
 * Holds one quote of a London-listed security as public string fields. These include day and year
 * highs and lows, each in an auto and a non-auto variant with times for the year values, plus
 * listing and conversion data and a premium. formatColumnValue prepares the row for display by
 * formatting a subset of its prices in place.
 */
package com.drateto.core.bean;

import com.drateto.core.util.FormatUtility;

/**
 * Quote of a London-listed (GDR) security.
 */
public class UKQuoteItem implements com.drateto.core.util.SseSerializable {
    public String code;
    public String name;
    public String datetime;
    public String subtype;
    public String openPrice;
    public String lastPrice;
    public String volume;
    public String amount;
    public String transactionNumber;
    public String closeBuyPrice;
    public String closeSellPrice;
    public String highPriceDayAuto;
    public String lowPriceDayAuto;
    public String highPriceDayNonAuto;
    public String lowPriceDayNonAuto;
    public String highPriceYearAuto;
    public String highPriceTimeYearAuto;
    public String lowPriceYearAuto;
    public String lowPriceTimeYearAuto;
    public String highPriceYearNonAuto;
    public String highPriceTimeYearNonAuto;
    public String lowPriceYearNonAuto;
    public String lowPriceTimeYearNonAuto;
    public String averageValue;
    public String currency;
    public String st;
    public String cdr;
    public String gdr;
    public String hltc;
    public String hltn;
    public String listingDate;
    public String conversionBase;
    public String securitiesConversionBase;
    public String subjectClosingReferencePrice;
    public String premium;

    /** Prices of the row to two decimals for display. */
    public void formatColumnValue() {
        openPrice = FormatUtility.format(openPrice, 2);
        lastPrice = FormatUtility.format(lastPrice, 2);
        closeBuyPrice = FormatUtility.format(closeBuyPrice, 2);
        closeSellPrice = FormatUtility.format(closeSellPrice, 2);
        averageValue = FormatUtility.format(averageValue, 2);
    }
}
