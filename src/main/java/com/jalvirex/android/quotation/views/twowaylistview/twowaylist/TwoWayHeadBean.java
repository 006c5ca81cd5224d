/*
 * Holds one column header of the two-way list: an id, display name, source field, position, sort
 * type, and flags for showing and sorting, on top of the stock fields inherited from
 * BasicStockBean. The constructors and setters fill it. writeToParcel flattens it, and CREATOR
 * passes the parcel to the protected Parcel constructor, which rebuilds it. Those two must handle
 * the same fields in the same order.
 */
package com.jalvirex.android.quotation.views.twowaylistview.twowaylist;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.jalvirex.android.aqf.bean.BasicStockBean;

/**
 * Description : 表头bean
 */
@SuppressLint("ParcelCreator")
public class TwoWayHeadBean extends BasicStockBean {
    //头名称ID
    private int headID;
    //头名称
    private String headName;
    //头来源
    private int headField;
    //顺序  属于第几个
    private int sort;

    /**
     * Stays "-1" unless the five-argument constructor or setSortType gives another value. The
     * four-argument constructor leaves it unchanged.
     */
    private String sortType = "-1";
    //是否展示
    private boolean needShow;
    //是否可以排序
    private boolean canSort;

    public TwoWayHeadBean() {
    }

    /**
     * 默认排序降序
     *
     * @param headID   字段ID
     * @param needShow 是否展示
     * @param canSort  是否可以排序
     * @param headName 字段名
     */
    public TwoWayHeadBean(int headID, boolean needShow, boolean canSort, String headName) {
        // headField and sort are not set by either constructor and stay 0 until their setters run.
        this.headID = headID;
        this.needShow = needShow;
        this.canSort = canSort;
        this.headName = headName;
    }

    /**
     * @param headID   字段ID
     * @param needShow 是否展示
     * @param canSort  是否可以排序
     * @param sortType 排序类型
     * @param headName 字段名
     */
    public TwoWayHeadBean(int headID, boolean needShow, boolean canSort, String sortType, String headName) {
        this.headID = headID;
        this.needShow = needShow;
        this.canSort = canSort;
        this.sortType = sortType;
        this.headName = headName;
    }

    public int getHeadID() {
        return headID;
    }

    public void setHeadID(int headID) {
        this.headID = headID;
    }

    public String getHeadName() {
        return headName;
    }

    public void setHeadName(String headName) {
        this.headName = headName;
    }

    public int getHeadField() {
        return headField;
    }

    public void setHeadField(int headField) {
        this.headField = headField;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public boolean getNeedShow() {
        return needShow;
    }

    public void setNeedShow(boolean needShow) {
        this.needShow = needShow;
    }

    public boolean getCanSort() {
        return canSort;
    }

    public void setCanSort(boolean canSort) {
        this.canSort = canSort;
    }

    public String getSortType() {
        return sortType;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(headID);
        out.writeString(headName);
        out.writeInt(headField);
        out.writeInt(sort);
        out.writeString(sortType);
        // Each boolean is written as one byte: 1 for true, 0 for false.
        out.writeByte(needShow ? (byte) 0x01 : (byte) 0x00);
        out.writeByte(canSort ? (byte) 0x01 : (byte) 0x00);

        // The inherited stock fields follow the header fields. subType is not written here, so the
        // constructor does not read it either.
        out.writeString(name);                  //名称
        out.writeString(code);                  //代码
        out.writeString(market);                //市场
        out.writeInt(type);                		//类型
        out.writeDouble(lastClosePrice);        //昨收 开盘前显示前收盘
        out.writeDouble(changeRate);            //涨跌幅
        out.writeDouble(changeValue);           //涨跌额
    }

    public static final Parcelable.Creator<TwoWayHeadBean> CREATOR = new Parcelable.Creator<TwoWayHeadBean>() {
        @Override
        public TwoWayHeadBean createFromParcel(Parcel in) {
            // Delegates to the protected Parcel constructor, which reads the fields back in the
            // order they were written.
            return new TwoWayHeadBean(in);
        }

        @Override
        public TwoWayHeadBean[] newArray(int size) {
            // Returns an array of nulls of the requested length.
            return new TwoWayHeadBean[size];
        }
    };

    /**
     * Reads must mirror writeToParcel field by field. Changing the order on one side alone would
     * misread every value after the change.
     */
    protected TwoWayHeadBean(Parcel in) {
        headID = in.readInt();
        headName = in.readString();
        headField = in.readInt();
        sort = in.readInt();
        sortType = in.readString();
        // Any non-zero byte reads back as true, so the 1 and 0 written above come back as true and
        // false.
        needShow = in.readByte() != 0x00;
        canSort = in.readByte() != 0x00;

        name = in.readString();                  //名称
        code = in.readString();                  //代码
        market = in.readString();                 //市场
        type = in.readInt();                    //类型
        lastClosePrice = in.readDouble();        //昨收 开盘前显示前收盘
        changeRate = in.readDouble();            //涨跌幅
        changeValue = in.readDouble();           //涨跌额
    }
}
