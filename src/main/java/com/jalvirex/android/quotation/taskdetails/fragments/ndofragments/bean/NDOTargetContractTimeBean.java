/*
 * Carries one entry of a contract term structure, a stock's identity and prices plus month and day
 * strings, across Android Parcels. The parcel constructor reads values in the same order that
 * writeToParcel writes them: name, code, market, type, three doubles, then month and day. CREATOR
 * rebuilds instances through that constructor.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.ndofragments.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalvirex.android.aqf.bean.BasicStockBean;

/**
 * 标的合约期限结构
 */

public class NDOTargetContractTimeBean extends BasicStockBean {

    /**
     * Defaults to an empty string rather than null, so getMonth and getDay return "" until set or
     * read from a parcel.
     */
    protected String month = "";

    protected String day = "";

    public NDOTargetContractTimeBean() {

    }

    /**
     * Each read must match writeToParcel in type and position. A field added in one place but not
     * the other shifts every later read onto the wrong bytes.
     */
    protected NDOTargetContractTimeBean(Parcel parcel) {
        this.name = parcel.readString();
        this.code = parcel.readString();
        this.market = parcel.readString();
        this.type = parcel.readInt();
        this.lastClosePrice = parcel.readDouble();
        this.changeRate = parcel.readDouble();
        this.changeValue = parcel.readDouble();
        this.month = parcel.readString();
        this.day = parcel.readString();
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }


    public static final Parcelable.Creator<NDOTargetContractTimeBean> CREATOR = new Parcelable.Creator<NDOTargetContractTimeBean>() {
        @Override
        public NDOTargetContractTimeBean createFromParcel(Parcel in) {
            return new NDOTargetContractTimeBean(in);
        }

        @Override
        public NDOTargetContractTimeBean[] newArray(int size) {
            return new NDOTargetContractTimeBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.code);
        dest.writeString(this.market);
        dest.writeInt(this.type);
        dest.writeDouble(this.lastClosePrice);
        dest.writeDouble(this.changeRate);
        dest.writeDouble(this.changeValue);
        dest.writeString(this.month);
        dest.writeString(this.day);
    }
}
