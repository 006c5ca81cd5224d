/*
 * Holds money-flow chart data for four order-size tiers. Each tier has parallel float arrays of
 * outflow, inflow and flow, keyed to the X-axis labels in dates, on top of the shared chart fields
 * of StockDetailChartBean. Values arrive through the setters or by unparcelling: the parent's
 * Parcel constructor runs first, then the tier fields follow in a fixed order that writeToParcel
 * mirrors. clone gives the copy a new date list but the same array objects, so the two beans share
 * array contents.
 */
package com.jalvirex.android.view.quotationchartviews.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * <p>Title: 大单流向实体类</p>
 */

public class LargeRetailBean extends StockDetailChartBean implements Cloneable {

    /**
     * Defaults to false, so a bean built with the no-arg constructor counts as not suspended until
     * setSuspension is called.
     */
    boolean isSuspension = false;
    /**
     * Starts as an empty list, but setDates can replace it with null; clone calls addAll on it and
     * would then throw NullPointerException.
     */
    protected ArrayList<String> dates = new ArrayList<>();    // X轴坐标
    /**
     * The twelve tier arrays have no initializer and stay null until set or unparcelled; their
     * lengths are not checked against dates or against each other here.
     */
    protected float[] veryBigOuts;   //特大单流出
    protected float[] veryBigIns;    //特大单流入
    protected float[] veryBigFlows;    // 特大单流向
    protected float[] bigOuts;       //大单流出
    protected float[] bigIns;        //大单流入
    protected float[] bigFlows;       //大单流向
    protected float[] middleOuts;    //中单流出
    protected float[] middleIns;     //中单流入
    protected float[] middleFlows;    //中单流向
    protected float[] smallOuts;     //小单流出
    protected float[] smallIns;      //小单流入
    protected float[] smallFlows;     //小单流向

    public LargeRetailBean() {
        super();
    }

    public ArrayList<String> getDates() {
        return dates;
    }

    public float[] getVeryBigOuts() {
        return veryBigOuts;
    }

    /**
     * Keeps the array reference as given with no copy, so later edits to the caller's array change
     * this bean's data too.
     */
    public void setVeryBigOuts(float[] veryBigOuts) {
        this.veryBigOuts = veryBigOuts;
    }

    public float[] getVeryBigIns() {
        return veryBigIns;
    }

    public void setVeryBigIns(float[] veryBigIns) {
        this.veryBigIns = veryBigIns;
    }

    public float[] getVeryBigFlows() {
        return veryBigFlows;
    }

