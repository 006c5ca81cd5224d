/*
 * Holds one record of six strings, tradingDay through sellerName, and moves it between components
 * by Parcel. The *_KEY constants give each field an external key name, but nothing in this class
 * uses them. writeToParcel and the Parcel constructor share one fixed field order, and CREATOR
 * routes Android's unparceling into that constructor.
 */
package com.drateto.core;

import android.os.Parcel;
import android.os.Parcelable;

public class BlockTradeInfo implements Parcelable {

    public static final String TRADINGDAY_KEY = "TRADINGDAY";
    public static final String STRIKEPRICE_KEY = "STRIKEPRICE";
    public static final String TURNOVERVOL_KEY = "TURNOVERVOL";
    public static final String TURNOVERVAL_KEY = "TURNOVERVAL";
    public static final String BUYERNAME_KEY = "BUYERNAME";
    public static final String SELLERNAME_KEY = "SELLERNAME";

    public String tradingDay;
    public String strikePrice;
    public String turnoverVol;
    public String turnoverVal;
    public String buyerName;
    public String sellerName;

    public BlockTradeInfo() {

    }

    /**
     * Parcel data carries no field tags, so this read sequence has to mirror writeToParcel
     * exactly. For example, swapping the turnoverVol and turnoverVal reads would load each value
     * into the other field with no error.
     */
    public BlockTradeInfo(Parcel in) {
        tradingDay = in.readString();
        strikePrice = in.readString();
        turnoverVol = in.readString();
        turnoverVal = in.readString();
        buyerName = in.readString();
        sellerName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BlockTradeInfo> CREATOR = new Creator<BlockTradeInfo>() {
        @Override
        public BlockTradeInfo createFromParcel(Parcel parcel) {
            return new BlockTradeInfo(parcel);
        }

        @Override
        public BlockTradeInfo[] newArray(int size) {
            return new BlockTradeInfo[size];
        }
    };

    /**
     * A null field is allowed: writeString records the null, and the matching readString returns
     * null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tradingDay);
        dest.writeString(strikePrice);
        dest.writeString(turnoverVol);
        dest.writeString(turnoverVal);
        dest.writeString(buyerName);
        dest.writeString(sellerName);
    }
}
