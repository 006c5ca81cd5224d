/*
 * Holds a notice's division scheme text and publish date, and moves them through Android Parcels
 * with the scheme first and the date second.
 */
package com.drateto.core;

import android.os.Parcel;
import android.os.Parcelable;

public class Importantnotice implements Parcelable {
    /**
     * Key strings for callers; unused inside this class.
     */
    public final static String DIVI_SCHEME = "DIVISCHEME";
    public final static String PUB_DATE = "PUBDATE";

    public String divisionScheme;
    public String publishDate;

    public static final Creator<Importantnotice> CREATOR = new Creator<Importantnotice>() {
        public Importantnotice createImportantnotice(Parcel p) {
            return new Importantnotice(p);
        }

        public Importantnotice[] newImportantnoticeArray(int size) {
            return new Importantnotice[size];
        }

        @Override
        public Importantnotice createFromParcel(Parcel p) {
            return createImportantnotice(p);
        }

        @Override
        public Importantnotice[] newArray(int size) {
            return newImportantnoticeArray(size);
        }
    };

    public Importantnotice() {
    }

    /**
     * Reads in the same order writeToParcel writes. Reversing either side would put the date into
     * divisionScheme and the scheme into publishDate.
     */
    public Importantnotice(Parcel p) {
        divisionScheme = p.readString();
        publishDate = p.readString();
    }

    /**
     * Zero, because the parceled data holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(divisionScheme);
        dest.writeString(publishDate);
    }


}
