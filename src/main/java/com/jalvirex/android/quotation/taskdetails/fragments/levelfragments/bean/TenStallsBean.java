/*
 * Holds one quote level: its level number plus the buy price and volume and the sell price and
 * volume at that level, all set by callers through the setters. It travels as a Parcelable or
 * Serializable. writeToParcel writes the level as an int, then buy price, buy volume, sell price
 * and sell volume as floats, and the Parcel constructor reads that same sequence.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.levelfragments.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 档位报价
 */
public class TenStallsBean implements Parcelable, Serializable {
    //档数
    private int position;
    //指定档位的买入价
    private float buyPrice;
    //指定档位的买入量
    private float buyVolume;

    //指定档位的卖出价
    private float sellPrice;
    //指定档位的卖出量
    private float sellVolume;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public float getBuyPrice() {
        return buyPrice;
    }

    public void setBuyPrice(float buyPrice) {
        this.buyPrice = buyPrice;
    }

    public float getBuyVolume() {
        return buyVolume;
    }

    public void setBuyVolume(float buyVolume) {
        this.buyVolume = buyVolume;
    }

    public float getSellPrice() {
        return sellPrice;
    }

    public void setSellPrice(float sellPrice) {
        this.sellPrice = sellPrice;
    }

    public float getSellVolume() {
        return sellVolume;
    }

    public void setSellVolume(float sellVolume) {
        this.sellVolume = sellVolume;
    }

    /**
     * Leaves the position and all prices and volumes at 0 until they are set.
     */
    public TenStallsBean(){

    }
    /**
     * The int must be read first with readInt. Reading it as a float or out of order would shift
     * every value after it.
     */
    public TenStallsBean(Parcel in) {
        position = in.readInt();
        buyPrice = in.readFloat();
        buyVolume = in.readFloat();
        sellPrice = in.readFloat();
        sellVolume = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(position);
        dest.writeFloat(buyPrice);
        dest.writeFloat(buyVolume);
        dest.writeFloat(sellPrice);
        dest.writeFloat(sellVolume);
    }

    @Override
    public int describeContents() {
        return 2;
    }

    public static final Creator<TenStallsBean> CREATOR = new Creator<TenStallsBean>() {
        @Override
        public TenStallsBean createFromParcel(Parcel in) {
            return new TenStallsBean(in);
        }

        @Override
        public TenStallsBean[] newArray(int size) {
            return new TenStallsBean[size];
        }
    };
}
