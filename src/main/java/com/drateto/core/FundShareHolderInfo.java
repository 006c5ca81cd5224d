/*
 * Carries a fund's shareholder summary across Android Parcels: an end date, an abbreviated name, a
 * count and a list of FundShareHolderInfoItem rows. Fields are written and read in one fixed
 * order, with the list between the name and the count, so both methods must change together.
 */
package com.drateto.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FundShareHolderInfo implements Parcelable {
    public String count;

    /**
     * Key strings declared for callers; the parceling code below never uses them.
     */
    public final static String COUNT = "COUNT";
    public final static String LIST = "list";
    public final static String END_DATE = "ENDDATE";
    public final static String CHINA_NAME_ABBR = "CHINAMEABBR";
    public final static String PCT_TOTAL_ESHARE = "PCTTOTALESHARE";
    public final static String HOLDING_VOL = "HOLDINGVOL";
    public final static String SECU_CODE = "SECUCODE";

    public String endDate;
    public String chinaNameAbbr;
    public ArrayList<FundShareHolderInfoItem> items;

    public static final Creator<FundShareHolderInfo> CREATOR = new Creator<FundShareHolderInfo>() {
        public FundShareHolderInfo createFundShareHolderInfo(Parcel p) {
            return new FundShareHolderInfo(p);
        }

        public FundShareHolderInfo[] newFundShareHolderInfoArray(int size) {
            return new FundShareHolderInfo[size];
        }

        @Override
        public FundShareHolderInfo createFromParcel(Parcel p) {
            return createFundShareHolderInfo(p);
        }

        @Override
        public FundShareHolderInfo[] newArray(int size) {
            return newFundShareHolderInfoArray(size);
        }
    };

    public FundShareHolderInfo() {
    }

    /**
     * Read order mirrors writeToParcel: endDate, chinaNameAbbr, items, count. Swapping any two
     * would give each field another field's data.
     */
    public FundShareHolderInfo(Parcel p) {
        endDate = p.readString();
        chinaNameAbbr = p.readString();
        items = new ArrayList<FundShareHolderInfoItem>();
        p.readList(items, FundShareHolderInfoItem.class.getClassLoader());
        // count is read after the list, so the list must consume exactly what writeList wrote.
        count = p.readString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(endDate);
        dest.writeString(chinaNameAbbr);
        dest.writeList(items);
        dest.writeString(count);
    }

}
