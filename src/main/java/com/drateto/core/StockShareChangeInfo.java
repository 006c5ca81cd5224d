/*
 * Carries one share-change record as six public strings, with a key constant per field. Most keys
 * are the field name upper-cased, but listedShare uses "ALISTEDSHARE", the same string as
 * StockShareInfo.A_LISTED_SHARE. TOTAL_SHARE also equals StockShareInfo.TOTAL_SHARE. Parcel
 * support writes and reads the six fields in declaration order.
 */
package com.drateto.core;

import android.os.Parcel;
import android.os.Parcelable;

public class StockShareChangeInfo implements Parcelable {
    /**
     * 股份異動後總股本的鍵
     */
    public static final String TOTAL_SHARE = "TOTALSHARE";
    /**
     * 變動描述的鍵
     */
    public static final String CONST_DESC = "CONSTDESC";
    /**
     * 股份異動後上市股數的鍵
     */
    public static final String LISTED_SHARE = "ALISTEDSHARE";
    /**
     * 最後變動日期的鍵
     */
    public static final String LAST_CHANGE_DATE = "LASTCHANGEDATE";
    /**
     * 股份異動方向的鍵
     */
    public static final String CHANGE_DIRE = "CHANGEDIRE";
    /**
     * 股份異動股數的鍵
     */
    public static final String CHANGE_AMT = "CHANGEAMT";

    /**
     * 股份異動後總股本
     */
    public String totalShare;

    /**
     * 變動描述
     */
    public String constDesc;

    /**
     * 股份異動後上市股數
     */
    public String listedShare;

    /**
     * 最後變動日期
     */
    public String lastChangeDate;

    /**
     * 股份異動方向
     */
    public String changeDire;

    /**
     * 股份異動股數
     */
    public String changeAmt;

    public StockShareChangeInfo() {

    }

    /**
     * Reads totalShare, constDesc, listedShare, lastChangeDate, changeDire, changeAmt. This is the
     * exact order writeToParcel uses, and the two must change together.
     */
    public StockShareChangeInfo(Parcel in) {
        this.totalShare = in.readString();
        this.constDesc = in.readString();
        this.listedShare = in.readString();
        this.lastChangeDate = in.readString();
        this.changeDire = in.readString();
        this.changeAmt = in.readString();
    }

    public static final Creator<StockShareChangeInfo> CREATOR = new Creator<StockShareChangeInfo>() {
        @Override
        public StockShareChangeInfo createFromParcel(Parcel in) {
            return new StockShareChangeInfo(in);
        }

        @Override
        public StockShareChangeInfo[] newArray(int size) {
            return new StockShareChangeInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because only strings are flattened.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the declaration order of the fields. The Parcel constructor relies on
        // it unchanged.
        dest.writeString(this.totalShare);
        dest.writeString(this.constDesc);
        dest.writeString(this.listedShare);
        dest.writeString(this.lastChangeDate);
        dest.writeString(this.changeDire);
        dest.writeString(this.changeAmt);
    }
}
