/*
 * Carries four text fields of a news entry across Android Parcels. writeToParcel writes
 * abstractText, iniPubDate, mediaName and abstractFormat in that order, and the Parcel constructor
 * reads them back in the same order, so the two must always be changed together.
 */
package com.drateto.core;

import android.os.Parcel;
import android.os.Parcelable;

public class NewsDetailItem implements Parcelable {
    /**
     * Upper-case key strings, one per field; nothing in this class reads them.
     */
    public static final String ABSTRACT = "ABSTRACT";
    public static final String INIPUBDATE = "INIPUBDATE";
    public static final String MEDIANAME = "MEDIANAME";
    public static final String ABSTRACTFORMAT = "ABSTRACTFORMAT";

    public String abstractText;
    public String iniPubDate;
    public String mediaName;
    public String abstractFormat;

    public NewsDetailItem(){}
    public NewsDetailItem(Parcel in) {
        abstractText = in.readString();
        iniPubDate = in.readString();
        mediaName = in.readString();
        abstractFormat = in.readString();
    }
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(abstractText);
        dest.writeString(iniPubDate);
        dest.writeString(mediaName);
        dest.writeString(abstractFormat);

    }

    public static final Creator<NewsDetailItem> CREATOR = new Creator<NewsDetailItem>() {
        public NewsDetailItem createFromParcel(Parcel source) {
            return new NewsDetailItem(source);
        }

        public NewsDetailItem[] newArray(int size) {
            return new NewsDetailItem[size];
        }
    };

}
