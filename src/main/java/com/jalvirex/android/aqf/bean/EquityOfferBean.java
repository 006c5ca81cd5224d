/*
 * Carries a subscription offer's code, name, price, state, total amount and start and end dates,
 * on top of the inherited stock fields. The bean can be passed as a Parcel or written with Java
 * serialization. For parcels, writeToParcel and the protected Parcel constructor read and write
 * the same fifteen values in the same order, and CREATOR calls that constructor.
 */
package com.jalvirex.android.aqf.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Implements Serializable as well as Parcelable. Java serialization writes the non-transient
 * fields by itself and does not use writeToParcel.
 */
public class EquityOfferBean extends BasicStockBean implements Parcelable, Serializable {

    private String sgCode; //申购代码
    private String sgName; //申购名称
    private String price; //申购价
    private String state; //申购状态
    private String sgNum; //申购总量
    private String beginTime; //新股申购开始日期
    private String endTime; //新股申购结束日期

    public String getSgCode() {
        return sgCode;
    }

    public void setSgCode(String sgCode) {
        this.sgCode = sgCode;
    }

    public String getSgName() {
        return sgName;
    }

    public void setSgName(String sgName) {
        this.sgName = sgName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getSgNum() {
        return sgNum;
    }

    public void setSgNum(String sgNum) {
        this.sgNum = sgNum;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The offer strings are written in an order that differs from the field declarations
        // (price before sgCode). Only the match with the read side matters.
        dest.writeString(this.price);
        dest.writeString(this.state);
        dest.writeString(this.beginTime);
        dest.writeString(this.endTime);
        dest.writeString(this.sgCode);
        dest.writeString(this.sgName);
        dest.writeString(this.sgNum);

        // The inherited fields follow, including subType, lastClosePrice, changeRate and
        // changeValue, which DealDetailsBean does not write.
        dest.writeString(this.name);
        dest.writeString(this.code);
        dest.writeString(this.market);
        dest.writeInt(this.type);
        dest.writeString(this.subType);
        dest.writeDouble(this.lastClosePrice);
        dest.writeDouble(this.changeRate);
        dest.writeDouble(this.changeValue);
    }

    /**
     * Leaves every field null or zero until setters run.
     */
    public EquityOfferBean() {
    }

    /**
     * Read order must match writeToParcel exactly: the offer strings first, then the base stock
     * fields.
     */
    protected EquityOfferBean(Parcel in) {
        this.price = in.readString();
        this.state = in.readString();
        this.beginTime = in.readString();
        this.endTime = in.readString();
        this.sgCode = in.readString();
        this.sgName = in.readString();
        this.sgNum = in.readString();
        this.name = in.readString();
        this.code = in.readString();
        this.market = in.readString();
        // type is read as an int to match writeInt. Reading it with readString would shift every
        // later value.
        this.type = in.readInt();
        this.subType = in.readString();
        this.lastClosePrice = in.readDouble();
        this.changeRate = in.readDouble();
        this.changeValue = in.readDouble();
    }

    /**
     * Android finds this static CREATOR to rebuild the bean from a Parcel.
     */
    public static final Parcelable.Creator<EquityOfferBean> CREATOR = new Parcelable.Creator<EquityOfferBean>() {
        @Override
        public EquityOfferBean createFromParcel(Parcel source) {
            return new EquityOfferBean(source);
        }

        @Override
        public EquityOfferBean[] newArray(int size) {
            return new EquityOfferBean[size];
        }
    };

    /**
     * 0 means the flattened contents hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
