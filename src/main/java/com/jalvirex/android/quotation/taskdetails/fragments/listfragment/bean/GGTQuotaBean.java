/*
 * Holds two parallel quota records, one for HGT and one for SGT, each with an initial amount, a
 * remaining amount, a usage status string and a market status string, and passes them between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must visit the
 * eight fields in the same order, because a Parcel is read back by position. CREATOR is the entry
 * point Android uses to rebuild instances from that stream. The getters and setters only copy
 * values in and out, with no validation.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.listfragment.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 港股通额度信息
 */
public class GGTQuotaBean implements Parcelable {
    /**
     * 沪股通初始额度
     */
    private double dHGTInitAmount;
    /**
     * 沪股通剩余额度
     */
    private double dHGTRemainAmount;
    /**
     * 沪股通额度使用状态
     */
    private String chaHGTStatus;
    /**
     * 沪股通市场状态
     */
    private String chaHGTMarketStatus;

    /**
     * 深股通初始额度
     */
    private double dSGTInitAmount;
    /**
     * 深股通剩余额度
     */
    private double dSGTRemainAmount;
    /**
     * 深股通额度使用状态
     */
    private String chaSGTStatus;
    /**
     * 深股通市场状态
     */
    private String chaSGTMarketStatus;

    public GGTQuotaBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them: two doubles then two strings
     * for HGT, then the same for SGT. Swapping any pair would silently put, for example, the
     * remaining amount into the initial amount.
     */
    protected GGTQuotaBean(Parcel in) {
        dHGTInitAmount = in.readDouble();
        dHGTRemainAmount = in.readDouble();
        chaHGTStatus = in.readString();
        chaHGTMarketStatus = in.readString();
        dSGTInitAmount = in.readDouble();
        dSGTRemainAmount = in.readDouble();
        chaSGTStatus = in.readString();
        chaSGTMarketStatus = in.readString();

    }

    /**
     * Android looks this static field up by name when unparcelling, so it must stay public, static
     * and named CREATOR.
     */
    public static final Creator<GGTQuotaBean> CREATOR = new Creator<GGTQuotaBean>() {
        @Override
        public GGTQuotaBean createFromParcel(Parcel in) {
            return new GGTQuotaBean(in);
        }

        @Override
        public GGTQuotaBean[] newArray(int size) {
            return new GGTQuotaBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero signals that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added to the class has to be written here and read in the constructor at the
        // same position.
        dest.writeDouble(dHGTInitAmount);
        dest.writeDouble(dHGTRemainAmount);
        dest.writeString(chaHGTStatus);
        dest.writeString(chaHGTMarketStatus);
        dest.writeDouble(dSGTInitAmount);
        dest.writeDouble(dSGTRemainAmount);
        dest.writeString(chaSGTStatus);
        dest.writeString(chaSGTMarketStatus);
    }

    public double getdHGTInitAmount() {
        return dHGTInitAmount;
    }

    public void setdHGTInitAmount(double dHGTInitAmount) {
        this.dHGTInitAmount = dHGTInitAmount;
    }

    public double getdHGTRemainAmount() {
        return dHGTRemainAmount;
    }

    public void setdHGTRemainAmount(double dHGTRemainAmount) {
        this.dHGTRemainAmount = dHGTRemainAmount;
    }

    public String getChaHGTStatus() {
        return chaHGTStatus;
    }

    public void setChaHGTStatus(String chaHGTStatus) {
        this.chaHGTStatus = chaHGTStatus;
    }

    public String getChaHGTMarketStatus() {
        return chaHGTMarketStatus;
    }

    public void setChaHGTMarketStatus(String chaHGTMarketStatus) {
        this.chaHGTMarketStatus = chaHGTMarketStatus;
    }

    public double getdSGTInitAmount() {
        return dSGTInitAmount;
    }

    public void setdSGTInitAmount(double dSGTInitAmount) {
        this.dSGTInitAmount = dSGTInitAmount;
    }

    public double getdSGTRemainAmount() {
        return dSGTRemainAmount;
    }

    public void setdSGTRemainAmount(double dSGTRemainAmount) {
        this.dSGTRemainAmount = dSGTRemainAmount;
    }

    public String getChaSGTStatus() {
        return chaSGTStatus;
    }

    public void setChaSGTStatus(String chaSGTStatus) {
        this.chaSGTStatus = chaSGTStatus;
    }

    public String getChaSGTMarketStatus() {
        return chaSGTMarketStatus;
    }

    public void setChaSGTMarketStatus(String chaSGTMarketStatus) {
        this.chaSGTMarketStatus = chaSGTMarketStatus;
    }
}
