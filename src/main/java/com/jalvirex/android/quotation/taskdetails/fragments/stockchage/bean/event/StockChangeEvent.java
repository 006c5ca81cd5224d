/*
 * Carries one selected change type string as a Parcelable value. writeToParcel writes that single
 * string and the Parcel constructor reads it back, so the two must change together if fields are
 * added. The no-argument constructor leaves selectType null, which Parcel.writeString accepts.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.stockchage.bean.event;

import android.os.Parcel;
import android.os.Parcelable;

public class StockChangeEvent implements Parcelable {

    String selectType;
    public StockChangeEvent(String selectType){
        this.selectType = selectType;
    }
    public String getSelectType() {
        return selectType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.selectType);
    }

    public StockChangeEvent() {
    }

    protected StockChangeEvent(Parcel in) {
        this.selectType = in.readString();
    }

    public static final Parcelable.Creator<StockChangeEvent> CREATOR = new Parcelable.Creator<StockChangeEvent>() {
        @Override
        public StockChangeEvent createFromParcel(Parcel source) {
            return new StockChangeEvent(source);
        }

        @Override
        public StockChangeEvent[] newArray(int size) {
            return new StockChangeEvent[size];
        }
    };
}
