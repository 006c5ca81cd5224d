/*
 * Carries a pubDate and a diviScheme string between Android components by Parcel. The Parcel
 * constructor reads the two strings in the same order that writeToParcel writes them. CREATOR is
 * the hook Android calls to rebuild an instance, so a change to either side must be made on both.
 */
package com.drateto.core;

import android.os.Parcel;
import android.os.Parcelable;

public class BigEventNotificationItem implements Parcelable {

    /** 發佈日 **/
    public static final String PUBDATE_KEY = "PUBDATE";

    /**
     * Unlike PUBDATE_KEY, this value is mixed case. It equals BonusFinanceInfo's diviScheme key
     * but not BonusFinance's upper-case one, and key matching is exact.
     */
    public static final String DIVISCHEME_KEY = "DiviScheme";

    public String pubDate;

    public String diviScheme;

    public static final Creator<BigEventNotificationItem> CREATOR = new Creator<BigEventNotificationItem>() {
        @Override
        public BigEventNotificationItem createFromParcel(Parcel parcel) {
            return new BigEventNotificationItem(parcel);
        }

        @Override
        public BigEventNotificationItem[] newArray(int size) {
            return new BigEventNotificationItem[size];
        }
    };

    public BigEventNotificationItem() {
    }

    /**
     * The Parcel holds values without names, so a reordered read would silently swap pubDate and
     * diviScheme.
     */
    public BigEventNotificationItem(Parcel in) {
        pubDate = in.readString();
        diviScheme = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pubDate);
        dest.writeString(diviScheme);
    }
}
