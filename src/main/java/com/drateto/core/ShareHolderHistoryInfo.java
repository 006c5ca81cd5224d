/*
 * Carries one shareholder-history record as six public strings, each paired with a String key
 * constant that is the field name upper-cased. The values stay as text with no parsing here. The
 * class is Parcelable: writeToParcel writes the six strings starting with avgShareM rather than in
 * declaration order, and the Parcel constructor, called from CREATOR, reads them back in that same
 * order.
 */
package com.drateto.core;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareHolderHistoryInfo implements Parcelable{
    /** 平均持股的鍵 */
    public static final String AVG_SHARE = "AVGSHARE";
    /** 平均持股(M)的鍵 */
    public static final String AVG_SHARE_M = "AVGSHAREM";
    /** 收盤價的鍵 */
    public static final String CLOSING_PRICE = "CLOSINGPRICE";
    /** 佔總股本比例的鍵 */
    public static final String PCT_OF_TOTAL_SH = "PCTOFTOTALSH";
    /** 股東總數的鍵 */
    public static final String TOTAL_SH = "TOTALSH";
    /** 截止日期的鍵 */
    public static final String END_DATE = "ENDDATE";

    /**
     * 平均持股
     */
    public String avgShare;

    /**
     * 平均持股(M)
     */
    public String avgShareM;

    /**
     * 收盤價
     */
    public String closingPrice;

    /**
     * 佔總股本比例
     */
    public String pctOfTotalSh;

    /**
     * 股東總數
     */
    public String totalSh;

    /**
     * 截止日期
     */
    public String endDate;

    public ShareHolderHistoryInfo() {

    }

    /**
     * The read sequence is avgShareM, closingPrice, avgShare, pctOfTotalSh, totalSh, endDate. Any
     * change here needs the same change in writeToParcel, or values land in the wrong fields.
     */
    public ShareHolderHistoryInfo(Parcel in) {
        this.avgShareM = in.readString();
        this.closingPrice = in.readString();
        this.avgShare = in.readString();
        this.pctOfTotalSh = in.readString();
        this.totalSh = in.readString();
        this.endDate = in.readString();
    }

    public static final Creator<ShareHolderHistoryInfo> CREATOR = new Creator<ShareHolderHistoryInfo>() {
        @Override
        public ShareHolderHistoryInfo createFromParcel(Parcel in) {
            return new ShareHolderHistoryInfo(in);
        }

        @Override
        public ShareHolderHistoryInfo[] newArray(int size) {
            return new ShareHolderHistoryInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so zero.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.avgShareM);
        dest.writeString(this.closingPrice);
        dest.writeString(this.avgShare);
        dest.writeString(this.pctOfTotalSh);
        dest.writeString(this.totalSh);
        dest.writeString(this.endDate);
    }
}
