/*
 * Same three fields and Parcel layout as BonusFinance; only the letter case of the key strings
 * differs. The Parcel constructor and writeToParcel must keep the order exDiviDate, diviScheme,
 * noticeDate, and CREATOR hands each incoming Parcel to that constructor.
 */
package com.drateto.core;

import android.os.Parcel;
import android.os.Parcelable;

public class BonusFinanceInfo implements Parcelable {

    /**
     * These are mixed-case keys, so a lookup with "EXDIVIDATE" would not find "ExDiviDate". Use
     * the constants of whichever class matches how the data is keyed.
     */
    public static final String EXDIVIDATE_KEY = "ExDiviDate";
    public static final String DIVISCHEME_KEY = "DiviScheme";
    public static final String NOTICEDATE_KEY = "NoticeDate";

    /**		除權息日	*/
    public String exDiviDate;
    /**		股息分配	*/
    public String diviScheme;
    /**		公告日	*/
    public String noticeDate;

    public BonusFinanceInfo() {

    }

    public BonusFinanceInfo(Parcel in) {
        exDiviDate = in.readString();
        diviScheme = in.readString();
        noticeDate = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BonusFinanceInfo> CREATOR = new Creator<BonusFinanceInfo>() {
        @Override
        public BonusFinanceInfo createFromParcel(Parcel parcel) {
            return new BonusFinanceInfo(parcel);
        }

        @Override
        public BonusFinanceInfo[] newArray(int size) {
            return new BonusFinanceInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(exDiviDate);
        dest.writeString(diviScheme);
        dest.writeString(noticeDate);
    }
}
