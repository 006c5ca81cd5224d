/*
 * Holds seventeen financial indicator values for one report, each a String, and makes the set
 * Parcelable. The fields are parceled in an order unlike their declaration order. The constructor
 * and writeToParcel share that order, and only that agreement keeps each value in its own field.
 */
package com.drateto.core;

import android.os.Parcel;
import android.os.Parcelable;

public class NewIndex implements Parcelable {
    /**
     * Upper-case key strings. The matching constants in NewIndexItem use mixed case, except
     * REP_TITLE and BVPS, which are spelled the same in both classes.
     */
    public final static String NET_PROFIT_CUT_PARENT_COM_YOY = "NETPROFITCUTPARENTCOMYOY";
    public final static String CUT_BASIC_EPS = "CUTBASICEPS";
    public final static String REP_TITLE = "REPTITLE";
    public final static String NET_PROFIT_PARENT_COM = "NETPROFITPARENTCOM";
    public final static String OPER_REVENUE = "OPERREVENUE";
    public final static String ANNU_ROE = "ANNUROE";
    public final static String NET_PROFIT_PARENT_COM_YOY = "NETPROFITPARENTCOMYOY";
    public final static String GROSS_PROFIT_MARGIN = "GROSSPROFITMARGIN";
    public final static String NET_PROFIT_CUT_PARENT_COM = "NETPROFITCUTPARENTCOM";
    public final static String OPER_REVENUE_YOY = "OPERREVENUEYOY";
    public final static String BASIC_EPS = "BASICEPS";
    public final static String NET_CASH_FLOW_OPER_PS = "NETCASHFLOWOPERPS";
    public final static String TOTAL_SHARE = "TOTALSHARE";
    public final static String TOTAL_SHARE_L = "TOTALSHAREL";
    public final static String RETAINED_EARNING_PS = "RETAINEDEARNINGPS";
    public final static String BVPS = "BVPS";
    public final static String RESERVE_PS = "RESERVEPS";

    /**
     * Kept as strings, so no number parsing or validation happens in this class; unset fields stay
     * null and parcel as null.
     */
    public String netProfitCutParentComYoy;
    public String cutBasicEps;
    public String repTitle;
    public String netProfitParentCom;
    public String operRevenue;
    public String annuRoe;
    public String netProfitParentComYoy;
    public String grossProfitMargin;
    public String netProfitCutParentCom;
    public String operRevenueYoy;
    public String basicEps;
    public String netCashFlowOperPs;
    public String totalShare;
    public String totalShareL;
    public String retainedEarningPs;
    public String bvps;
    public String reservePs;

    /**
     * Android locates this public static CREATOR by name; each override just forwards to its
     * helper.
     */
    public static final Creator<NewIndex> CREATOR = new Creator<NewIndex>() {
        public NewIndex createNewIndex(Parcel p) {
            return new NewIndex(p);
        }

        public NewIndex[] newNewIndexArray(int size) {
            return new NewIndex[size];
        }

        @Override
        public NewIndex createFromParcel(Parcel p) {
            return createNewIndex(p);
        }

        @Override
        public NewIndex[] newArray(int size) {
            return newNewIndexArray(size);
        }
    };

    public NewIndex() {
    }

    /**
     * Reads in writeToParcel's order, not declaration order: netProfitCutParentComYoy,
     * netProfitCutParentCom, cutBasicEps, annuRoe and so on. A field added here must go in the
     * same slot in writeToParcel.
     */
    public NewIndex(Parcel p) {
        netProfitCutParentComYoy = p.readString();
        netProfitCutParentCom = p.readString();
        cutBasicEps = p.readString();
        annuRoe = p.readString();
        netProfitParentCom = p.readString();
        basicEps = p.readString();
        totalShare = p.readString();
        bvps = p.readString();
        totalShareL = p.readString();
        reservePs = p.readString();
        repTitle = p.readString();
        netCashFlowOperPs = p.readString();
        grossProfitMargin = p.readString();
        netProfitParentComYoy = p.readString();
        retainedEarningPs = p.readString();
        operRevenueYoy = p.readString();
        operRevenue = p.readString();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes seventeen strings, each once. The Parcel carries no field names, so any mismatch with
     * the constructor would put values in the wrong fields without raising an error.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(netProfitCutParentComYoy);
        dest.writeString(netProfitCutParentCom);
        dest.writeString(cutBasicEps);
        dest.writeString(annuRoe);
        dest.writeString(netProfitParentCom);
        dest.writeString(basicEps);
        dest.writeString(totalShare);
        dest.writeString(bvps);
        dest.writeString(totalShareL);
        dest.writeString(reservePs);
        dest.writeString(repTitle);
        dest.writeString(netCashFlowOperPs);
        dest.writeString(grossProfitMargin);
        dest.writeString(netProfitParentComYoy);
        dest.writeString(retainedEarningPs);
        dest.writeString(operRevenueYoy);
        dest.writeString(operRevenue);

    }

}
