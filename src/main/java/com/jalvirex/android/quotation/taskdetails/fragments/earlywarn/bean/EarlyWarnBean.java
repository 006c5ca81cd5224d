/*
 * Holds one stock alert record on top of BasicStockBean: quote figures (now, changeRatio,
 * yesterdayClose), the alert's type, value, time and user id, and two counts. Records travel
 * between components through an Android Parcel. writeToParcel writes a fixed field sequence, the
 * private Parcel constructor reads it back in the same sequence, and CREATOR calls that
 * constructor. The stock code accessors read and write codeMarket rather than the inherited code
 * field.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.earlywarn.bean;

import android.annotation.SuppressLint;
import android.os.Parcel;

import com.jalvirex.android.aqf.bean.BasicStockBean;

public class EarlyWarnBean extends BasicStockBean {

    /**
     * yesterdayClose is not written to the parcel, so a record rebuilt from one always has 0 here.
     */
    private double now = 0, changeRatio = 0, yesterdayClose = 0;
    private String codeMarket;
    private String warnType;
    private String userId;
    /**
     * warnTime is not part of the parcel either, so it comes back null after unparceling.
     */
    private String warnTime;
    private String warnValue;
    private int warnCount;
    private int validWarnCount;


    public EarlyWarnBean() {

    }

    public int getWarnCount() {
        return warnCount;
    }

    public void setWarnCount(int warnCount) {
        this.warnCount = warnCount;
    }

    public int getValidWarnCount() {
        return validWarnCount;
    }

    public void setValidWarnCount(int validWarnCount) {
        this.validWarnCount = validWarnCount;
    }

    public double getYesterdayClose() {
        return yesterdayClose;
    }

    public void setYesterdayClose(double yesterdayClose) {
        this.yesterdayClose = yesterdayClose;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getWarnTime() {
        return warnTime;
    }

    public void setWarnTime(String warnTime) {
        this.warnTime = warnTime;
    }

    /**
     * Backed by codeMarket, not the inherited code field. The manager controller splits this value
     * on ':' into market and code, so it is expected in market:code form.
     */
    public String getStockCode() {
        return codeMarket;
    }

    public void setStockCode(String stockCode) {
        this.codeMarket = stockCode;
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

    /**
     * Reads and writes the market field that this class inherits rather than declares.
     */
    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public double getChangeRatio() {
        return changeRatio;
    }

    public void setChangeRatio(double changeRatio) {
        this.changeRatio = changeRatio;
    }

    public double getNow() {
        return now;
    }

    public void setNow(double now) {
        this.now = now;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, including the second warnType
     * and codeMarket entries. Any change to one method must be mirrored in the other, or every
     * later value is read from the wrong position.
     */
    private EarlyWarnBean(Parcel in) {

        name = in.readString();
        code = in.readString();
        market = in.readString();
        warnType = in.readString();
        codeMarket = in.readString();
        now = in.readDouble();
        changeRatio = in.readDouble();
        warnValue = in.readString();
        warnType = in.readString();
        codeMarket = in.readString();
        warnCount = in.readInt();
        userId = in.readString();
        validWarnCount = in.readInt();

    }

    /**
     * Reports no special contents such as file descriptors in the parcel.
     */
    @SuppressLint("WrongConstant")
    @Override
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(code);
        dest.writeString(market);
        dest.writeString(warnType);
        dest.writeString(codeMarket);
        dest.writeDouble(now);
        dest.writeDouble(changeRatio);
        dest.writeString(warnValue);
        dest.writeString(warnType);
        dest.writeString(codeMarket);
        dest.writeInt(warnCount);
        dest.writeString(userId);
        dest.writeInt(validWarnCount);
    }

    public static final Creator<EarlyWarnBean> CREATOR = new Creator<EarlyWarnBean>() {
        @Override
        public EarlyWarnBean createFromParcel(Parcel source) {
            return new EarlyWarnBean(source);
        }

        @Override
        public EarlyWarnBean[] newArray(int size) {
            return new EarlyWarnBean[size];
        }
    };

}
