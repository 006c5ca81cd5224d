/*
 * Describes one person in a leadership list (position, name, age, gender and education, all kept
 * as strings) and makes the record Parcelable. The five strings are written and read back in one
 * fixed order.
 */
package com.drateto.core;

import android.os.Parcel;
import android.os.Parcelable;

public class LeaderPersonInfo implements Parcelable {
    /**
     * Key strings declared for callers; nothing in this class reads them.
     */
    public final static String POSITION_NAME = "POSITIONNAME";
    public final static String LEADER_NAME = "LEADERNAME";
    public final static String AGE = "AGE";
    public final static String GENDER = "GENDER";
    public final static String EDUCATION = "EDUCATION";



    public String positionName;
    public String leaderName;
    /**
     * Age is a String, so no numeric parsing or range check happens here.
     */
    public String age;
    public String gender;
    public String education;

    public static final Creator<LeaderPersonInfo> CREATOR = new Creator<LeaderPersonInfo>() {
        public LeaderPersonInfo createLeaderPersonInfo(Parcel p) {
            return new LeaderPersonInfo(p);
        }

        public LeaderPersonInfo[] newLeaderPersonInfoArray(int size) {
            return new LeaderPersonInfo[size];
        }

        @Override
        public LeaderPersonInfo createFromParcel(Parcel p) {
            return createLeaderPersonInfo(p);
        }

        @Override
        public LeaderPersonInfo[] newArray(int size) {
            return newLeaderPersonInfoArray(size);
        }
    };

    public LeaderPersonInfo() {
    }

    /**
     * Order is positionName, leaderName, age, gender, education, exactly as writeToParcel writes
     * them.
     */
    public LeaderPersonInfo(Parcel p) {
        positionName = p.readString();
        leaderName = p.readString();
        age = p.readString();
        gender = p.readString();
        education = p.readString();
    }

    /**
     * Zero, as no file descriptors are parceled.
     */
    public int describeContents() {
        return 0;
    }


    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(positionName);
        dest.writeString(leaderName);
        dest.writeString(age);
        dest.writeString(gender);
        dest.writeString(education);

    }

}
