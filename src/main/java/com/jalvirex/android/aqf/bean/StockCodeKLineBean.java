/*
 * Carries one stock's K-line series: the inherited name, code, market and type, plus a count and a
 * generic list of entries, and makes it Parcelable. writeToParcel and the private Parcel
 * constructor, reached only through CREATOR, handle these six values in the same order, which both
 * must keep.
 */
package com.jalvirex.android.aqf.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 股票K线数据
 */
public class StockCodeKLineBean<E> extends BasicStockBean{
    /**
     * Stored on its own rather than derived from array.size(), so the two match only if callers
     * keep them in step.
     */
    private int count;
    private ArrayList<E> array = new ArrayList<>();

    public StockCodeKLineBean ( ) { }
    private StockCodeKLineBean(Parcel in) {
        name = in.readString();
        code = in.readString();
        market = in.readString();
        type = in.readInt();
        count = in.readInt();
        // Rebuilt through readArrayList with List's class loader, so elements of E must be values
        // that writeList can store and that loader can resolve.
        array = in.readArrayList(List.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(code);
        dest.writeString(market);
        dest.writeInt(type);
        dest.writeInt(count);
        dest.writeList(array);
    }
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Declared with the raw type, so beans built here come back with an unchecked element type.
     */
    public static final Parcelable.Creator<StockCodeKLineBean> CREATOR = new Parcelable.Creator<StockCodeKLineBean>() {
        @Override
        public StockCodeKLineBean createFromParcel(Parcel in) {
            return new StockCodeKLineBean<>(in);
        }

        @Override
        public StockCodeKLineBean[] newArray(int size) {
            return new StockCodeKLineBean[size];
        }
    };


    public int getCount ( ) {
        return count;
    }

    public void setCount ( int count ) {
        this.count = count;
    }
    public ArrayList<E> getArray ( ) {
        return array;
    }

    public void setArray ( ArrayList<E> array ) {
        this.array = array;
    }


}
