/*
 * Describes one group header in the smart-watch list, holding a stock's name, market, code, type,
 * price and ratio. AbstractExpandableItem holds the rows beneath it as MultiItemEntity children.
 * It reports item type 0 and level 0, so an adapter treats it as a top-level header, unlike alert
 * rows, which return type 1. Three view flags start as expanded by the user, head line shown and
 * not laid out.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.smartwatch.bean;

import com.jalvirex.android.quotation.views.adapter.entity.AbstractExpandableItem;
import com.jalvirex.android.quotation.views.adapter.entity.MultiItemEntity;

public class SmartWatchListItemHeadBean extends AbstractExpandableItem<MultiItemEntity> implements MultiItemEntity {
    private String stockName;
    private String stockMarket;
    private String stockCode;
    private String stockType;
    private String now;
    private String ratio;
    private String customerString;
    /**
     * Starts true, so a header begins expanded until setExpandByUser(false) is called.
     */
    private boolean isExpandByUser = true;
    /**
     * Starts true, so the group head line is shown unless a caller turns it off.
     */
    private boolean isShowGroupHeadLine = true;
    /**
     * Starts false and changes only through setLayout.
     */
    private boolean isLayout = false;


    public boolean isShowGroupHeadLine() {
        return isShowGroupHeadLine;
    }

    public void setShowGroupHeadLine(boolean showGroupHeadLine) {
        isShowGroupHeadLine = showGroupHeadLine;
    }

    public boolean isLayout() {
        return isLayout;
    }

    public void setLayout(boolean layout) {
        isLayout = layout;
    }

    @Override
    public int getItemType() {
        // 0 separates the header from alert rows, which return 1 from the same method.
        return 0;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public String getStockMarket() {
        return stockMarket;
    }

    public void setStockMarket(String stockMarket) {
        this.stockMarket = stockMarket;
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public String getStockType() {
        return stockType;
    }

    public void setStockType(String stockType) {
        this.stockType = stockType;
    }

    public String getNow() {
        return now;
    }

    public void setNow(String now) {
        this.now = now;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public String getCustomerString() {
        return customerString;
    }

    public void setCustomerString(String customerString) {
        this.customerString = customerString;
    }

    public boolean isExpandByUser() {
        return isExpandByUser;
    }

    public void setExpandByUser(boolean expandByUser) {
        isExpandByUser = expandByUser;
    }

    @Override
    public int getLevel() {
        // Level 0 puts the header at the top of the expandable hierarchy, above its children.
        return 0;
    }
}
