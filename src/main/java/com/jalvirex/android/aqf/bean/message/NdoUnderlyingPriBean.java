/*
 * Pairs a current price string with an int tag so a receiver can tell which position the price
 * belongs to, and carries the pair through Parcel. writeToParcel writes the price and then the
 * tag, and the Parcel constructor reads them back in that same order.
 */
package com.jalvirex.android.aqf.bean.message;

import android.os.Parcel;
import android.os.Parcelable;

//用于返回某个节点位置不同期权标的的当前价 以及位置标志tagNumber
public class NdoUnderlyingPriBean implements Parcelable {

    //  nowPri、 String 、 当前价
    private String nowPri;
    // tagNumber 标志位
    private int tagNumber;

    public String getNowPri() {
        return nowPri;
    }

    public void setNowPri(String nowPri) {
        this.nowPri = nowPri;
    }

    public int getTagNumber() {
        return tagNumber;
    }

    public void setTagNumber(int tagNumber) {
        this.tagNumber = tagNumber;
    }


    public NdoUnderlyingPriBean() {
    }

    public NdoUnderlyingPriBean(String nowPri, int tagNumber) {
        this.nowPri = nowPri;
        this.tagNumber = tagNumber;
    }

    /**
     * The order here, string first and then int, must match the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(nowPri);
        parcel.writeInt(tagNumber);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NdoUnderlyingPriBean> CREATOR = new Creator<NdoUnderlyingPriBean>() {
        @Override
        public NdoUnderlyingPriBean createFromParcel(Parcel parcel) {
            return new NdoUnderlyingPriBean(parcel);
        }

        @Override
        public NdoUnderlyingPriBean[] newArray(int i) {
            return new NdoUnderlyingPriBean[i];
        }
    };

    /**
     * Mirrors writeToParcel; a null nowPri comes back as null.
     */
    protected NdoUnderlyingPriBean(Parcel in) {
        nowPri = in.readString();
        tagNumber = in.readInt();
    }
}
