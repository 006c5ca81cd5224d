/*
 * Quote list row that holds a whole list of QuoteListItemBean rows, to be shown as one horizontal
 * item, with view type 4 unless set otherwise. Beside the rows it carries the owning server type,
 * an empty flag and an empty-state tip. The Parcel constructor and writeToParcel handle the five
 * fields in the same order.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Function  ：横行版本的item包装
 */

public class QuoteHorItemBean implements IQuoteListItemEntity {
    /**
     * itemLayoutType
     */
    private int itemLayoutType = 4;
    private int listServerType;
    private boolean isEmpty = false;

    private String emptyTip="";

    /**
     * Read order matches writeToParcel: layout type, server type, empty flag, tip, then the typed
     * row list.
     */
    protected QuoteHorItemBean(Parcel in) {
        itemLayoutType = in.readInt();
        listServerType = in.readInt();
        isEmpty = in.readByte() != 0;
        emptyTip = in.readString();
        // createTypedArrayList rebuilds each row through QuoteListItemBean.CREATOR, and returns
        // null when a null list was written.
        dataArray = in.createTypedArrayList(QuoteListItemBean.CREATOR);
    }

    public static final Creator<QuoteHorItemBean> CREATOR = new Creator<QuoteHorItemBean>() {
        @Override
        public QuoteHorItemBean createFromParcel(Parcel in) {
            return new QuoteHorItemBean(in);
        }

        @Override
        public QuoteHorItemBean[] newArray(int size) {
            return new QuoteHorItemBean[size];
        }
    };

    /**
     *  数据
     */
    private ArrayList<QuoteListItemBean>  dataArray;


    public QuoteHorItemBean() {
        this.itemLayoutType = 4;
    }

    public QuoteHorItemBean(int itemLayoutType) {
        this.itemLayoutType = itemLayoutType;
    }

    public void setItemLayoutType(int itemLayoutType){
        this.itemLayoutType = itemLayoutType;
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

    /**
     * 是否显示空
     * @return true 是空不显示items  false正常显示
     */
    public boolean isEmpty() {
        return isEmpty;
    }

    public void setEmpty(boolean isEmpty) {
        this.isEmpty = isEmpty;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(itemLayoutType);
        dest.writeInt(listServerType);
        dest.writeByte((byte) (isEmpty ? 1 : 0));
        dest.writeString(emptyTip);
        // writeTypedList records a null list with a marker, so a row without data round-trips as
        // null rather than as an empty list.
        dest.writeTypedList(dataArray);
    }
}
