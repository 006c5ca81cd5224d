/*
 * Holds one forecast rating record (abbreviated name, writing date, date title, rating flag and
 * description) plus a list of ForecastRatingItem rows, and lets Android pass it between components
 * as a Parcel. writeToParcel and the Parcel constructor must stay in step: five strings in one
 * fixed order, then the list.
 */
package com.drateto.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ForecastRating implements Parcelable {
    public String ratingFlag;
    public String ratingDec;

    /**
     * String keys declared for callers; nothing in this class reads them.
     */
    public final static String LIST = "list";
    public final static String CHINA_NAME_ABBR = "CHINAMEABBR";
    public final static String WRITING_DATE = "WRITINGDATE";
    public final static String DATE_TITLE = "DATETITLE";
    public final static String RATING_FLAG = "RATINGFLAG";
    public final static String RATING_DEC = "RATINGDEC";
    public final static String INV_RATING_DESC = "INVRATINGDESC";
    public final static String LAST_INV_RATING_DESC = "LAST_INVRATINGDESC";
    public String chinaNameAbbr;
    public String writingDate;
    public String dateTitle;
    public ArrayList<ForecastRatingItem> items;

    /**
     * Android finds this public static CREATOR field by name when unparceling; both overrides only
     * forward to the helper methods above them.
     */
    public static final Creator<ForecastRating> CREATOR = new Creator<ForecastRating>() {
        public ForecastRating createForecastRating(Parcel p) {
            return new ForecastRating(p);
        }

        public ForecastRating[] newForecastRatingArray(int size) {
            return new ForecastRating[size];
        }

        @Override
        public ForecastRating createFromParcel(Parcel p) {
            return createForecastRating(p);
        }

        @Override
        public ForecastRating[] newArray(int size) {
            return newForecastRatingArray(size);
        }
    };

    public ForecastRating() {
    }

    public ForecastRating(Parcel p) {
        chinaNameAbbr = p.readString();
        writingDate = p.readString();
        dateTitle = p.readString();
        ratingFlag = p.readString();
        ratingDec = p.readString();
        // A fresh list is created because readList appends into an existing list. A null list
        // written by writeToParcel comes back as an empty list, not null.
        items = new ArrayList<ForecastRatingItem>();
        p.readList(items, ForecastRatingItem.class.getClassLoader());
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(chinaNameAbbr);
        dest.writeString(writingDate);
        dest.writeString(dateTitle);
        dest.writeString(ratingFlag);
        dest.writeString(ratingDec);
        dest.writeList(items);
    }

}
