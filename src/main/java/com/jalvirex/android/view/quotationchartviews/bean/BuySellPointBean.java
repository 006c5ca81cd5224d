package com.jalvirex.android.view.quotationchartviews.bean;

/**
 * A buy or sell point on the K line: the trade date and the flag (buy or sell) that CandleLine marks.
 */
public class BuySellPointBean {

    private String dealDate;
    private String buySellFlag;

    public String getDealDate() {
        return dealDate;
    }

    public void setDealDate(String dealDate) {
        this.dealDate = dealDate;
    }

    public String getBuySellFlag() {
        return buySellFlag;
    }

    public void setBuySellFlag(String buySellFlag) {
        this.buySellFlag = buySellFlag;
    }
}
