/*
 * Carries one quote snapshot for a security (code, market, current price, change percentage and
 * change amount) plus an optional field bean, tagged with an int so a receiver can match it to its
 * slot. Instances travel through Parcel: writeToParcel writes seven values and the Parcel
 * constructor reads them back in the same order, so a new field must go in at the same position on
 * both sides. tagNumber is -2 unless a constructor or setter gives it another value.
 */
package com.jalvirex.android.aqf.bean.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalvirex.android.aqf.bean.fieldBean.BaseFieldBean;

public final class DetailPanKouInfoMessage implements Parcelable {

    // 股票代码
    private String code;
    // 所属市场
    private String market;
    //定义该数据的序列号 ，保持唯一，便于查找
    private int tagNumber = -2;

    //当前价
    private String curPri;
    // 涨跌幅
    private String changePer;
    // 涨跌额
    private String change;
    //字段信息
    private BaseFieldBean fieldBean;

    public DetailPanKouInfoMessage() {
    }

    /**
     * Only the tag is set; every string and the field bean stay null.
     */
    public DetailPanKouInfoMessage(int tagNumber) {
        this.tagNumber = tagNumber;
    }

    /**
     * fieldBean is not taken here and stays null until setFieldBean is called.
     */
    public DetailPanKouInfoMessage(String code, String market, int tagNumber, String curPri, String changePer, String change) {
        this.code = code;
        this.market = market;
        this.tagNumber = tagNumber;
        this.curPri = curPri;
        this.changePer = changePer;
        this.change = change;
    }

    /**
     * Reads code, market, tagNumber, curPri, changePer, change and then fieldBean, the exact order
     * writeToParcel writes them; swapping any two shifts the later values into the wrong fields.
     * The BaseFieldBean class loader lets the nested Parcelable be rebuilt.
     */
    protected DetailPanKouInfoMessage(Parcel in) {
        code = in.readString();
        market = in.readString();
        tagNumber = in.readInt();
        curPri = in.readString();
        changePer = in.readString();
        change = in.readString();
        fieldBean = in.readParcelable(BaseFieldBean.class.getClassLoader());
    }

    public static final Creator<DetailPanKouInfoMessage> CREATOR = new Creator<DetailPanKouInfoMessage>() {
        @Override
        public DetailPanKouInfoMessage createFromParcel(Parcel in) {
            return new DetailPanKouInfoMessage(in);
        }

        @Override
        public DetailPanKouInfoMessage[] newArray(int size) {
            return new DetailPanKouInfoMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(code);
        parcel.writeString(market);
        parcel.writeInt(tagNumber);
        parcel.writeString(curPri);
        parcel.writeString(changePer);
        parcel.writeString(change);
        // fieldBean may be null here; writeParcelable records the null and the matching
        // readParcelable gives null back.
        parcel.writeParcelable(fieldBean, 0);
    }

    public BaseFieldBean getFieldBean() {
        return fieldBean;
    }

    public void setFieldBean(BaseFieldBean fieldBean) {
        this.fieldBean = fieldBean;
    }

    public int getTagNumber() {
        return tagNumber;
    }

    public void setTagNumber(int tagNumber) {
        this.tagNumber = tagNumber;
    }

    public String getCurPri() {
        return curPri;
    }

    public void setCurPri(String curPri) {
        this.curPri = curPri;
    }

    public String getChangePer() {
        return changePer;
    }

    public void setChangePer(String changePer) {
        this.changePer = changePer;
    }

    public String getChange() {
        return change;
    }

    public void setChange(String change) {
        this.change = change;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    /**
     * Plain concatenation with market first, so market "M" and code "123" give "M123"; a null part
     * appears as the text "null".
     */
    public String getMarketCode() {
        return market + code;
    }

    @Override
    public String toString() {
        // Prints only the tag and the three price fields; code, market and fieldBean are left out.
        return " DetailPanKouInfoMessage ====   tagNumber = " + tagNumber + " curPri= " + curPri + " change= " + change + " changePer= " + changePer;
    }
}
