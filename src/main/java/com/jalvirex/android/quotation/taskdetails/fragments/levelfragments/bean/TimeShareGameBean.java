/*
 * Holds one row of a time-share flow table: a category name, such as large or small orders, with
 * its inflow, outflow and net inflow. All four values are kept as strings, so any number
 * formatting happens before the setters are called. It travels as a Parcelable or Serializable,
 * with writeToParcel and the Parcel constructor both using the order name, inflow, outflow, net
 * inflow.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.levelfragments.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 分时博弈的对象
 */
public class TimeShareGameBean implements Parcelable, Serializable {
    //大单小单
    private String nameType;
    //流入
    private String inFlow;
    //流出
    private String outFlow;
    //净流入
    private String netInFlow;

    public TimeShareGameBean() {
    }

    public String getNameType() {
        return nameType;
    }

    public void setNameType(String nameType) {
        this.nameType = nameType;
    }

    public String getInFlow() {
        return inFlow;
    }

    public void setInFlow(String inFlow) {
        this.inFlow = inFlow;
    }

    public String getOutFlow() {
        return outFlow;
    }

    public void setOutFlow(String outFlow) {
        this.outFlow = outFlow;
    }

    public String getNetInFlow() {
        return netInFlow;
    }

    public void setNetInFlow(String netInFlow) {
        this.netInFlow = netInFlow;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nameType);
        dest.writeString(inFlow);
        dest.writeString(outFlow);
        dest.writeString(netInFlow);
    }


    /**
     * Protected, so code outside the package and its subclasses rebuild instances through CREATOR.
     * Null strings written by writeToParcel come back as null.
     */
    protected TimeShareGameBean(Parcel in) {
        nameType = in.readString();
        inFlow = in.readString();
        outFlow = in.readString();
        netInFlow = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TimeShareGameBean> CREATOR = new Creator<TimeShareGameBean>() {
        @Override
        public TimeShareGameBean createFromParcel(Parcel in) {
            return new TimeShareGameBean(in);
        }

        @Override
        public TimeShareGameBean[] newArray(int size) {
            return new TimeShareGameBean[size];
        }
    };
}
