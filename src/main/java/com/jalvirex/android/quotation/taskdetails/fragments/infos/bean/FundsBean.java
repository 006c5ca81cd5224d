/*
 * Holds one day of fund flow figures for a stock: a date string and eleven floats covering
 * main-force inflow, outflow and net flow, large and small order flows, and several share ratios,
 * plus the stock identity inherited from BasicStockBean. Every value is only stored and returned;
 * no method computes one figure from another. The whole bean travels through an Android Parcel,
 * with writeToParcel and the private Parcel constructor sharing one fixed field order.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.infos.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalvirex.android.aqf.bean.BasicStockBean;

/**
 * @description 资金流动 实体
 */

public class FundsBean extends BasicStockBean {

    //日期
    private String date;

    //资金流入(主力资金)：超大单流入+大单流入
    private float capitaLinFlows;

    //资金流出(主力资金)：超大单流出+大单流出
    private float capitalOutFlow;

    //主力资金净流入
    private float netCapitalFlows;

    //大单流出(主力资金)
    private float largeOutFlow;

    //大单流入(主力资金)
    private float largeInflow;

    //小单流出
    private float smallOutflow;

    //小单流入
    private float smallFlow;

    //单笔流出占比
    private float singleOutOfProportion;

    //大单流入占总流入比例
    private float largeInflowsAccountedFor;

    //小单流出占总流出比例
    private float smallProportionOfOutflow;

    //小单流入占总流入比例
    private float smallProportionOfInflow;

    /**
     * 日期
     *
     * @return
     */
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * 资金流入(主力资金)：超大单流入+大单流入
     *
     * @return
     */
    public float getCapitaLinFlows() {
        // Returns what setCapitaLinFlows last stored, or 0 if it was never set; the sum named in
        // the field's comment is not computed here, so whoever fills the bean must supply it.
        return capitaLinFlows;
    }

    public void setCapitaLinFlows(float capitaLinFlows) {
        this.capitaLinFlows = capitaLinFlows;
    }

    /**
     * 资金流出(主力资金)：超大单流出+大单流出
     *
     * @return
     */
    public float getCapitalOutFlow() {
        return capitalOutFlow;
    }

    public void setCapitalOutFlow(float capitalOutFlow) {
        this.capitalOutFlow = capitalOutFlow;
    }

    /**
     * 主力资金净流入
     *
     * @return
     */
    public float getNetCapitalFlows() {
        // Stored on its own rather than derived from inflow minus outflow, so keeping it
        // consistent with those two fields is left to whoever sets them.
        return netCapitalFlows;
    }

    public void setNetCapitalFlows(float netCapitalFlows) {
        this.netCapitalFlows = netCapitalFlows;
    }

    /**
     * 大单流出(主力资金)
     *
     * @return
     */
    public float getLargeOutFlow() {
        return largeOutFlow;
    }

    public void setLargeOutFlow(float largeOutFlow) {
        this.largeOutFlow = largeOutFlow;
    }

    /**
     * 大单流入(主力资金)
     *
     * @return
     */
    public float getLargeInflow() {
        return largeInflow;
    }

    public void setLargeInflow(float largeInflow) {
        this.largeInflow = largeInflow;
    }

    /**
     * 小单流出
     *
     * @return
     */
    public float getSmallOutflow() {
        return smallOutflow;
    }

    public void setSmallOutflow(float smallOutflow) {
        this.smallOutflow = smallOutflow;
    }

    /**
     * 小单流入
     *
     * @return
     */
    public float getSmallFlow() {
        return smallFlow;
    }

    public void setSmallFlow(float smallFlow) {
        this.smallFlow = smallFlow;
    }

    /**
     * 单笔流出占比
     *
     * @return
     */
    public float getSingleOutOfProportion() {
        // Ratios like this one are plain floats with no range check; their scale is whatever the
        // setter received.
        return singleOutOfProportion;
    }

    public void setSingleOutOfProportion(float singleOutOfProportion) {
        this.singleOutOfProportion = singleOutOfProportion;
    }

    /**
     * 大单流入占总流入比例
     *
     * @return
     */
    public float getLargeInflowsAccountedFor() {
        // Described as a share of total inflow, yet no total-inflow field exists in this class, so
        // the value cannot be checked against one here.
        return largeInflowsAccountedFor;
    }

    public void setLargeInflowsAccountedFor(float largeInflowsAccountedFor) {
        this.largeInflowsAccountedFor = largeInflowsAccountedFor;
    }

    /**
     * 小单流出占总流出比例
     *
     * @return
     */
    public float getSmallProportionOfOutflow() {
        return smallProportionOfOutflow;
    }

    public void setSmallProportionOfOutflow(float smallProportionOfOutflow) {
        this.smallProportionOfOutflow = smallProportionOfOutflow;
    }

    /**
     * 小单流入占总流入比例
     *
     * @return
     */
    public float getSmallProportionOfInflow() {
        return smallProportionOfInflow;
    }

    public void setSmallProportionOfInflow(float smallProportionOfInflow) {
        this.smallProportionOfInflow = smallProportionOfInflow;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes sixteen values: the four inherited fields, the date, then the eleven floats from
        // capitaLinFlows to smallProportionOfInflow.
        dest.writeString(this.name);
        dest.writeString(this.code);
        dest.writeString(this.market);
        dest.writeInt(this.type);
        dest.writeString(this.date);
        dest.writeFloat(this.capitaLinFlows);
        dest.writeFloat(this.capitalOutFlow);
        dest.writeFloat(this.netCapitalFlows);
        dest.writeFloat(this.largeOutFlow);
        dest.writeFloat(this.largeInflow);
        dest.writeFloat(this.smallOutflow);
        dest.writeFloat(this.smallFlow);
        dest.writeFloat(this.singleOutOfProportion);
        dest.writeFloat(this.largeInflowsAccountedFor);
        dest.writeFloat(this.smallProportionOfOutflow);
        dest.writeFloat(this.smallProportionOfInflow);
    }

    /**
     * Leaves every float at 0 and the date null until setters run.
     */
    public FundsBean() {
    }

    /**
     * Reads the same sixteen values in the same order as writeToParcel; adding or moving a field
     * on only one side would shift every later float into the wrong field.
     */
    private FundsBean(Parcel in) {
        this.name = in.readString();
        this.code = in.readString();
        this.market = in.readString();
        this.type = in.readInt();
        this.date = in.readString();
        this.capitaLinFlows = in.readFloat();
        this.capitalOutFlow = in.readFloat();
        this.netCapitalFlows = in.readFloat();
        this.largeOutFlow = in.readFloat();
        this.largeInflow = in.readFloat();
        this.smallOutflow = in.readFloat();
        this.smallFlow = in.readFloat();
        this.singleOutOfProportion = in.readFloat();
        this.largeInflowsAccountedFor = in.readFloat();
        this.smallProportionOfOutflow = in.readFloat();
        this.smallProportionOfInflow = in.readFloat();
    }

    /**
     * Returns 0, declaring no special objects in the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild a FundsBean from a Parcel through the private constructor and create
     * typed arrays.
     */
    public static final Parcelable.Creator<FundsBean> CREATOR = new Parcelable.Creator<FundsBean>() {
        @Override
        public FundsBean createFromParcel(Parcel source) {
            return new FundsBean(source);
        }

        @Override
        public FundsBean[] newArray(int size) {
            return new FundsBean[size];
        }
    };
}
