/*
 * Holds one price record as public String fields plus a Float md and a selected flag, and moves it
 * across Android Parcels. The Parcel constructor and writeToParcel handle the same 19 values in
 * the same order: 15 strings, md, two more strings, then selected. A field added to one method
 * must be added to the other at the same position. The key constants are plain strings that this
 * class never reads.
 */
package com.drateto.core;

import android.os.Parcel;
import android.os.Parcelable;

public class OHLCItem implements Parcelable {
    /**
     * volume, preClosePrice, time, amount, isAfterHours, volumePrice, turnover and openInterest
     * are not written to the parcel. An item rebuilt from a Parcel therefore has them null or
     * false, whatever they held before.
     */
    public String volume;
    public String preClosePrice;
    public String time;
    public String amount;
    public boolean isAfterHours;
    public String volumePrice;
    public String turnover;
    public String openInterest;

    public static final String DATETIME = "datetime";
    public static final String OPEN_PRICE = "openPrice";
    public static final String HIGH_PRICE = "highPrice";
    public static final String LOW_PRICE = "lowPrice";
    public static final String CLOSE_PRICE = "closePrice";
    public static final String TRADE_VOLUME = "tradeVolume";
    public static final String AVERAGE_PRICE = "averagePrice";
    public static final String CHANGE = "change";
    public static final String CHANGE_RATE = "changerate";
    public static final String NONE = "none";
    public static final String REFERENCE_PRICE = "reference_price";
    public static final String TRANSACTION_PRICE = "transaction_price";
    public static final String FP_VOLUME = "fp_volume";
    public static final String FP_AMOUNT = "fp_amount";
    public static final String PREV_CLOSE_PRICE = "prev_close_price";
    public static final String IOPV = "iopv";
    public static final String IOPV_PRE = "iopvPre";
    public String datetime;
    public String openPrice;
    public String highPrice;
    public String lowPrice;
    public String closePrice;
    public String tradeVolume;
    public String averagePrice;
    public String change;
    public String changeRate;
    public String none;
    public String referencePrice;//期货昨结价
    public String transactionPrice;//期货当前成交价
    public String fpVolume;//期货当前成交量
    public String fpAmount;//期货成交额
    public String prevClosePrice;//期货昨结价
    /**
     * Private with a getter and setter, and sent with writeValue/readValue rather than as a
     * primitive, so a null md survives the round trip. A value of 1.5f comes back as a Float equal
     * to 1.5f.
     */
    private Float md;
    public String iopv;//ETF 参考净値
    public String iopvPre;//ETF 参考净値涨跌幅
    /**
     * Sent as a single byte, 1 for true and 0 for false; the reader treats any non-zero byte as
     * true.
     */
    public boolean selected = false;




    public OHLCItem() {

    }

    /**
     * Protected, so code outside this package and subclasses rebuilds items through CREATOR. Every
     * read here must mirror writeToParcel's order, or later values land in the wrong fields.
     */
    protected OHLCItem(Parcel in) {
        datetime = in.readString();
        openPrice = in.readString();
        highPrice = in.readString();
        lowPrice = in.readString();
        closePrice = in.readString();
        tradeVolume = in.readString();
        averagePrice = in.readString();
        change = in.readString();
        changeRate = in.readString();
        none = in.readString();
        referencePrice = in.readString();
        transactionPrice = in.readString();
        fpVolume = in.readString();
        fpAmount = in.readString();
        prevClosePrice = in.readString();
        // The cast succeeds for a Float or for null, which are the only kinds of value
        // writeToParcel puts at this position.
        md = (Float)in.readValue(Float.class.getClassLoader());
        iopv = in.readString();
        iopvPre = in.readString();
        selected = in.readByte() != 0;
    }

    public static final Creator<OHLCItem> CREATOR = new Creator<OHLCItem>() {
        @Override
        public OHLCItem createFromParcel(Parcel in) {
            return new OHLCItem(in);
        }

        @Override
        public OHLCItem[] newArray(int size) {
            return new OHLCItem[size];
        }
    };

    public Float getMd() {
        return md;
    }

    public void setMd(Float md) {
        this.md = md;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.datetime);
        dest.writeString(this.openPrice);
        dest.writeString(this.highPrice);
        dest.writeString(this.lowPrice);
        dest.writeString(this.closePrice);
        dest.writeString(this.tradeVolume);
        dest.writeString(this.averagePrice);
        dest.writeString(this.change);
        dest.writeString(this.changeRate);
        dest.writeString(this.none);
        dest.writeString(this.referencePrice);
        dest.writeString(this.transactionPrice);
        dest.writeString(this.fpVolume);
        dest.writeString(this.fpAmount);
        dest.writeString(this.prevClosePrice);
        dest.writeValue(this.md);
        dest.writeString(this.iopv);
        dest.writeString(this.iopvPre);
        dest.writeByte((byte) (selected ? 1 : 0));
    }
}
