/*
 * Carries one trade date plus three lists of trade-date strings between Android components as a
 * Parcelable. The Parcel constructor reads the four fields in the same order that writeToParcel
 * writes them: tradeDate, tradeDates, tradeDatesPrevious, tradeDatesNext.
 */
package com.drateto.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TradeDateModel implements Parcelable{
    public TradeDateModel() {

    }

    /**
     * This reading order mirrors writeToParcel; changing the order on only one side would load
     * list data into the wrong field. A list written as null comes back as null.
     */
    public TradeDateModel(Parcel in) {
        tradeDate = in.readString();
        tradeDates = in.createStringArrayList();
        tradeDatesPrevious = in.createStringArrayList();
        tradeDatesNext = in.createStringArrayList();
    }

    public static final Creator<TradeDateModel> CREATOR = new Creator<TradeDateModel>() {
        @Override
        public TradeDateModel createFromParcel(Parcel in) {
            return new TradeDateModel(in);
        }

        @Override
        public TradeDateModel[] newArray(int size) {
            return new TradeDateModel[size];
        }
    };

    public String tradeDate;
    public ArrayList<String> tradeDates;
    public ArrayList<String> tradeDatesPrevious;
    public ArrayList<String> tradeDatesNext;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tradeDate);
        dest.writeStringList(tradeDates);
        dest.writeStringList(tradeDatesPrevious);
        dest.writeStringList(tradeDatesNext);
    }
}
