/*
 * Parcelable holder for exDiviDate, diviScheme and noticeDate, with upper-case key constants
 * naming them. The fields are written and read in that one shared order.
 */
package com.drateto.core;

import android.os.Parcel;
import android.os.Parcelable;

public class BonusFinance implements Parcelable {

    /**
     * These are upper-case spellings. BonusFinanceInfo holds the same three fields under
     * mixed-case keys, and exact key matching treats the two sets as different strings.
     */
    public static final String EXDIVIDATE_KEY = "EXDIVIDATE";
    public static final String DIVISCHEME_KEY = "DIVISCHEME";
    public static final String NOTICEDATE_KEY = "NOTICEDATE";

    /**		除權息日	*/
    public String exDiviDate;
    /**		股息分配	*/
    public String diviScheme;
    /**		公告日	*/
    public String noticeDate;

    public BonusFinance() {

    }

    public BonusFinance(Parcel in) {
        exDiviDate = in.readString();
        diviScheme = in.readString();
        noticeDate = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BonusFinance> CREATOR = new Creator<BonusFinance>() {
        @Override
        public BonusFinance createFromParcel(Parcel parcel) {
            return new BonusFinance(parcel);
        }

        @Override
        public BonusFinance[] newArray(int size) {
            return new BonusFinance[size];
        }
    };

    /**
     * Null fields survive the trip: writeString records null, and the Parcel constructor reads it
     * back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(exDiviDate);
        dest.writeString(diviScheme);
        dest.writeString(noticeDate);
    }
}
