/*
 * Carries three string fields on top of the stock identity inherited from BasicStockBean and moves
 * all of them through an Android Parcel.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.infos.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalvirex.android.aqf.bean.BasicStockBean;

public class FHPSBean extends BasicStockBean {

    /**
     * 年报
     */
    private String nd;


    /**
     * 分红派送方案
     */
    private String fa;


    /**
     * 除权除息日
     */
    private String cqr;

    public String getNd() {
        return nd;
    }

    public void setNd(String nd) {
        this.nd = nd;
    }

    public String getFa() {
        return fa;
    }

    public void setFa(String fa) {
        this.fa = fa;
    }

    public String getCqr() {
        return cqr;
    }

    public void setCqr(String cqr) {
        this.cqr = cqr;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes seven values: name, code, market, type, then nd, fa and cqr; the Parcel
        // constructor reads them back in exactly this order, so both must change together.
        dest.writeString(this.name);
        dest.writeString(this.code);
        dest.writeString(this.market);
        dest.writeInt(this.type);
        dest.writeString(this.nd);
        dest.writeString(this.fa);
        dest.writeString(this.cqr);
    }

    public FHPSBean() {
    }

    /**
     * Private, so the only way to build a bean from a Parcel is through CREATOR.
     */
    private FHPSBean(Parcel in) {
        this.name = in.readString();
        this.code = in.readString();
        this.market = in.readString();
        this.type = in.readInt();
        this.nd = in.readString();
        this.fa = in.readString();
        this.cqr = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls createFromParcel to rebuild an FHPSBean and newArray to size arrays of them.
     */
    public static final Parcelable.Creator<FHPSBean> CREATOR = new Parcelable.Creator<FHPSBean>() {
        @Override
        public FHPSBean createFromParcel(Parcel source) {
            return new FHPSBean(source);
        }

        @Override
        public FHPSBean[] newArray(int size) {
            return new FHPSBean[size];
        }
    };

}
