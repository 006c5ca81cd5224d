/*
 * Holds a stock code and name and makes them Parcelable. writeToParcel writes code before name,
 * and the protected constructor used by CREATOR reads them back in that order.
 */
package com.drateto.core;

import android.os.Parcel;
import android.os.Parcelable;

public class StockInfoItemHKI implements Parcelable {
    public String stockCode;
    public String stockName;
    public StockInfoItemHKI() {
    }

    /**
     * Reads in the same two-step order as writeToParcel. Adding a field means adding it at the
     * same position in both.
     */
    protected StockInfoItemHKI(Parcel in) {
        stockCode = in.readString();
        stockName = in.readString();
    }

    public static final Creator<StockInfoItemHKI> CREATOR = new Creator<StockInfoItemHKI>() {
        @Override
        public StockInfoItemHKI createFromParcel(Parcel in) {
            return new StockInfoItemHKI(in);
        }

        @Override
        public StockInfoItemHKI[] newArray(int size) {
            return new StockInfoItemHKI[size];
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
