/*
 * Carries a set of integer counters for a new-issue calendar, split between stock items,
 * convertible-bond items and a refund total, on top of the quote fields inherited from
 * BasicStockBean. It defines its own Parcel layout: writeToParcel emits the nine counters and then
 * seven inherited fields. The protected constructor reads them back in that same order, and
 * CREATOR invokes it when Android rebuilds the object. Accessors are plain reads and writes with
 * no checks.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.listfragment.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalvirex.android.aqf.bean.BasicStockBean;

/**
 * 新股日历 债券统计bean
 */

public class NewStockCalendarCountBean extends BasicStockBean {
    /**
     * 可申购的数量
     */
    private int totalList;
    /**
     * 无申购代码的数量
     */
    private int totalNoList;
    /**
     * 已发行的数量
     */
    private int totalIssueList;
    /**
     * 申购新股的数量
     */
    private int totalSubNewStockList;
    /**
     * 可转债 可申购的数量
     */
    private int totalBndtdList;
    /**
     * 可转债 无申购代码的数量
     */
    private int totalBndwfList;
    /**
     * 可转债 申购列表的数量
     */
    private int totalBndsSubscribeList;
    /**
     * 可转债 申购可转债的数量
     */
    private int totalBndsSubNewList;
    /**
     * 退款总数
     */
    private int totalRefundment;

    public int getTotalBndtdList() {
        return totalBndtdList;
    }

    public void setTotalBndtdList(int totalBndtdList) {
        this.totalBndtdList = totalBndtdList;
    }

    public int getTotalBndwfList() {
        return totalBndwfList;
    }

    public void setTotalBndwfList(int totalBndwfList) {
        this.totalBndwfList = totalBndwfList;
    }

    public int getTotalBndsSubscribeList() {
        return totalBndsSubscribeList;
    }

    public void setTotalBndsSubscribeList(int totalBndsSubscribeList) {
        this.totalBndsSubscribeList = totalBndsSubscribeList;
    }

    public int getTotalBndsSubNewList() {
        return totalBndsSubNewList;
    }

    public void setTotalBndsSubNewList(int totalBndsSubNewList) {
        this.totalBndsSubNewList = totalBndsSubNewList;
    }

    public int getTotalRefundment() {
        return totalRefundment;
    }

    public void setTotalRefundment(int totalRefundment) {
        this.totalRefundment = totalRefundment;
    }

    public int getTotalList() {
        return totalList;
    }

    public void setTotalList(int totalList) {
        this.totalList = totalList;
    }

    public int getTotalNoList() {
        return totalNoList;
    }

    public void setTotalNoList(int totalNoList) {
        this.totalNoList = totalNoList;
    }

    public int getTotalIssueList() {
        return totalIssueList;
    }

    public void setTotalIssueList(int totalIssueList) {
        this.totalIssueList = totalIssueList;
    }

    public int getTotalSubNewStockList() {
        return totalSubNewStockList;
    }

    public void setTotalSubNewStockList(int totalSubNewStockList) {
        this.totalSubNewStockList = totalSubNewStockList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // totalRefundment goes first, ahead of totalList, even though it is declared last. The
        // constructor mirrors this, so keep this write order and the read order in step, not the
        // declaration order.
        dest.writeInt(this.totalRefundment);
        dest.writeInt(this.totalList);
        dest.writeInt(this.totalNoList);
        dest.writeInt(this.totalIssueList);
        dest.writeInt(this.totalSubNewStockList);
        dest.writeInt(this.totalBndtdList);
        dest.writeInt(this.totalBndwfList);
        dest.writeInt(this.totalBndsSubscribeList);
        dest.writeInt(this.totalBndsSubNewList);
        // The inherited name, code, market, type, lastClosePrice, changeRate and changeValue are
        // written here directly rather than through a superclass call. That makes this method
        // alone decide where they sit: after all nine counters, with the strings before the int
        // and the three doubles.
        dest.writeString(this.name);
        dest.writeString(this.code);
        dest.writeString(this.market);
        dest.writeInt(this.type);
        dest.writeDouble(this.lastClosePrice);
        dest.writeDouble(this.changeRate);
        dest.writeDouble(this.changeValue);
    }

    public NewStockCalendarCountBean() {
    }

    /**
     * Reads sixteen values in the exact sequence written above. Dropping or reordering one read
     * shifts every later value; for example, totalList would then receive the refund count.
     */
    protected NewStockCalendarCountBean(Parcel in) {
        this.totalRefundment = in.readInt();
        this.totalList = in.readInt();
        this.totalNoList = in.readInt();
        this.totalIssueList = in.readInt();
        this.totalSubNewStockList = in.readInt();
        this.totalBndtdList = in.readInt();
        this.totalBndwfList = in.readInt();
        this.totalBndsSubscribeList = in.readInt();
        this.totalBndsSubNewList = in.readInt();
        // Restores the inherited quote fields last, matching their position after the counters in
        // writeToParcel.
        this.name = in.readString();
        this.code = in.readString();
        this.market = in.readString();
        this.type = in.readInt();
        this.lastClosePrice = in.readDouble();
        this.changeRate = in.readDouble();
        this.changeValue = in.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must stay public, static and named CREATOR for Android to find it when unparcelling;
     * createFromParcel delegates to the protected constructor.
     */
    public static final Parcelable.Creator<NewStockCalendarCountBean> CREATOR = new Parcelable.Creator<NewStockCalendarCountBean>() {
        @Override
        public NewStockCalendarCountBean createFromParcel(Parcel source) {
            return new NewStockCalendarCountBean(source);
        }

        @Override
        public NewStockCalendarCountBean[] newArray(int size) {
            return new NewStockCalendarCountBean[size];
        }
    };
}
