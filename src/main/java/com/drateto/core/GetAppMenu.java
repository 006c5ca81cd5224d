/*
 * Pairs a menu id with a menu name and moves the pair through Android Parcels, writing the id
 * before the name and reading them back in that order.
 */
package com.drateto.core;

import android.os.Parcel;
import android.os.Parcelable;

public class GetAppMenu implements Parcelable {

    /**
     * Key strings declared for callers; nothing here reads them.
     */
    public final static String ID = "id";
    public final static String NAME = "name";
    public final static String MENU = "menu";


    public String menuId;
    public String menuName;

    public static final Creator<GetAppMenu> CREATOR = new Creator<GetAppMenu>() {
        public GetAppMenu createGetAppMenu(Parcel p) {
            return new GetAppMenu(p);
        }

        public GetAppMenu[] newGetAppMenuArray(int size) {
            return new GetAppMenu[size];
        }

        @Override
        public GetAppMenu createFromParcel(Parcel p) {
            return createGetAppMenu(p);
        }

        @Override
        public GetAppMenu[] newArray(int size) {
            return newGetAppMenuArray(size);
        }
    };

    public GetAppMenu() {
    }

    /**
     * Must read menuId and then menuName, matching writeToParcel; readString returns null where
     * null was written.
     */
    public GetAppMenu(Parcel p) {
        menuId = p.readString();
        menuName = p.readString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(menuId);
        dest.writeString(menuName);
    }


}
