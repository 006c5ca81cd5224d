/*
 * Holds one price level of a volume-by-price breakdown: the price, the volume traded at it, and
 * that volume's share of the total. Nothing here computes the share, so callers set all three
 * values. The object travels as a Parcelable or Serializable, and writeToParcel and the Parcel
 * constructor both use the order price, volume, percentage.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.levelfragments.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 量价比
 */
public class SharePriceListBean implements Parcelable, Serializable {
    //当前价格
    private float mPrice;
    //当前成交量
    private float mVolume;
    //当前的成交量占总的百分比
    private float mPercentage;

    public float getPrice() {
        return mPrice;
    }

    public void setPrice(float price) {
        this.mPrice = price;
    }

    public float getVolume() {
        return mVolume;
    }

    public void setVolume(float volume) {
        this.mVolume = volume;
    }

    public float getPercentage() {
        return mPercentage;
    }

    public void setPercentage(float percentage) {
        this.mPercentage = percentage;
    }

    public SharePriceListBean() {

    }

    /**
     * Must read in the same order writeToParcel writes, since a Parcel stores the three floats
     * without names.
     */
    public SharePriceListBean(Parcel in) {
        mPrice = in.readFloat();
        mVolume = in.readFloat();
        mPercentage = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(mPrice);
        dest.writeFloat(mVolume);
        dest.writeFloat(mPercentage);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SharePriceListBean> CREATOR = new Creator<SharePriceListBean>() {
        @Override
        public SharePriceListBean createFromParcel(Parcel in) {
            return new SharePriceListBean(in);
        }

        @Override
        public SharePriceListBean[] newArray(int size) {
            return new SharePriceListBean[size];
        }
    };
}
