/*
 * Carries one quote row of text fields and can travel in an Android Parcel. Only code, name,
 * lastPrice, preClosePrice and premium are written and read back, in that order. After a round
 * trip, market, subtype, openPrice, highPrice and lowPrice are therefore null on the new object.
 */
package com.drateto.core.bean.quote;

import android.os.Parcel;
import android.os.Parcelable;

public class ConvertibleBoundItem implements Parcelable {
    /**
     * The Android framework uses this to rebuild instances from a Parcel and to allocate typed
     * arrays.
     */
    public static final Creator<ConvertibleBoundItem> CREATOR = new Creator<ConvertibleBoundItem>() {
        public ConvertibleBoundItem createFromParcel(Parcel parcel) {
            return new ConvertibleBoundItem(parcel);
        }

        public ConvertibleBoundItem[] newArray(int size) {
            return new ConvertibleBoundItem[size];
        }
    };
    public String code;
    public String name;
    public String market;
    public String subtype;
    public String lastPrice;
    public String openPrice;
    public String preClosePrice;
    public String highPrice;
    public String lowPrice;
    public String premium;

    public ConvertibleBoundItem() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so adding or reordering a field
     * means changing both methods together.
     */
    protected ConvertibleBoundItem(Parcel parcel) {
        this.code = parcel.readString();
        this.name = parcel.readString();
        this.lastPrice = parcel.readString();
        this.preClosePrice = parcel.readString();
        this.premium = parcel.readString();
    }

    public int describeContents() {
        return 0;
    }

    public String toString() {
        return "ConvertibleBoundItem{code=\'" + this.code + '\'' + ", name=\'" + this.name + '\'' + ", market=\'" + this.market + '\'' + ", subtype=\'" + this.subtype + '\'' + ", lastPrice=\'" + this.lastPrice + '\'' + ", preClosePrice=\'" + this.preClosePrice + '\'' + ", premium=\'" + this.premium + '\'' + '}';
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeString(this.lastPrice);
        dest.writeString(this.preClosePrice);
        dest.writeString(this.premium);
    }
}
