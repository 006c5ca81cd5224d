/*
 * Carries one option's identity plus an open-ended map of string quote values through Android
 * Parcels. Only name, code, market and type are parcelled before the map. The price and change
 * fields are not written or read here.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.ndofragments.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalvirex.android.aqf.bean.BasicStockBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 单个期权盘口数据
 */

public class StockDetailPanKouBean extends BasicStockBean {
    private Map<String, String> dataMap = new HashMap<>();

    public StockDetailPanKouBean() {
    }

    public StockDetailPanKouBean(Parcel in) {
        this.name = in.readString();
        this.code = in.readString();
        this.market = in.readString();
        this.type = in.readInt();

        // readMap fills the existing dataMap in place, so the field must be non-null at this
        // point. Its initialiser runs before this constructor body.
        in.readMap(this.dataMap, HashMap.class.getClassLoader());
    }

    public Map<String, String> getDataMap() {
        return dataMap;
    }

    public void setDataMap(Map<String, String> dataMap) {
        this.dataMap = dataMap;
    }

    public static final Parcelable.Creator<StockDetailPanKouBean> CREATOR = new Parcelable.Creator<StockDetailPanKouBean>() {
        @Override
        public StockDetailPanKouBean createFromParcel(Parcel in) {
            return new StockDetailPanKouBean(in);
        }

        @Override
        public StockDetailPanKouBean[] newArray(int size) {
            return new StockDetailPanKouBean[size];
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

        // Written last so that its position matches the readMap call, which comes last in the
        // parcel constructor.
        dest.writeMap(dataMap);
    }


}
