/*
 * Carries one quote row: five extra fields on top of the stock fields inherited from
 * BasicStockBean, and can be packed into and rebuilt from an Android Parcel. writeToParcel writes
 * this class's fields first and then the inherited ones. The Parcel constructor reads them back in
 * that same order. CREATOR hands parcels to that constructor, so the three must stay in step.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.debtreverse.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalvirex.android.aqf.bean.BasicStockBean;

public class DebtReverseBean extends BasicStockBean {

    private int varietyName;//品种名称
    private int interestCycle;//计息周期
    private float annualBenefitRate;//年化收益率
    private float shiWanReturn;//十万元返回理论利息
    private String moneyCanUseDay;//资金可用

    public int getVarietyName() {
        return varietyName;
    }

    public void setVarietyName(int varietyName) {
        this.varietyName = varietyName;
    }

    public int getInterestCycle() {
        return interestCycle;
    }

    public void setInterestCycle(int interestCycle) {
        this.interestCycle = interestCycle;
    }

    public float getAnnualBenefitRate() {
        return annualBenefitRate;
    }

    public void setAnnualBenefitRate(float annualBenefitRate) {
        this.annualBenefitRate = annualBenefitRate;
    }

    public float getShiWanReturn() {
        return shiWanReturn;
    }

    public void setShiWanReturn(float shiWanReturn) {
        this.shiWanReturn = shiWanReturn;
    }

    public String getMoneyCanUseDay() {
        return moneyCanUseDay;
    }

    public void setMoneyCanUseDay(String moneyCanUseDay) {
        this.moneyCanUseDay = moneyCanUseDay;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel stores values by position, not by name, so this write order must match the
        // reads in the Parcel constructor exactly; adding, removing or reordering a field means
        // changing both places.
        dest.writeInt(this.varietyName);
        dest.writeInt(this.interestCycle);
        dest.writeFloat(this.annualBenefitRate);
        dest.writeFloat(this.shiWanReturn);
        dest.writeString(this.moneyCanUseDay);
        // The inherited BasicStockBean fields follow this class's own fields, ending with the
        // three doubles.
        dest.writeString(name);
        dest.writeString(code);
        dest.writeString(market);
        dest.writeInt(type);
        dest.writeDouble(lastClosePrice);
        dest.writeDouble(changeRate);
        dest.writeDouble(changeValue);
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Used when building the bean in code; numeric fields start at 0 and strings at null until
     * set.
     */
    public DebtReverseBean() {
    }

    protected DebtReverseBean(Parcel in) {
        // Reads mirror writeToParcel value by value, so a mismatch would shift every later field.
        this.varietyName = in.readInt();
        this.interestCycle = in.readInt();
        this.annualBenefitRate = in.readFloat();
        this.shiWanReturn = in.readFloat();
        this.moneyCanUseDay = in.readString();
        name = in.readString();
        code = in.readString();
        market = in.readString();
        type = in.readInt();
        lastClosePrice = in.readDouble();
        changeRate = in.readDouble();
        changeValue = in.readDouble();
    }

    /**
     * Android looks up this static field to rebuild beans, and arrays of them, from a Parcel.
     */
    public static final Parcelable.Creator<DebtReverseBean> CREATOR = new Parcelable.Creator<DebtReverseBean>() {
        @Override
        public DebtReverseBean createFromParcel(Parcel source) {
            return new DebtReverseBean(source);
        }

        @Override
        public DebtReverseBean[] newArray(int size) {
            return new DebtReverseBean[size];
        }
    };
}
