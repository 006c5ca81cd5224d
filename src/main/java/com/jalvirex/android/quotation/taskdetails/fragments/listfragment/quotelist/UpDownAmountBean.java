/*
 * Holds eight int counters, totalNum plus seven bucket counts, each with a plain getter and
 * setter. The setters are not checked against one another, so nothing keeps the buckets summing to
 * totalNum. The bean is Parcelable: writeToParcel writes the eight ints in declaration order, the
 * Parcel constructor reads them back in that same order, and CREATOR builds instances through that
 * constructor.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 涨跌家数
 */
public class UpDownAmountBean implements Parcelable {
    private int totalNum;

    private int z9Num;
    private int z5to9Num;
    private int z0to5Num;

    private int pNum;

    private int d0to5Num;
    private int d5toN9um;
    private int d9Num;

    /**
     * Every counter starts at 0 until a setter runs.
     */
    public UpDownAmountBean(){

    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getZ9Num() {
        return z9Num;
    }

    public void setZ9Num(int z9Num) {
        this.z9Num = z9Num;
    }

    public int getZ5to9Num() {
        return z5to9Num;
    }

    public void setZ5to9Num(int z5to9Num) {
        this.z5to9Num = z5to9Num;
    }

    public int getZ0to5Num() {
        return z0to5Num;
    }

    public void setZ0to5Num(int z0to5Num) {
        this.z0to5Num = z0to5Num;
    }

    public int getpNum() {
        return pNum;
    }

    public void setpNum(int pNum) {
        this.pNum = pNum;
    }

    public int getD0to5Num() {
        return d0to5Num;
    }

    public void setD0to5Num(int d0to5Num) {
        this.d0to5Num = d0to5Num;
    }

    public int getD5toN9um() {
        return d5toN9um;
    }

    public void setD5toN9um(int d5toN9um) {
        this.d5toN9um = d5toN9um;
    }

    public int getD9Num() {
        return d9Num;
    }

    public void setD9Num(int d9Num) {
        this.d9Num = d9Num;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor. If a field is added or moved in only
        // one place, every later value is read into the wrong field.
        dest.writeInt(this.totalNum);
        dest.writeInt(this.z9Num);
        dest.writeInt(this.z5to9Num);
        dest.writeInt(this.z0to5Num);
        dest.writeInt(this.pNum);
        dest.writeInt(this.d0to5Num);
        dest.writeInt(this.d5toN9um);
        dest.writeInt(this.d9Num);
    }

    /**
     * Reads by position: for a parcel written with totalNum 10 and z9Num 3, the first readInt
     * gives 10 to totalNum and the second gives 3 to z9Num.
     */
    protected UpDownAmountBean(Parcel in) {
        this.totalNum = in.readInt();
        this.z9Num = in.readInt();
        this.z5to9Num = in.readInt();
        this.z0to5Num = in.readInt();
        this.pNum = in.readInt();
        this.d0to5Num = in.readInt();
        this.d5toN9um = in.readInt();
        this.d9Num = in.readInt();
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only plain ints and no file descriptors.
        return 0;
    }

    public static final Creator<UpDownAmountBean> CREATOR = new Creator<UpDownAmountBean>() {
        @Override
        public UpDownAmountBean createFromParcel(Parcel source) {
            return new UpDownAmountBean(source);
        }

        @Override
        public UpDownAmountBean[] newArray(int size) {
            return new UpDownAmountBean[size];
        }
    };
}
