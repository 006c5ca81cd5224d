/*
 * Holds one report of institutional holdings for a stock as eight strings, covering date,
 * institution count, total shares, market value and change figures, and moves them through an
 * Android Parcel. All values, numeric ones included, are kept as strings, so callers must parse
 * them before any arithmetic.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.infos.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalvirex.android.aqf.bean.BasicStockBean;

/**
 * @description 机构持股实体
 */

public class HoldingBean extends BasicStockBean {

    private String edate; // 日期
    private String instnum; // 机构数
    private String inst_total_sh; // 机构总持股
    private String inst_maketval; // 机构总市值
    private String change_info; // 持股变化情况
    private String change_sh; // 变动股数
    private String change_ratio; // 变动比列
    /**
     * flag has no comment and is only stored, returned and parceled in this class.
     */
    private String flag;

    public HoldingBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only this class's eight strings are written; the inherited BasicStockBean fields are
        // not, so a bean rebuilt from a Parcel does not get them back.
        dest.writeString(this.edate);
        dest.writeString(this.instnum);
        dest.writeString(this.inst_total_sh);
        dest.writeString(this.inst_maketval);
        dest.writeString(this.change_info);
        dest.writeString(this.change_sh);
        dest.writeString(this.change_ratio);
        dest.writeString(this.flag);
    }

    /**
     * Reads the eight strings in the order writeToParcel wrote them; both sides must change
     * together.
     */
    public HoldingBean(Parcel in) {
        this.edate = in.readString();
        this.instnum = in.readString();
        this.inst_total_sh = in.readString();
        this.inst_maketval = in.readString();
        this.change_info = in.readString();
        this.change_sh = in.readString();
        this.change_ratio = in.readString();
        this.flag = in.readString();
    }

    /**
     * Rebuilds a HoldingBean through the public Parcel constructor and creates typed arrays for
     * Android.
     */
    public static final Parcelable.Creator<HoldingBean> CREATOR = new Parcelable.Creator<HoldingBean>() {
        @Override
        public HoldingBean createFromParcel(Parcel source) {
            return new HoldingBean(source);
        }

        @Override
        public HoldingBean[] newArray(int size) {
            return new HoldingBean[size];
        }
    };


    public String getEdate() {
        return edate;
    }

    public void setEdate(String edate) {
        this.edate = edate;
    }

    public String getInstnum() {
        return instnum;
    }

    public void setInstnum(String instnum) {
        this.instnum = instnum;
    }

    public String getInst_total_sh() {
        return inst_total_sh;
    }

    public void setInst_total_sh(String inst_total_sh) {
        this.inst_total_sh = inst_total_sh;
    }

    public String getInst_maketval() {
        return inst_maketval;
    }

    public void setInst_maketval(String inst_maketval) {
        this.inst_maketval = inst_maketval;
    }

    public String getChange_info() {
        return change_info;
    }

    public void setChange_info(String change_info) {
        this.change_info = change_info;
    }

    public String getChange_sh() {
        return change_sh;
    }

    public void setChange_sh(String change_sh) {
        this.change_sh = change_sh;
    }

    public String getChange_ratio() {
        return change_ratio;
    }

    public void setChange_ratio(String change_ratio) {
        this.change_ratio = change_ratio;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    @Override
    public int describeContents() {
        // 0 declares no special objects in the Parcel.
        return 0;
    }
}
