/*
 * The default group header with the HEAD_DEF view type, adding a title to the expand state and
 * sub-items kept by BaseQuoteListHeadBean. The superclass fields are parceled first, then the
 * title.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist;

import android.os.Parcel;
import android.os.Parcelable;

public class QuoteListHeadBeanDef extends BaseQuoteListHeadBean {

    private String headTitle;

    public QuoteListHeadBeanDef() {
        super(QuoteListAdapter.STICKINESS_DATA_TYPE_HEAD_DEF);
    }

    public QuoteListHeadBeanDef(int subItemSize) {
        super(QuoteListAdapter.STICKINESS_DATA_TYPE_HEAD_DEF,subItemSize);
    }

    public String getHeadTitle() {
        return headTitle;
    }

    public void setHeadTitle(String headTitle) {
        this.headTitle = headTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcel constructor reads in the same order: superclass fields first, then headTitle.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(headTitle);
    }

    protected QuoteListHeadBeanDef(Parcel in) {
        super(in);
        this.headTitle = in.readString();
    }

    public static final Parcelable.Creator<QuoteListHeadBeanDef> CREATOR = new Parcelable.Creator<QuoteListHeadBeanDef>() {
        @Override
        public QuoteListHeadBeanDef createFromParcel(Parcel source) {
            return new QuoteListHeadBeanDef(source);
        }

        @Override
        public QuoteListHeadBeanDef[] newArray(int size) {
            return new QuoteListHeadBeanDef[size];
        }
    };

    /**
     * Includes the superclass fields mExpandable and mSubItems so that a logged header shows its
     * expand state and children.
     */
    @Override
    public String toString() {
        return "QuoteListHeadBeanDef{" +
                ", mExpandable=" + mExpandable +
                ", mSubItems=" + mSubItems +
                ", headTitle='" + headTitle + '\'' +
                '}';
    }
}
