/*
 * Holds a stock's basic identity and price-change values and carries them through an Android
 * Parcel. writeToParcel writes the eight fields in a fixed order, and the Parcel constructor reads
 * them back in that same order, so the two must change together. Equality and hashing use only
 * market and code.
 */
package com.jalvirex.android.aqf.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 股票的基础信息: 名称、代码、市场、类型、小类, 以及昨收价、涨跌幅和涨跌额。
 * 子类各自写 Parcel, 这里的 writeToParcel 和 Parcel 构造方法只处理这些基础字段。
 */
public class BasicStockBean implements Parcelable {

    protected String name;
    protected String code;
    protected String market;
    protected int type;
    /**
     * type is an int while subType is free text. setStockInfo sets type together with name, market
     * and code, but leaves subType and the three prices untouched.
     */
    protected String subType;
    protected double lastClosePrice;
    protected double changeRate;
    protected double changeValue;

    public BasicStockBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: three strings, an int, a string, then three
     * doubles. Changing one side without the other shifts values into the wrong fields.
     */
    protected BasicStockBean(Parcel in) {
        name = in.readString();
        code = in.readString();
        market = in.readString();
        type = in.readInt();
        subType = in.readString();
        lastClosePrice = in.readDouble();
        changeRate = in.readDouble();
        changeValue = in.readDouble();
    }

    public void setStockInfo(String name, String market, String code, int type) {
        this.name = name;
        this.market = market;
        this.code = code;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public double getLastClosePrice() {
        return lastClosePrice;
    }

    public void setLastClosePrice(double lastClosePrice) {
        this.lastClosePrice = lastClosePrice;
    }

    public double getChangeRate() {
        return changeRate;
    }

    public void setChangeRate(double changeRate) {
        this.changeRate = changeRate;
    }

    public double getChangeValue() {
        return changeValue;
    }

    public void setChangeValue(double changeValue) {
        this.changeValue = changeValue;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(code);
        dest.writeString(market);
        dest.writeInt(type);
        dest.writeString(subType);
        dest.writeDouble(lastClosePrice);
        dest.writeDouble(changeRate);
        dest.writeDouble(changeValue);
    }

    /** Two beans are the same stock when market and code match (the lists compare old and new rows this way). */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BasicStockBean)) {
            return false;
        }
        BasicStockBean other = (BasicStockBean) o;
        // Objects.equals lets a null market or code match another null. Because instanceof is
        // used, a subclass instance can equal a plain BasicStockBean. Name, type and prices are
        // ignored, so a row with refreshed prices still equals its old one.
        return java.util.Objects.equals(getMarket(), other.getMarket()) && java.util.Objects.equals(getCode(), other.getCode());
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal beans land in the same bucket
        // of a HashSet or HashMap.
        return java.util.Objects.hash(getMarket(), getCode());
    }
}
