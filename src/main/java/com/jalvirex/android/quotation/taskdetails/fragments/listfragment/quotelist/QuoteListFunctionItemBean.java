/*
 * A function-menu grid entry holding a name, an icon resource id kept as a string, a "new" badge
 * flag and a list server type, and reporting its view type through getItemType. It is Parcelable,
 * so writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist;

import android.os.Parcel;
import android.os.Parcelable;

public class QuoteListFunctionItemBean implements IQuoteListItemEntity {

    /**
     * The public constructor always overwrites this default. Only the Parcel constructor replaces
     * it with the stored value.
     */
    private int itemLayoutType = QuoteListAdapter.STICKINESS_DATA_TYPE_FUNCTION_GRID;

    private int listServerType;
    private String name;
    private String iconResIDStr;//图片id字符串
    private boolean isNeedNewIcon;//是否需要新标签

    public QuoteListFunctionItemBean(int itemLayoutType) {
        this.itemLayoutType = itemLayoutType;
    }

    public String getIconResIDStr() {
        return iconResIDStr;
    }

    public void setIconResIDStr(String iconResIDStr) {
        this.iconResIDStr = iconResIDStr;
    }

    public boolean isNeedNewIcon() {
        return isNeedNewIcon;
    }

    public void setNeedNewIcon(boolean needNewIcon) {
        isNeedNewIcon = needNewIcon;
    }

    @Override
    public int getItemType() {
        return itemLayoutType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getListServerType() {
        return listServerType;
    }

    public void setListServerType(int listServerType) {
        this.listServerType = listServerType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the reads in the Parcel constructor. The boolean is written
        // as byte 1 or 0, and any non-zero byte reads back as true.
        dest.writeInt(this.itemLayoutType);
        dest.writeInt(this.listServerType);
        dest.writeString(this.name);
        dest.writeString(this.iconResIDStr);
        dest.writeByte(this.isNeedNewIcon ? (byte) 1 : (byte) 0);
    }

    protected QuoteListFunctionItemBean(Parcel in) {
        this.itemLayoutType = in.readInt();
        this.listServerType = in.readInt();
        this.name = in.readString();
        this.iconResIDStr = in.readString();
        this.isNeedNewIcon = in.readByte() != 0;
    }

    /**
     * Lets Android rebuild instances from a Parcel through the protected constructor.
     */
    public static final Parcelable.Creator<QuoteListFunctionItemBean> CREATOR = new Parcelable.Creator<QuoteListFunctionItemBean>() {
        @Override
        public QuoteListFunctionItemBean createFromParcel(Parcel source) {
            return new QuoteListFunctionItemBean(source);
        }

        @Override
        public QuoteListFunctionItemBean[] newArray(int size) {
            return new QuoteListFunctionItemBean[size];
        }
    };
}
