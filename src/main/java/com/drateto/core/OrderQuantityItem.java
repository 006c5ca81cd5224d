/*
 * Holds two string lists, ids and quantities, that can be emptied, shallow-cloned and sent through
 * Android Parcels; nothing keeps their lengths equal. Each list is written as -1 when null, or as
 * its size followed by the list. The reader turns that marker back into null or a fresh list, in
 * the same order.
 */
package com.drateto.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.drateto.core.disklrucache.L;

import java.util.ArrayList;

public class OrderQuantityItem implements Parcelable, Cloneable {
    public ArrayList<String> ids;
    public ArrayList<String> quantities;

    public static final String ID = "ID";
    public static final String QUANTITY = "QUANTITY";

    public OrderQuantityItem() {

    }

    public OrderQuantityItem(Parcel in) {
        // Only the -1 test uses this int. An empty list wrote 0, so it comes back as a new empty
        // list rather than null.
        if(in.readInt() == -1) {
            ids = null;
        } else {
            ids = new ArrayList<String>();
            in.readStringList(ids);
        }

        if(in.readInt() == -1) {
            quantities = null;
        } else {
            quantities = new ArrayList<String>();
            in.readStringList(quantities);
        }
    }

    /**
     * Calling removeAll with the list itself empties it but keeps the same list object; a null
     * list stays null.
     */
    public void clear() {
        if (ids != null) {
            ids.removeAll(ids);
        }

        if (quantities != null) {
            quantities.removeAll(quantities);
        }
    }

    /**
     * Object.clone copies the references, so the clone shares both lists with the original, and
     * clear on one empties the other too. If cloning throws, the exception goes to
     * L.printStackTrace and null is returned.
     */
    @Override
    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            L.printStackTrace(e);
        }
        return obj;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The leading int is what lets the reader tell null (-1) apart from an empty list (0).
        if(ids == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(ids.size());
            dest.writeStringList(ids);
        }

        if(quantities == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(quantities.size());
            dest.writeStringList(quantities);
        }
    }

    public static final Creator<OrderQuantityItem> CREATOR = new Creator<OrderQuantityItem>() {
        public OrderQuantityItem createFromParcel(Parcel in) {
            return new OrderQuantityItem(in);
        }

        public OrderQuantityItem[] newArray(int size) {
            return new OrderQuantityItem[size];
        }
    };
}
