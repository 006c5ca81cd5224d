/*
 * Holds one smart-watch alert row for the list: alert fields from the watch service, plus quote
 * values inherited from BasicStockBean that the query code fills in later. It can pass between
 * Android components as a Parcelable. As a MultiItemEntity it reports item type 1, so a multi-type
 * adapter can tell it apart from the header rows. The parcel constructor and writeToParcel share
 * one fixed field order, and that order is the only contract of the parcel format.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.smartwatch.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalvirex.android.aqf.bean.BasicStockBean;
import com.jalvirex.android.quotation.views.adapter.entity.MultiItemEntity;

/**
 * 智能盯盘列表
 */
public class SmartWatchListItemBean extends BasicStockBean implements Parcelable, MultiItemEntity {
    /**
     * UI-only flag for whether the row's menu is open; it starts closed and travels through the
     * parcel as a single byte.
     */
    private boolean isMenuOpen = false;
    private String warnId;//警报id
    /**
     * querySmartWatch deduplicates this value into a stock_list request and also uses it as the
     * lookup key against quotes keyed as "market:code", so only codes in that form receive quote
     * data.
     */
    private String stockCode;//证券代码
    private String warnValue;
    private String warnType;
    private String effect_end;//盯盘结束时间
    private String status;
    private String strategy;//自设策略
    private String strategyType;//自设的策略类型
    private String strategyDes;
    private String userID;
    private String warnCount;
    /**
     * Replaced by the quote's latest price when querySmartWatch merges stock data into the alert
     * list.
     */
    private String nowPrice;
    private String lastTriggerTime;


    public SmartWatchListItemBean() {
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them: the menu byte first, then
     * thirteen strings. Adding, removing or reordering a field on one side only shifts every later
     * value into the wrong field.
     */
    protected SmartWatchListItemBean(Parcel in) {
        // Any non-zero byte reads as true, matching the 1 or 0 that writeToParcel writes for the
        // flag.
        isMenuOpen = in.readByte() != 0;
        strategyDes = in.readString();
        userID = in.readString();
        warnCount = in.readString();
        stockCode = in.readString();
        warnValue = in.readString();
        warnType = in.readString();
        effect_end = in.readString();
        status = in.readString();
        strategy = in.readString();
        strategyType = in.readString();
        warnId = in.readString();
        nowPrice = in.readString();
        lastTriggerTime = in.readString();
    }

    public String getLastTriggerTime() {
        return lastTriggerTime;
    }

    public void setLastTriggerTime(String lastTriggerTime) {
        this.lastTriggerTime = lastTriggerTime;
    }

    public String getStrategyDes() {
        return strategyDes;
    }

    public void setStrategyDes(String strategyDes) {
        this.strategyDes = strategyDes;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getWarnCount() {
        return warnCount;
    }

    public void setWarnCount(String warnCount) {
        this.warnCount = warnCount;
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public String getWarnValue() {
        return warnValue;
    }

    public void setWarnValue(String warnValue) {
        this.warnValue = warnValue;
    }

    public String getWarnType() {
        return warnType;
    }

    public void setWarnType(String warnType) {
        this.warnType = warnType;
    }

    public String getEffect_end() {
        return effect_end;
    }

    public void setEffect_end(String effect_end) {
        this.effect_end = effect_end;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStrategy() {
        return strategy;
    }

    public void setStrategy(String strategy) {
        this.strategy = strategy;
    }

    public String getStrategyType() {
        return strategyType;
    }

    public void setStrategyType(String strategyType) {
        this.strategyType = strategyType;
    }

    public String getWarnId() {
        return warnId;
    }

    public void setWarnId(String warnId) {
        this.warnId = warnId;
    }

    public String getNowPrice() {
        return nowPrice;
    }

    public void setNowPrice(String nowPrice) {
        this.nowPrice = nowPrice;
    }

    public boolean isMenuOpen() {
        return isMenuOpen;
    }

    public void setMenuOpen(boolean menuOpen) {
        isMenuOpen = menuOpen;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is written as byte 1 or 0 and must come first, because the parcel constructor
        // reads it before any string.
        dest.writeByte((byte) (isMenuOpen ? 1 : 0));
        dest.writeString(strategyDes);
        dest.writeString(userID);
        dest.writeString(warnCount);
        dest.writeString(stockCode);
        dest.writeString(warnValue);
        dest.writeString(warnType);
        dest.writeString(effect_end);
        dest.writeString(status);
        dest.writeString(strategy);
        dest.writeString(strategyType);
        dest.writeString(warnId);
        dest.writeString(nowPrice);
        dest.writeString(lastTriggerTime);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public int getItemType() {
        // Type 1 marks an alert row; the header bean returns 0.
        return 1;
    }

    /**
     * Parcelable factory: createFromParcel delegates to the protected constructor, and newArray
     * returns an empty typed array of the requested size.
     */
    public static final Creator<SmartWatchListItemBean> CREATOR = new Creator<SmartWatchListItemBean>() {
        @Override
        public SmartWatchListItemBean createFromParcel(Parcel in) {
            return new SmartWatchListItemBean(in);
        }

        @Override
        public SmartWatchListItemBean[] newArray(int size) {
            return new SmartWatchListItemBean[size];
        }
    };


}
