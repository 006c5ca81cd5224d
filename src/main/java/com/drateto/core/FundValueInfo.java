/*
 * Bundles a fund's end date and unit value with a list of FundValueInfoItem rows so the whole set
 * can travel in a Parcel. The write side and the read side both handle endDate, unitNav, then the
 * list, in that order.
 */
package com.drateto.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FundValueInfo implements Parcelable {
    /**
     * Keys for callers; unused in this class.
     */
    public final static String LIST = "list";
    public final static String END_DATE = "ENDDATE";
    public final static String UNIT_NAV = "UnitNAV";

    public String endDate;
    public String unitNav;
    public ArrayList<FundValueInfoItem> items;

    public static final Creator<FundValueInfo> CREATOR = new Creator<FundValueInfo>() {
        public FundValueInfo createFundValueInfo(Parcel p) {
            return new FundValueInfo(p);
        }

        public FundValueInfo[] newFundValueInfoArray(int size) {
            return new FundValueInfo[size];
        }

        @Override
        public FundValueInfo createFromParcel(Parcel p) {
            return createFundValueInfo(p);
        }

        @Override
        public FundValueInfo[] newArray(int size) {
            return newFundValueInfoArray(size);
        }
    };

    public FundValueInfo() {
    }

    /**
     * Protected, yet CREATOR, declared inside the class, can still call it. The list is built
     * fresh because readList fills an existing list.
     */
    protected FundValueInfo(Parcel p) {
        endDate = p.readString();
        unitNav = p.readString();
        items = new ArrayList<FundValueInfoItem>();
        p.readList(items, FundValueInfoItem.class.getClassLoader());
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel p, int flags) {
        p.writeString(endDate);
        p.writeString(unitNav);
        p.writeList(items);
    }

}
