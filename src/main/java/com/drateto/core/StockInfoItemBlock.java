/*
 * Pairs a stock code with a stock name and makes the pair Parcelable. It writes code then name,
 * and reads them back in that order through the Parcel constructor that CREATOR calls.
 */
package com.drateto.core;

import android.os.Parcel;
import android.os.Parcelable;

public class StockInfoItemBlock implements Parcelable {
    public String stockCode;
    public String stockName;

    public StockInfoItemBlock() {
    }

    /**
     * Must mirror writeToParcel: code first, then name. A null written for either reads back as
     * null.
     */
    protected StockInfoItemBlock(Parcel in) {
        stockCode = in.readString();
        stockName = in.readString();
    }

    public static final Creator<StockInfoItemBlock> CREATOR = new Creator<StockInfoItemBlock>() {
        @Override
        public StockInfoItemBlock createFromParcel(Parcel in) {
            return new StockInfoItemBlock(in);
        }

        @Override
        public StockInfoItemBlock[] newArray(int size) {
            return new StockInfoItemBlock[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(stockCode);
        dest.writeString(stockName);
    }
}
