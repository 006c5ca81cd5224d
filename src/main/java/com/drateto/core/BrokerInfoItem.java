/*
 * Parcelable broker record of three strings and an int state, with a key constant for each field.
 * clear() lets one instance be reused by returning every field to the value a new object starts
 * with. The Parcel layout is the three strings in declaration order, followed by the int.
 */
package com.drateto.core;

import android.os.Parcel;
import android.os.Parcelable;

public class BrokerInfoItem implements Parcelable {

    public static final String ID_KEY = "id";
    public static final String CORP_KEY = "corp";
    public static final String CORPORATION_KEY = "corporation";
    public static final String STATE_KEY = "state";

    public String brokerId;
    public String corpName;
    public String corporation;
    public int state;

    public BrokerInfoItem() {

    }

    /**
     * After this call the object matches a fresh new BrokerInfoItem(): state is 0 and all strings
     * are null.
     */
    public void clear() {
        state = 0;
        corporation = null;

        brokerId = null;
        corpName = null;
    }

    public BrokerInfoItem(Parcel in) {
        brokerId = in.readString();
        corpName = in.readString();
        corporation = in.readString();
        state = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BrokerInfoItem> CREATOR = new Creator<BrokerInfoItem>() {
        @Override
        public BrokerInfoItem createFromParcel(Parcel parcel) {
            return new BrokerInfoItem(parcel);
        }

        @Override
        public BrokerInfoItem[] newArray(int size) {
            return new BrokerInfoItem[size];
        }
    };

    /**
     * The int goes last, matching the readInt that follows three readString calls in the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(brokerId);
        dest.writeString(corpName);
        dest.writeString(corporation);

        dest.writeInt(state);
    }

}
