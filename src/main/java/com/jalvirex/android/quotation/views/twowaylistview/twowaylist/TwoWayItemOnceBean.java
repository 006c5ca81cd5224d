/*
 * Holds one cell of the two-way list as a text value plus an int colour. It can be passed as a
 * Parcelable, through CREATOR and the private Parcel constructor, or by Java serialization.
 */
package com.jalvirex.android.quotation.views.twowaylistview.twowaylist;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Description : 二维列表中显示单笔交易的数据类
 */
public class TwoWayItemOnceBean implements Parcelable, Serializable {
    private String value1;
    /**
     * The colour is Color.GRAY until setColor runs, and value1 starts as null.
     */
    private int color = Color.GRAY;

    public TwoWayItemOnceBean() {
    }

    public String getValue1() {
        return value1;
    }

    public void setValue1(String value1) {
        this.value1 = value1;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public int describeContents() {
        return 2;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The parcel order is value1, then color, and the private constructor reads them in that
        // order.
        out.writeString(value1);
        out.writeInt(color);
    }

    public static final Parcelable.Creator<TwoWayItemOnceBean> CREATOR = new Parcelable.Creator<TwoWayItemOnceBean>() {
        @Override
        public TwoWayItemOnceBean createFromParcel(Parcel in) {
            return new TwoWayItemOnceBean(in);
        }

        @Override
        public TwoWayItemOnceBean[] newArray(int size) {
            return new TwoWayItemOnceBean[size];
        }
    };

    private TwoWayItemOnceBean(Parcel in) {
        value1 = in.readString();
        color = in.readInt();
    }
}
