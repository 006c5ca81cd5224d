/*
 * Holds a timestamp plus sh, sz and hk strings, carried by Parcel in that order and printable
 * through toString. The Parcel constructor mirrors writeToParcel field for field, and CREATOR
 * delegates to it.
 */
package com.drateto.core;

import android.os.Parcel;
import android.os.Parcelable;

public class Echo implements Parcelable {

    public static final String TIMESTAMP_KEY = "timestamp";
    public static final String SH_KEY = "sh";
    public static final String SZ_KEY = "sz";
    public static final String HK_KEY = "hk";

    public String timestamp;
    public String sh;
    public String sz;
    public String hk;

    public Echo() {

    }

    public Echo(Parcel in) {
        timestamp = in.readString();
        sh = in.readString();
        sz = in.readString();
        hk = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each value is wrapped in single quotes, and a null field prints as the text null inside
     * them. For example, timestamp "1" with sh null gives Echo{timestamp='1', sh='null', ...}.
     */
    @Override
    public String toString() {
        return "Echo{" +
                "timestamp='" + timestamp + '\'' +
                ", sh='" + sh + '\'' +
                ", sz='" + sz + '\'' +
                ", hk='" + hk + '\'' +
                '}';
    }

    public static final Creator<Echo> CREATOR = new Creator<Echo>() {
        @Override
        public Echo createFromParcel(Parcel parcel) {
            return new Echo(parcel);
        }

        @Override
        public Echo[] newArray(int size) {
            return new Echo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(timestamp);
        dest.writeString(sh);
        dest.writeString(sz);
        dest.writeString(hk);
    }
}
