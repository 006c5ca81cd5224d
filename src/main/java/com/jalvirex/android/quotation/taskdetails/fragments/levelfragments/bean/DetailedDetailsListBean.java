/*
 * Holds one list row made of two trade entries, left and right, each with a mark, a time string, a
 * price, a volume and an icon resource ID. It is carried between components as a Parcelable or
 * Serializable. writeToParcel writes the five left fields and then the five right fields, and the
 * Parcel constructor reads them in the same order, so both must change together.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.levelfragments.bean;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 详细信息
 */
public class DetailedDetailsListBean implements Parcelable, Serializable {
    private String markLeft;//买 卖
    private String minuteLeft;//消息分钟(分钟、秒)
    private float priceLeft;//当前价格
    private float volumeLeft;//成交量

    private String markRight;//买 卖
    private String minuteRight;//消息分钟(分钟、秒)
    private float priceRight;//当前价格
    private float volumeRight;//成交量

    //资源ID
    private int iconLeft = -1;
    /**
     * Both icons start at -1 until a setter stores a resource ID, and a parcel round trip keeps -1
     * as it is.
     */
    private int iconRight = -1;

    /**
     * Leaves the strings null, the floats 0 and both icons -1.
     */
    public DetailedDetailsListBean() {
    }

    /**
     * Strings are read with readString, so a null mark or minute written by writeToParcel comes
     * back as null. Each read must match the type and position of the matching write.
     */
    public DetailedDetailsListBean(Parcel in) {
        markLeft = in.readString();
        minuteLeft = in.readString();
        priceLeft = in.readFloat();
        volumeLeft = in.readFloat();
        iconLeft = in.readInt();
        markRight = in.readString();
        minuteRight = in.readString();
        priceRight = in.readFloat();
        volumeRight = in.readFloat();
        iconRight = in.readInt();
    }

    public String getMinuteLeft() {
        return minuteLeft;
    }

    public void setMinuteLeft(String minuteLeft) {
        this.minuteLeft = minuteLeft;
    }

    public float getPriceLeft() {
        return priceLeft;
    }

    public void setPriceLeft(float priceLeft) {
        this.priceLeft = priceLeft;
    }

    public float getVolumeLeft() {
        return volumeLeft;
    }

    public void setVolumeLeft(float volumeLeft) {
        this.volumeLeft = volumeLeft;
    }

    public String getMinuteRight() {
        return minuteRight;
    }

    public void setMinuteRight(String minuteRight) {
        this.minuteRight = minuteRight;
    }

    public float getPriceRight() {
        return priceRight;
    }

    public void setPriceRight(float priceRight) {
        this.priceRight = priceRight;
    }

    public float getVolumeRight() {
        return volumeRight;
    }

    public void setVolumeRight(float volumeRight) {
        this.volumeRight = volumeRight;
    }

    public String getMarkLeft() {
        return markLeft;
    }

    public void setMarkLeft(String markLeft) {
        this.markLeft = markLeft;
    }

    public String getMarkRight() {
        return markRight;
    }

    public void setMarkRight(String markRight) {
        this.markRight = markRight;
    }

    public int getIconLeft() {
        return iconLeft;
    }

    public void setIconLeft(int iconLeft) {
        this.iconLeft = iconLeft;
    }

    public int getIconRight() {
        return iconRight;
    }

    public void setIconRight(int iconRight) {
        this.iconRight = iconRight;
    }

    /**
     * Floats must be read back with readFloat and the icon ints with readInt at the same
     * positions. One mismatch shifts every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(markLeft);
        dest.writeString(minuteLeft);
        dest.writeFloat(priceLeft);
        dest.writeFloat(volumeLeft);
        dest.writeInt(iconLeft);
        dest.writeString(markRight);
        dest.writeString(minuteRight);
        dest.writeFloat(priceRight);
        dest.writeFloat(volumeRight);
        dest.writeInt(iconRight);
    }

    public static final Creator<DetailedDetailsListBean> CREATOR = new Creator<DetailedDetailsListBean>() {
        @Override
        public DetailedDetailsListBean createFromParcel(Parcel in) {
            return new DetailedDetailsListBean(in);
        }

        @Override
        public DetailedDetailsListBean[] newArray(int size) {
            return new DetailedDetailsListBean[size];
        }
    };

    @SuppressLint("WrongConstant")
    @Override
    public int describeContents() {
        return 2;
    }
}