    public void setVeryBigFlows(float[] veryBigFlows) {
        this.veryBigFlows = veryBigFlows;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to it show up in this
     * bean.
     */
    public void setDates(ArrayList<String> dates) {
        this.dates = dates;
    }

    public float[] getBigOuts() {
        return bigOuts;
    }

    public void setBigOuts(float[] bigOuts) {
        this.bigOuts = bigOuts;
    }

    public float[] getBigIns() {
        return bigIns;
    }

    public void setBigIns(float[] bigIns) {
        this.bigIns = bigIns;
    }

    public float[] getBigFlows() {
        return bigFlows;
    }

    public void setBigFlows(float[] bigFlows) {
        this.bigFlows = bigFlows;
    }

    public float[] getMiddleOuts() {
        return middleOuts;
    }

    public void setMiddleOuts(float[] middleOuts) {
        this.middleOuts = middleOuts;
    }

    public float[] getMiddleIns() {
        return middleIns;
    }

    public void setMiddleIns(float[] middleIns) {
        this.middleIns = middleIns;
    }

    public float[] getMiddleFlows() {
        return middleFlows;
    }

    public void setMiddleFlows(float[] middleFlows) {
        this.middleFlows = middleFlows;
    }

    public float[] getSmallOuts() {
        return smallOuts;
    }

    public void setSmallOuts(float[] smallOuts) {
        this.smallOuts = smallOuts;
    }

    public float[] getSmallIns() {
        return smallIns;
    }

    public void setSmallIns(float[] smallIns) {
        this.smallIns = smallIns;
    }

    public float[] getSmallFlows() {
        return smallFlows;
    }

    public void setSmallFlows(float[] smallFlows) {
        this.smallFlows = smallFlows;
    }

    public boolean isSuspension() {
        return isSuspension;
    }

    public void setSuspension(boolean suspension) {
        isSuspension = suspension;
    }

    /**
     * 复写此方法，数据复制
     */
    @Override
    public LargeRetailBean clone() throws CloneNotSupportedException {
        // super.clone supplies the new instance; the veryBig arrays are not reassigned below, so
        // the copy keeps whatever that call left in them.
        LargeRetailBean clone = (LargeRetailBean) super.clone();
        // The date list is the only member rebuilt: a new ArrayList holding the same String
        // elements, so adding or removing dates on one bean leaves the other's list alone.
        ArrayList<String> dates = new ArrayList<>();
        dates.addAll(this.dates);
        // Only the reference is copied, so the clone and this bean point to the same arrays;
        // writing bigOuts[0] on one changes it on the other.
        float[] bigOuts = this.bigOuts;
        float[] bigIns = this.bigIns;
        float[] bigFlows = this.bigFlows;
        float[] middleOuts = this.middleOuts;
        float[] middleIns = this.middleIns;
        float[] middleFlows = this.middleFlows;
        float[] smallOuts = this.smallOuts;
        float[] smallIns = this.smallIns;
        float[] smallFlows = this.smallFlows;
        clone.setSuspension(isSuspension);
        clone.setDates(dates);
        clone.setBigOuts(bigOuts);
        clone.setBigIns(bigIns);
        clone.setBigFlows(bigFlows);
        clone.setMiddleOuts(middleOuts);
        clone.setMiddleIns(middleIns);
        clone.setMiddleFlows(middleFlows);
        clone.setSmallOuts(smallOuts);
        clone.setSmallIns(smallIns);
        clone.setSmallFlows(smallFlows);
        return clone;
    }

    /**
     * Reads back what writeToParcel wrote. super(in) consumes the parent's seventeen values first,
     * then the flag, the date list and the twelve arrays follow in the same order; reordering
     * either side shifts every later value.
     */
    protected LargeRetailBean(Parcel in) {
        super(in);
        // Any non-zero byte reads as true, matching the 1/0 encoding in writeToParcel.
        isSuspension = in.readByte() != 0;
        // Replaces the initial empty list; a list written as null comes back as null here.
        dates = in.createStringArrayList();
        veryBigOuts = in.createFloatArray();
        veryBigIns = in.createFloatArray();
        veryBigFlows = in.createFloatArray();
        bigOuts = in.createFloatArray();
        bigIns = in.createFloatArray();
        bigFlows = in.createFloatArray();
        middleOuts = in.createFloatArray();
        middleIns = in.createFloatArray();
        middleFlows = in.createFloatArray();
        smallOuts = in.createFloatArray();
        smallIns = in.createFloatArray();
        smallFlows = in.createFloatArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent fields must go first because the Parcel constructor calls super(in) before
        // reading anything of its own.
        super.writeToParcel(dest, flags);
        dest.writeByte((byte) (isSuspension ? 1 : 0));
        dest.writeStringList(dates);
        dest.writeFloatArray(veryBigOuts);
        dest.writeFloatArray(veryBigIns);
        dest.writeFloatArray(veryBigFlows);
        dest.writeFloatArray(bigOuts);
        dest.writeFloatArray(bigIns);
        dest.writeFloatArray(bigFlows);
        dest.writeFloatArray(middleOuts);
        dest.writeFloatArray(middleIns);
        dest.writeFloatArray(middleFlows);
        dest.writeFloatArray(smallOuts);
        dest.writeFloatArray(smallIns);
        dest.writeFloatArray(smallFlows);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Android looks up CREATOR on the concrete class, so this one, which hides the parent's, is
     * what rebuilds a parcelled LargeRetailBean as this type.
     */
    public static final Parcelable.Creator<LargeRetailBean> CREATOR = new Parcelable.Creator<LargeRetailBean>() {
        @Override
        public LargeRetailBean createFromParcel(Parcel in) {
            return new LargeRetailBean(in);
        }

        @Override
        public LargeRetailBean[] newArray(int size) {
            return new LargeRetailBean[size];
        }
    };
}
