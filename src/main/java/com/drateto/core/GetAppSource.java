/*
 * Wraps a single source string so it can be passed as a Parcelable; the Parcel holds just that one
 * string.
 */
package com.drateto.core;

import android.os.Parcel;
import android.os.Parcelable;

public class GetAppSource implements Parcelable {

    /**
     * SRC and TYPE are declared for callers. This class has no field for a type value and never
     * reads either constant.
     */
    public final static String SRC = "src";
    public final static String TYPE = "type";


    public String source;

    public static final Creator<GetAppSource> CREATOR = new Creator<GetAppSource>() {
        public GetAppSource createGetAppSource(Parcel p) {
            return new GetAppSource(p);
        }

        public GetAppSource[] newGetAppSourceArray(int size) {
            return new GetAppSource[size];
        }

        @Override
        public GetAppSource createFromParcel(Parcel p) {
            return createGetAppSource(p);
        }

        @Override
        public GetAppSource[] newArray(int size) {
            return newGetAppSourceArray(size);
        }
    };

    public GetAppSource() {
    }

    /**
     * A null source that was written out reads back as null.
     */
    public GetAppSource(Parcel p) {
        source = p.readString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(source);
    }


}
