/*
 * Holds one dated unit-value row that can be written to a Parcel. Only endDate and unitNav are
 * parceled; accUnitNav and growRate live only in memory, behind upper-case getters and setters.
 */
package com.drateto.core;

import android.os.Parcel;
import android.os.Parcelable;

public class FundValueInfoItem implements Parcelable {
    public String endDate;
    public String unitNav;

    /**
     * Not written by writeToParcel, so after a Parcel round trip both read back as null in the new
     * object.
     */
    private String accUnitNav;
    private String growRate;

    public static final Parcelable.Creator<FundValueInfoItem> CREATOR = new Parcelable.Creator<FundValueInfoItem>() {

        public FundValueInfoItem createFundValueInfoItem(Parcel source) {
            return new FundValueInfoItem(source);
        }

        public FundValueInfoItem[] newFundValueInfoItemArray(int size) {
            return new FundValueInfoItem[size];
        }

        @Override
        public FundValueInfoItem createFromParcel(Parcel source) {
            return createFundValueInfoItem(source);
        }

        @Override
        public FundValueInfoItem[] newArray(int size) {
            return newFundValueInfoItemArray(size);
        }

    };

    public FundValueInfoItem() {}

    /**
     * Reads the two strings in the order writeToParcel wrote them; the private fields keep their
     * default null.
     */
    public FundValueInfoItem(Parcel source) {
        endDate = source.readString();
        unitNav = source.readString();
    }

    public int describeContents() {
        return 0;
    }

    public String getACCUNITNAV() {
        return this.accUnitNav;
    }

    public String getGROWRATE() {
        return this.growRate;
    }

    public void setACCUNITNAV(String accUnitNav) {
        this.accUnitNav = accUnitNav;
    }

    public void setGROWRATE(String growRate) {
        this.growRate = growRate;
    }

    /**
     * Keep in step with the Parcel constructor: any field added here must be read there at the
     * same position.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(endDate);
        dest.writeString(unitNav);
    }

}
