/*
 * Bundles a list of groups, a list of selected securities and a boolean flag into one Parcelable
 * so they can be handed between Android components together. Both lists start empty. The Parcel
 * constructor reads the groups, then the securities, then the flag as one byte, matching the order
 * writeToParcel uses.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalvirex.android.aqf.bean.OptionalBean;

import java.util.ArrayList;

public class SynchronizeOptionalBean implements Parcelable {
    /**
     * Uses the CustomizeBean from the aqf bean package, not the class of that name in this
     * package, so its CREATOR is the one passed to createTypedArrayList.
     */
    private ArrayList<com.jalvirex.android.aqf.bean.CustomizeBean> customizeBeans = new ArrayList<>();
    private ArrayList<OptionalBean> optionalBeans = new ArrayList<>();
    private boolean tag = false;

    protected SynchronizeOptionalBean(Parcel in) {
        // createTypedArrayList yields null when the list was written as null, which can happen
        // after a setter stores null.
        this.customizeBeans = in.createTypedArrayList(com.jalvirex.android.aqf.bean.CustomizeBean.CREATOR);
        this.optionalBeans = in.createTypedArrayList(OptionalBean.CREATOR);
        this.tag = in.readByte() != 0;
    }

    /**
     * The Boolean argument is unboxed into the primitive field, so passing null throws
     * NullPointerException.
     */
    public SynchronizeOptionalBean(Boolean tag) {
        this.tag = tag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.customizeBeans);
        dest.writeTypedList(this.optionalBeans);
        dest.writeByte((byte) (this.tag ? 1 : 0));
    }

    public static final Parcelable.Creator<SynchronizeOptionalBean> CREATOR = new Parcelable.Creator<SynchronizeOptionalBean>() {
        @Override
        public SynchronizeOptionalBean createFromParcel(Parcel source) {
            return new SynchronizeOptionalBean(source);
        }

        @Override
        public SynchronizeOptionalBean[] newArray(int size) {
            return new SynchronizeOptionalBean[size];
        }
    };

    public ArrayList<com.jalvirex.android.aqf.bean.CustomizeBean> getCustomizeBeans() {
        return customizeBeans;
    }

    public void setCustomizeBeans(ArrayList<com.jalvirex.android.aqf.bean.CustomizeBean> customizeBeans) {
        this.customizeBeans = customizeBeans;
    }

    public ArrayList<OptionalBean> getOptionalBeans() {
        return optionalBeans;
    }

    public void setOptionalBeans(ArrayList<OptionalBean> optionalBeans) {
        this.optionalBeans = optionalBeans;
    }

    public boolean isTag() {
        return tag;
    }

    /**
     * Returns this so the setter can be chained after construction.
     */
    public SynchronizeOptionalBean setTag(boolean tag) {
        this.tag = tag;
        return this;
    }
}
