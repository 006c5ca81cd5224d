/*
 * A quote row that extends ListCacheBean's security and cache columns with a view type, a list
 * server type and placeholder state for an empty list. Its view type defaults to the empty layout.
 * The two-argument constructor also fills the empty flag and tip when it is given the empty type.
 * Its Parcel form appends these fields after the superclass data.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalvirex.android.aqf.bean.ListCacheBean;

public class QuoteListItemBean extends ListCacheBean implements IQuoteListItemEntity {

    /**
     * With the no-arg constructor, the row renders with the empty layout, yet isEmpty stays false
     * and emptyTip stays "". Only the two-argument constructor sets those two fields.
     */
    private int itemLayoutType = QuoteListAdapter.STICKINESS_DATA_TYPE_EMPTY;

    private int listServerType;

    private boolean isEmpty = false;

    private String emptyTip = "";

    public QuoteListItemBean() {

    }

    public QuoteListItemBean(int itemLayoutType) {
        this.itemLayoutType = itemLayoutType;
    }

    /**
     * Only this constructor links the EMPTY view type to isEmpty=true and a default tip text.
     * Other types keep the field defaults.
     */
    public QuoteListItemBean(int itemLayoutType,int listServerType) {
        this.itemLayoutType = itemLayoutType;
        this.listServerType = listServerType;
        if (itemLayoutType == QuoteListAdapter.STICKINESS_DATA_TYPE_EMPTY){
            isEmpty = true;
            emptyTip = "暂无数据";
        }
    }

    /**
     * Changing the type changes which holder the adapter creates, but the list is not refreshed
     * here.
     */
    public void setItemLayoutType(int itemLayoutType) {
        this.itemLayoutType = itemLayoutType;
    }

    @Override
    public int getItemType() {
        return itemLayoutType;
    }

    public int getListServerType() {
        return listServerType;
    }

    public void setListServerType(int listServerType) {
        this.listServerType = listServerType;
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

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The superclass data is written first, then these four fields. The Parcel constructor reads
     * them back in exactly this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest,flags);
        dest.writeInt(this.itemLayoutType);
        dest.writeInt(this.listServerType);
        dest.writeByte(this.isEmpty ? (byte) 1 : (byte) 0);
        dest.writeString(this.emptyTip);
    }

    protected QuoteListItemBean(Parcel in) {
        super(in);
        this.itemLayoutType = in.readInt();
        this.listServerType = in.readInt();
        this.isEmpty = in.readByte() != 0;
        this.emptyTip = in.readString();
    }

    public static final Parcelable.Creator<QuoteListItemBean> CREATOR = new Parcelable.Creator<QuoteListItemBean>() {
        @Override
        public QuoteListItemBean createFromParcel(Parcel source) {
            return new QuoteListItemBean(source);
        }

        @Override
        public QuoteListItemBean[] newArray(int size) {
            return new QuoteListItemBean[size];
        }
    };

    /**
     * Mostly prints fields inherited from ListCacheBean. Of this class's own fields, only
     * listServerType is shown; itemLayoutType, isEmpty and emptyTip are not.
     */
    @Override
    public String toString() {
        return "QuoteListItemBean{" +
                "name='" + name + '\'' +
                ", cacheCol1='" + cacheCol1 + '\'' +
                ", code='" + code + '\'' +
                ", cacheCol2='" + cacheCol2 + '\'' +
                ", market='" + market + '\'' +
                ", cacheCol3='" + cacheCol3 + '\'' +
                ", type=" + type +
                ", cacheCol4='" + cacheCol4 + '\'' +
                ", lastClosePrice=" + lastClosePrice +
                ", cacheCol5='" + cacheCol5 + '\'' +
                ", changeRate=" + changeRate +
                ", listServerType=" + listServerType +
                ", changeValue=" + changeValue +
                ", updateDate='" + updateDate + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", selectType='" + selectType + '\'' +
                ", groupIndex='" + groupIndex + '\'' +
                '}';
    }
}
