/*
 * Holds one grid row of a quote list: a layout type returned by getItemType, a list type number,
 * an empty flag with its tip text, and a list of QuoteListItemBean entries. The bean travels as a
 * Parcel. writeToParcel and the Parcel constructor handle the same five fields in the same order,
 * and CREATOR rebuilds the bean through that constructor.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class QuotePageGridItemBean implements IQuoteListItemEntity {

    /**
     * Defaults to 2 when the no-argument constructor is used; the int constructor and
     * setItemLayoutType replace it.
     */
    private int itemLayoutType = 2;

    private int listServerType;

    private boolean isEmpty = false;

    private String emptyTip = "";


    /**
     * Stays null until setDataArray runs; getter and setter hand over the same list reference
     * without copying.
     */
    private ArrayList<QuoteListItemBean> dataArray;


    public QuotePageGridItemBean(){}

    public QuotePageGridItemBean(int type){

        this.itemLayoutType = type;
    }

    public void setItemLayoutType(int layoutType) {

        this.itemLayoutType = layoutType;
    }

    @Override
    public int getItemType() {
        return itemLayoutType;
    }

    public int getListServierType() {
        return listServerType;
    }

    public void setListServierType(int listServierType) {
        this.listServerType = listServierType;
    }

    public boolean isEmpty() {
        return isEmpty;
    }

    public void setEmpty(boolean empty) {
        isEmpty = empty;
    }

    public String getEmptyTip() {
        return emptyTip;
    }

    public void setEmptyTip(String emptyTip) {
        this.emptyTip = emptyTip;
    }

    public ArrayList<QuoteListItemBean> getDataArray() {
        return dataArray;
    }

    public void setDataArray(ArrayList<QuoteListItemBean> dataArray) {
        this.dataArray = dataArray;
    }


    /**************parcelable***************/

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The writes must keep the order of the reads in the Parcel constructor, because a Parcel
        // is read by position: moving one write shifts every later field.
        dest.writeInt(this.itemLayoutType);
        dest.writeInt(this.listServerType);
        // The boolean is stored as one byte, and the reader treats any nonzero byte as true.
        dest.writeByte(this.isEmpty ? (byte) 1 : (byte) 0);
        dest.writeString(this.emptyTip);
        dest.writeTypedList(this.dataArray);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected QuotePageGridItemBean(Parcel in) {
        this.itemLayoutType = in.readInt();
        this.listServerType = in.readInt();
        this.isEmpty = in.readByte() != 0;
        this.emptyTip = in.readString();
        // Nested entries are rebuilt through QuoteListItemBean.CREATOR.
        this.dataArray = in.createTypedArrayList(QuoteListItemBean.CREATOR);
    }

    public static final Parcelable.Creator<QuotePageGridItemBean> CREATOR = new Parcelable.Creator<QuotePageGridItemBean>() {
        @Override
        public QuotePageGridItemBean createFromParcel(Parcel source) {
            return new QuotePageGridItemBean(source);
        }

        @Override
        public QuotePageGridItemBean[] newArray(int size) {
            return new QuotePageGridItemBean[size];
        }
    };
}
