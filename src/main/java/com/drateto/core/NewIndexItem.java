/*
 * Carries the same seventeen string fields as NewIndex, with its own mixed-case key constants and
 * its own Parcelable support. Fields are parceled in an order unlike their declaration order,
 * starting with netProfitCutParentComYoy, netProfitCutParentCom and cutBasicEps. The constructor
 * and writeToParcel must keep that order identical.
 */
package com.drateto.core;

import android.os.Parcel;
import android.os.Parcelable;

public class NewIndexItem implements Parcelable {
    /**
     * Mixed-case key strings; REP_TITLE ("REPTITLE") and BVPS are the only ones spelled the same
     * as in NewIndex.
     */
    public final static String NET_PROFIT_CUT_PARENT_COM_YOY = "NetProfitCutParentComYOY";
    public final static String CUT_BASIC_EPS = "CutBasicEPS";
    public final static String REP_TITLE = "REPTITLE";
    public final static String NET_PROFIT_PARENT_COM = "NetProfitParentCom";
    public final static String OPER_REVENUE = "OperRevenue";
    public final static String ANNU_ROE = "AnnuROE";
    public final static String NET_PROFIT_PARENT_COM_YOY = "NetProfitParentComYOY";
    public final static String GROSS_PROFIT_MARGIN = "GrossProfitMargin";
    public final static String NET_PROFIT_CUT_PARENT_COM = "NetProfitCutParentCom";
    public final static String OPER_REVENUE_YOY = "OperRevenueYOY";
    public final static String BASIC_EPS = "BasicEPS";
    public final static String NET_CASH_FLOW_OPER_PS = "NetCashFlowOperPS";
    public final static String TOTAL_SHARE = "TotalShare";
    public final static String TOTAL_SHARE_L = "TotalShareL";
    public final static String RETAINED_EARNING_PS = "RetainedEarningPS";
    public final static String BVPS = "BVPS";
    public final static String RESERVE_PS = "ReservePS";

    /**
     * All values stay strings, so nothing here parses or checks them; a new NewIndexItem has every
     * field null.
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
     * Android reads this public static CREATOR field by name when rebuilding objects from a
     * Parcel; newArray sizes the array for typed array reads.
     */
    public static final Creator<NewIndexItem> CREATOR = new Creator<NewIndexItem>() {
        public NewIndexItem createNewIndexItem(Parcel p) {
            return new NewIndexItem(p);
        }

        public NewIndexItem[] newNewIndexItemArray(int size) {
            return new NewIndexItem[size];
        }

        @Override
        public NewIndexItem createFromParcel(Parcel p) {
            return createNewIndexItem(p);
        }

        @Override
        public NewIndexItem[] newArray(int size) {
            return newNewIndexItemArray(size);
        }
    };

    public NewIndexItem() {
    }

    /**
     * Each readString consumes the next string in the Parcel, so this sequence must match
     * writeToParcel entry for entry. Putting a new field at a different position in either list
     * would move every later value into the wrong field.
     */
    public NewIndexItem(Parcel p) {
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

    /**
     * Returns 0 because nothing parceled here is a file descriptor.
     */
    public int describeContents() {
        return 0;
    }


    /**
     * Uses the same seventeen-string order as NewIndex's writeToParcel, so both classes lay out
     * identical Parcel data.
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
