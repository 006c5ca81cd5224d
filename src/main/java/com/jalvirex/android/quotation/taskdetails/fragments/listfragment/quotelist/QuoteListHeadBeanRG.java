/*
 * A group header with the HEAD_RG view type that adds a group position and group title to the
 * BaseQuoteListHeadBean state. It writes the superclass fields to a Parcel before its own two
 * fields and reads them back in that same order.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist;

import android.os.Parcel;
import android.os.Parcelable;

public class QuoteListHeadBeanRG extends BaseQuoteListHeadBean {

    /**
     * The defaults mean a newly built header returns 0 and a non-null title until it is set. A
     * header read from a Parcel takes whatever was written.
     */
    private int groupPosition = 0;
    private String groupTitle = "";

    public QuoteListHeadBeanRG() {
        super(QuoteListAdapter.STICKINESS_DATA_TYPE_HEAD_RG);
    }

    public int getGroupPosition() {
        return groupPosition;
    }

    public void setGroupPosition(int groupPosition) {
        this.groupPosition = groupPosition;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is superclass fields, then groupPosition, then groupTitle. The Parcel constructor
     * must read in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.groupPosition);
        dest.writeString(this.groupTitle);
    }

    protected QuoteListHeadBeanRG(Parcel in) {
        super(in);
        this.groupPosition = in.readInt();
        this.groupTitle = in.readString();
    }

    public static final Parcelable.Creator<QuoteListHeadBeanRG> CREATOR = new Parcelable.Creator<QuoteListHeadBeanRG>() {
        @Override
        public QuoteListHeadBeanRG createFromParcel(Parcel source) {
            return new QuoteListHeadBeanRG(source);
        }

        @Override
        public QuoteListHeadBeanRG[] newArray(int size) {
            return new QuoteListHeadBeanRG[size];
        }
    };
}
