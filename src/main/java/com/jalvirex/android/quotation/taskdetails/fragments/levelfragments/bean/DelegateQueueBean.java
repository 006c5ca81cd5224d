/*
 * Holds three buy and three sell values of a delegate queue, each with its own getter and setter,
 * and carried between components as a Parcelable or Serializable. writeToParcel writes buy1 to
 * buy3 and then sell1 to sell3. The Parcel constructor reads them back in that same order, so the
 * two must change together.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.levelfragments.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 委托信息
 */
public class DelegateQueueBean implements Parcelable, Serializable {
        /**
         * Not written to the parcel and not set by any method here, so an object rebuilt from a
         * Parcel always has mType 0.
         */
        private int mType = 0;//类型，默认为0

        private float sell1 = 0;
        private float sell2 = 0;
        private float sell3 = 0;
        private float buy1 = 0;
        private float buy2 = 0;
        private float buy3 = 0;

    public DelegateQueueBean(){

    }
    /**
     * Used by CREATOR. Reading in any order other than the one writeToParcel uses would mix up buy
     * and sell values.
     */
    public DelegateQueueBean(Parcel in) {
        buy1 = in.readFloat();
        buy2 = in.readFloat();
        buy3 = in.readFloat();

        sell1 = in.readFloat();
        sell2 = in.readFloat();
        sell3 = in.readFloat();
    }

    public float getSell1() {
        return sell1;
    }

    public void setSell1(float sell1) {
        this.sell1 = sell1;
    }

    public float getSell2() {
        return sell2;
    }

    public void setSell2(float sell2) {
        this.sell2 = sell2;
    }

    public float getSell3() {
        return sell3;
    }

    public void setSell3(float sell3) {
        this.sell3 = sell3;
    }

    public float getBuy1() {
        return buy1;
    }

    public void setBuy1(float buy1) {
        this.buy1 = buy1;
    }

    public float getBuy2() {
        return buy2;
    }

    public void setBuy2(float buy2) {
        this.buy2 = buy2;
    }

    public float getBuy3() {
        return buy3;
    }

    public void setBuy3(float buy3) {
        this.buy3 = buy3;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeFloat(buy1);
        parcel.writeFloat(buy2);
        parcel.writeFloat(buy3);

        parcel.writeFloat(sell1);
        parcel.writeFloat(sell2);
        parcel.writeFloat(sell3);
    }
    public static final Creator<DelegateQueueBean> CREATOR = new Creator<DelegateQueueBean>() {
        @Override
        public DelegateQueueBean createFromParcel(Parcel in) {
            return new DelegateQueueBean(in);
        }

        @Override
        public DelegateQueueBean[] newArray(int size) {
            return new DelegateQueueBean[size];
        }
    };
}
