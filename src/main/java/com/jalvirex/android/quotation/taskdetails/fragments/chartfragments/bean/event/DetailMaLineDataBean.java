/*
 * Carries a market, a code, an integer index and a KLineBean between components, flattened either
 * to an Android Parcel or through Java serialization. The Parcel constructor reads the fields in
 * exactly the order writeToParcel writes them: code, market, index, then the KLineBean as a nested
 * Parcelable. CREATOR routes Android's unparceling through that constructor.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.chartfragments.bean.event;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalvirex.android.view.quotationchartviews.bean.KLineBean;

import java.io.Serializable;

public class DetailMaLineDataBean implements Parcelable,Serializable {

    private String code;
    private String market;
    private int index;
    private KLineBean kLineBean;

    /**
     * Leaves market and code null, so getMarketCode then concatenates the literal text null for
     * each.
     */
    public DetailMaLineDataBean(int index, KLineBean kLineBean) {
        this.index = index;
        this.kLineBean = kLineBean;
    }

    public DetailMaLineDataBean(String market, String code, int index, KLineBean kLineBean) {
        this.code = code;
        this.market = market;
        this.index = index;
        this.kLineBean = kLineBean;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public KLineBean getkLineBean() {
        return kLineBean;
    }

    public void setkLineBean(KLineBean kLineBean) {
        this.kLineBean = kLineBean;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }
    /**
     * Joins market before code with no separator, so market "SH" and code "600000" give
     * "SH600000".
     */
    public String getMarketCode(){
        return market+code;
    }


    /**
     * Field order must match writeToParcel exactly, because a Parcel has no field names and any
     * mismatch shifts every later read.
     */
    protected DetailMaLineDataBean(Parcel in) {
        code = in.readString();
        market = in.readString();
        index = in.readInt();
        // Passing KLineBean's class loader lets the nested Parcelable's class be resolved when it
        // is rebuilt.
        kLineBean = in.readParcelable(KLineBean.class.getClassLoader());
    }

    public static final Creator<DetailMaLineDataBean> CREATOR = new Creator<DetailMaLineDataBean>() {
        @Override
        public DetailMaLineDataBean createFromParcel(Parcel in) {
            return new DetailMaLineDataBean(in);
        }

        @Override
        public DetailMaLineDataBean[] newArray(int size) {
            return new DetailMaLineDataBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 declares that the flattened contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(market);
        dest.writeInt(index);
        dest.writeParcelable(kLineBean,flags);
    }
}
