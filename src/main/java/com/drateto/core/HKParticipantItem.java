/*
 * Holds one participant entry, an id and a corporation name, and parcels it as two strings with
 * the id first.
 */
package com.drateto.core;

import android.os.Parcel;
import android.os.Parcelable;

public class HKParticipantItem implements Parcelable {
    /**
     * Key strings declared for callers; the class itself never uses them.
     */
    public final static String ID = "id";
    public final static String CORPORATION = "corporation";

    public String participantId;
    public String corporation;

    /**
     * Android looks up this public static CREATOR field by name; the two overrides only forward to
     * the helper methods above them.
     */
    public static final Creator<HKParticipantItem> CREATOR = new Creator<HKParticipantItem>() {
        public HKParticipantItem createHKParticipantItem(Parcel p) {
            return new HKParticipantItem(p);
        }

        public HKParticipantItem[] newHKParticipantItemArray(int size) {
            return new HKParticipantItem[size];
        }

        @Override
        public HKParticipantItem createFromParcel(Parcel p) {
            return createHKParticipantItem(p);
        }

        @Override
        public HKParticipantItem[] newArray(int size) {
            return newHKParticipantItemArray(size);
        }
    };

    public HKParticipantItem() {
    }

    /**
     * Order must match writeToParcel: participantId, then corporation.
     */
    public HKParticipantItem(Parcel p) {
        participantId = p.readString();
        corporation = p.readString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(participantId);
        dest.writeString(corporation);
    }


}
