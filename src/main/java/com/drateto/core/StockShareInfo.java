/*
 * Carries a company's share-capital breakdown as thirteen public strings: share counts and ratios
 * for the A, B and H groups, the (l), (ul) and (ur) groups, and the total. Each field has a key
 * constant that is its name upper-cased; for example, totalShareUl has "TOTALSHAREUL" and
 * hTotalShare has "HTOTALSHARE". Ratios and counts are kept as text and never parsed or
 * cross-checked here, so nothing enforces that the ratios add up. Parcel support writes and reads
 * all thirteen in declaration order.
 */
package com.drateto.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable so an instance can be put into an Intent or Bundle. Every field crosses as a single
 * string.
 */
public class StockShareInfo implements Parcelable {
    /**
     * (ul)的股份數的鍵
     */
    public static final String TOTAL_SHARE_UL = "TOTALSHAREUL";
    /**
     * H股佔總股本比例的鍵
     */
    public static final String H_RATIO = "HRATIO";
    /**
     * A股佔總股本比例的鍵
     */
    public static final String A_RATIO = "ARATIO";
    /**
     * A股上市股數的鍵
     */
    public static final String A_LISTED_SHARE = "ALISTEDSHARE";
    /**
     * B股上市股數的鍵
     */
    public static final String B_LISTED_SHARE = "BLISTEDSHARE";
    /**
     * B股佔總股本比例的鍵
     */
    public static final String B_RATIO = "BRATIO";
    /**
     * (ur)的股份數的鍵
     */
    public static final String TOTAL_SHARE_UR = "TOTALSHAREUR";
    /**
     * (ur)的股份比例的鍵
     */
    public static final String UR_RATIO = "URRATIO";
    /**
     * 總股本的鍵
     */
    public static final String TOTAL_SHARE = "TOTALSHARE";
    /**
     * (l)的股份數的鍵
     */
    public static final String TOTAL_SHARE_L = "TOTALSHAREL";
    /**
     * (l)的股份比例的鍵
     */
    public static final String L_RATIO = "LRATIO";
    /**
     * (ul)的股份比例的鍵
     */
    public static final String UL_RATIO = "ULRATIO";
    /**
     * H股股份數的鍵
     */
    public static final String H_TOTAL_SHARE = "HTOTALSHARE";

    /**
     * (ul)的股份數
     */
    public String totalShareUl;

    /**
     * H股佔總股本比例
     */
    public String hRatio;

    /**
     * A股佔總股本比例
     */
    public String aRatio;

    /**
     * A股上市股數
     */
    public String aListedShare;

    /**
     * B股上市股數
     */
    public String bListedShare;

    /**
     * B股佔總股本比例
     */
    public String bRatio;

    /**
     * (ur)的股份數
     */
    public String totalShareUr;

    /**
     * (ur)的股份比例
     */
    public String urRatio;

    /**
     * 總股本
     */
    public String totalShare;

    /**
     * (l)的股份數
     */
    public String totalShareL;

    /**
     * (l)的股份比例
     */
    public String lRatio;

    /**
     * (ul)的股份比例
     */
    public String ulRatio;

    /**
     * H股股份數
     */
    public String hTotalShare;

    public StockShareInfo() {

    }

    /**
     * Reads the thirteen strings in declaration order, totalShareUl first and hTotalShare last. A
     * field inserted anywhere needs the same slot in writeToParcel, or every later field shifts by
     * one.
     */
    public StockShareInfo(Parcel in) {
        this.totalShareUl = in.readString();
        this.hRatio = in.readString();
        this.aRatio = in.readString();
        this.aListedShare = in.readString();
        this.bListedShare = in.readString();
        this.bRatio = in.readString();
        this.totalShareUr = in.readString();
        this.urRatio = in.readString();
        this.totalShare = in.readString();
        this.totalShareL = in.readString();
        this.lRatio = in.readString();
        this.ulRatio = in.readString();
        this.hTotalShare = in.readString();
    }

    /**
     * Found by Android through its name. newArray only allocates, and createFromParcel delegates
     * to the Parcel constructor.
     */
    public static final Creator<StockShareInfo> CREATOR = new Creator<StockShareInfo>() {
        @Override
        public StockShareInfo createFromParcel(Parcel in) {
            return new StockShareInfo(in);
        }

        @Override
        public StockShareInfo[] newArray(int size) {
            return new StockShareInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors among the fields, so zero.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Mirrors the Parcel constructor step for step. Null fields are written as null strings
        // and read back as null.
        dest.writeString(this.totalShareUl);
        dest.writeString(this.hRatio);
        dest.writeString(this.aRatio);
        dest.writeString(this.aListedShare);
        dest.writeString(this.bListedShare);
        dest.writeString(this.bRatio);
        dest.writeString(this.totalShareUr);
        dest.writeString(this.urRatio);
        dest.writeString(this.totalShare);
        dest.writeString(this.totalShareL);
        dest.writeString(this.lRatio);
        dest.writeString(this.ulRatio);
        dest.writeString(this.hTotalShare);
    }
}
