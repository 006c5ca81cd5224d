/*
 * Catch-all quote list row that carries an arbitrary result object, with view type 98 unless set
 * otherwise. It also holds the owning server type, an empty flag and a tip text to show when
 * empty. When parcelled, the result object survives only if it is Serializable.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Function  ：行情header自定义Item
 */

public class QuoteCustomItemBean implements IQuoteListItemEntity {
    /**
     * itemLayoutType
     */
    private int itemLayoutType = 98;
    private int listServerType;
    private boolean isEmpty = false;

    private String emptyTip = "";

    /**
     * Fields are read in the order writeToParcel writes them: layout type, server type, empty
     * flag, result object, tip.
     */
    protected QuoteCustomItemBean(Parcel in) {
        itemLayoutType = in.readInt();
        listServerType = in.readInt();
        isEmpty = in.readByte() != 0;
        // A result object that was not Serializable was written as null, so it comes back as null
        // here.
        resultBean = (Object) in.readSerializable();
        emptyTip = in.readString();
    }

    public static final Creator<QuoteCustomItemBean> CREATOR = new Creator<QuoteCustomItemBean>() {
        @Override
        public QuoteCustomItemBean createFromParcel(Parcel in) {
            return new QuoteCustomItemBean(in);
        }

        @Override
        public QuoteCustomItemBean[] newArray(int size) {
            return new QuoteCustomItemBean[size];
        }
    };

    /**
     *  数据
     */
    private Object resultBean;

    public QuoteCustomItemBean() {
        this.itemLayoutType = 98;
    }

    public QuoteCustomItemBean(int itemLayoutType) {
        this.itemLayoutType = itemLayoutType;
    }

    public void setItemLayoutType(int itemLayoutType){
        this.itemLayoutType = itemLayoutType;
    }

    @Override
    public int getItemType() {
        return itemLayoutType;
    }

    public Object getResultBean() {
        return resultBean;
    }

    public void setResultBean(Object resultBean) {
        this.resultBean = resultBean;
    }

    /**
     * Wraps a result object with the default layout type 98.
     */
    public QuoteCustomItemBean(Object resultBean) {
        this.resultBean = resultBean;
        this.itemLayoutType = 98;
    }

    public int getListServierType() {
        return listServerType;
    }

    /**
     * Returns this so the call can be chained on construction, e.g. new
     * QuoteCustomItemBean(data).setListServerType(type).
     */
    public QuoteCustomItemBean setListServerType(int listServierType) {
        this.listServerType = listServierType;
        return this;
    }

    /**
     * 是否显示空
     *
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(itemLayoutType);
        dest.writeInt(listServerType);
        dest.writeByte((byte) (isEmpty ? 1 : 0));
        // A null is still written when the object is not Serializable, keeping the stream aligned
        // so emptyTip is read from the right position.
        if (resultBean instanceof Serializable){
            dest.writeSerializable((Serializable) resultBean);
        } else {
            // 占位，保证读取时 readSerializable 与写入对齐
            dest.writeSerializable(null);
        }
        dest.writeString(emptyTip);
    }

}
