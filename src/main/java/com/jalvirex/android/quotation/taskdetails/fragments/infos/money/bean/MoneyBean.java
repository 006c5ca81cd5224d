/*
 * Holds one dated money-flow record for a stock: total inflow and outflow, a net value, big-order
 * and small-order in and out amounts, and the share each of those four takes, all as doubles. It
 * travels between Android components as a Parcelable. writeToParcel flattens the record, and the
 * protected Parcel constructor, reached through CREATOR, reads the values back in the same order.
 * The stock identity and price fields inherited from BasicStockBean are written after the bean's
 * own values and restored with them.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.infos.money.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalvirex.android.aqf.bean.BasicStockBean;

public class MoneyBean extends BasicStockBean {

    private String date;//时间
    private double inSide;//流入
    private double outSide;//流出
    private double jzjlx;//净主力流向
    private double bigOut;//大单流出
    private double bigIn;//大单流入
    private double smallOut;//小单流出

    private double smallIn;//小单流入
    /**
     * The percent fields are stored as given and are never derived from the amounts here, so a
     * caller that changes bigIn must also set bigInPercent itself.
     */
    private double bigOutPercent;//大单流出比例
    private double bigInPercent;//大单流入比例
    private double smallOutPercent;//小单流出比例

    private double smallInPercent;//小单流入比例

    /**
     * Leaves every amount at 0.0 and date null, for callers that fill the bean through its
     * setters.
     */
    public MoneyBean() {
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public double getInSide() {
        return inSide;
    }

    public void setInSide(double inSide) {
        this.inSide = inSide;
    }

    public double getOutSide() {
        return outSide;
    }

    public void setOutSide(double outSide) {
        this.outSide = outSide;
    }

    public double getJzjlx() {
        return jzjlx;
    }

    public void setJzjlx(double jzjlx) {
        this.jzjlx = jzjlx;
    }

    public double getBigOut() {
        return bigOut;
    }

    public void setBigOut(double bigOut) {
        this.bigOut = bigOut;
    }

    public double getBigIn() {
        return bigIn;
    }

    public void setBigIn(double bigIn) {
        this.bigIn = bigIn;
    }

    public double getSmallOut() {
        return smallOut;
    }

    public void setSmallOut(double smallOut) {
        this.smallOut = smallOut;
    }

    public double getSmallIn() {
        return smallIn;
    }

    public void setSmallIn(double smallIn) {
        this.smallIn = smallIn;
    }

    public double getBigOutPercent() {
        return bigOutPercent;
    }

    public void setBigOutPercent(double bigOutPercent) {
        this.bigOutPercent = bigOutPercent;
    }

    public double getBigInPercent() {
        return bigInPercent;
    }

    public void setBigInPercent(double bigInPercent) {
        this.bigInPercent = bigInPercent;
    }

    public double getSmallOutPercent() {
        return smallOutPercent;
    }

    public void setSmallOutPercent(double smallOutPercent) {
        this.smallOutPercent = smallOutPercent;
    }

    public double getSmallInPercent() {
        return smallInPercent;
    }

    public void setSmallInPercent(double smallInPercent) {
        this.smallInPercent = smallInPercent;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that no field is a file descriptor or other special object.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The wire order is date, then the eleven doubles in declaration order, then the inherited
        // fields. The Parcel constructor mirrors this value for value; reading an int where a
        // double was written, or the reverse, shifts every later read.
        dest.writeString(this.date);
        dest.writeDouble(this.inSide);
        dest.writeDouble(this.outSide);
        dest.writeDouble(this.jzjlx);
        dest.writeDouble(this.bigOut);
        dest.writeDouble(this.bigIn);
        dest.writeDouble(this.smallOut);
        dest.writeDouble(this.smallIn);
        dest.writeDouble(this.bigOutPercent);
        dest.writeDouble(this.bigInPercent);
        dest.writeDouble(this.smallOutPercent);
        dest.writeDouble(this.smallInPercent);
        // The inherited fields are written one by one here and in the constructor rather than
        // through a superclass call, so a field added to the base bean is carried only if both
        // places list it.
        dest.writeString(this.name);
        dest.writeString(this.code);
        dest.writeString(this.market);
        dest.writeInt(this.type);
        dest.writeString(this.subType);
        dest.writeDouble(this.lastClosePrice);
        dest.writeDouble(this.changeRate);
        dest.writeDouble(this.changeValue);
    }

    /**
     * Expects a Parcel produced by writeToParcel above; a null date or name written there comes
     * back as null.
     */
    protected MoneyBean(Parcel in) {
        this.date = in.readString();
        this.inSide = in.readDouble();
        this.outSide = in.readDouble();
        this.jzjlx = in.readDouble();
        this.bigOut = in.readDouble();
        this.bigIn = in.readDouble();
        this.smallOut = in.readDouble();
        this.smallIn = in.readDouble();
        this.bigOutPercent = in.readDouble();
        this.bigInPercent = in.readDouble();
        this.smallOutPercent = in.readDouble();
        this.smallInPercent = in.readDouble();
        this.name = in.readString();
        this.code = in.readString();
        this.market = in.readString();
        this.type = in.readInt();
        this.subType = in.readString();
        this.lastClosePrice = in.readDouble();
        this.changeRate = in.readDouble();
        this.changeValue = in.readDouble();
    }

    /**
     * Android looks up this static field by name to unparcel the class; newArray supplies typed
     * arrays for Parcel array reads.
     */
    public static final Parcelable.Creator<MoneyBean> CREATOR = new Parcelable.Creator<MoneyBean>() {
        @Override
        public MoneyBean createFromParcel(Parcel source) {
            return new MoneyBean(source);
        }

        @Override
        public MoneyBean[] newArray(int size) {
            return new MoneyBean[size];
        }
    };
}
