/*
 * Holds one record of nine string fields and carries it between Android components, either as a
 * Parcelable or through Java serialization. The Parcel constructor and writeToParcel go through
 * the fields in the same order. CREATOR is the hook the framework uses to rebuild instances from a
 * Parcel.
 */
package com.jalvirex.android.view.quotationchartviews.bean;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 今日融资
 */
public class TodayRongBean implements Parcelable, Serializable {
    /**
     * Android looks up this static CREATOR field for Parcelable types. createFromParcel hands the
     * Parcel to the Parcel constructor, and newArray returns an array of the requested size whose
     * slots are all null.
     */
    public static final Creator<TodayRongBean> CREATOR = new Creator<TodayRongBean>() {
        @Override
        public TodayRongBean createFromParcel(Parcel in) {
            return new TodayRongBean(in);
        }

        @Override
        public TodayRongBean[] newArray(int size) {
            return new TodayRongBean[size];
        }
    };
    private String market;
    private String ttl_val;
    private String secu_val;
    private String cury_type;
    private String link_relative_ratio;
    private String fin_buy_val;
    private String trd_dt;
    private String change;
    private String day;

    /**
     * Leaves every field null, for callers that fill the bean through the setters.
     */
    public TodayRongBean() {

    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. If a field is added,
     * removed or moved in one method but not the other, every later value lands in the wrong
     * field. A null written with writeString is read back as null.
     */
    public TodayRongBean(Parcel in) {
        market = in.readString();
        ttl_val = in.readString();
        secu_val = in.readString();
        cury_type = in.readString();
        link_relative_ratio = in.readString();
        fin_buy_val = in.readString();
        trd_dt = in.readString();
        change = in.readString();
        day = in.readString();
    }

    /**
     * Reports the CONTENTS_FILE_DESCRIPTOR bit as the contents mask. The
     * SuppressLint("WrongConstant") annotation keeps lint from flagging this return value.
     */
    @Override
    @SuppressLint("WrongConstant")
    public int describeContents() {
        return Parcelable.CONTENTS_FILE_DESCRIPTOR;
    }

    /**
     * flags is not used. Each field is written as a string, null values included, in the order the
     * Parcel constructor expects.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(market);
        dest.writeString(ttl_val);
        dest.writeString(secu_val);
        dest.writeString(cury_type);
        dest.writeString(link_relative_ratio);
        dest.writeString(fin_buy_val);
        dest.writeString(trd_dt);
        dest.writeString(change);
        dest.writeString(day);
    }

    public String getChange() {
        return change;
    }

    public void setChange(String change) {
        this.change = change;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public String getTtl_val() {
        return ttl_val;
    }

    public void setTtl_val(String ttl_val) {
        this.ttl_val = ttl_val;
    }

    public String getSecu_val() {
        return secu_val;
    }

    public void setSecu_val(String secu_val) {
        this.secu_val = secu_val;
    }

    public String getCury_type() {
        return cury_type;
    }

    public void setCury_type(String cury_type) {
        this.cury_type = cury_type;
    }

    public String getLink_relative_ratio() {
        return link_relative_ratio;
    }

    public void setLink_relative_ratio(String link_relative_ratio) {
        this.link_relative_ratio = link_relative_ratio;
    }

    public String getFin_buy_val() {
        return fin_buy_val;
    }

    public void setFin_buy_val(String fin_buy_val) {
        this.fin_buy_val = fin_buy_val;
    }

    public String getTrd_dt() {
        return trd_dt;
    }

    public void setTrd_dt(String trd_dt) {
        this.trd_dt = trd_dt;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }
}
