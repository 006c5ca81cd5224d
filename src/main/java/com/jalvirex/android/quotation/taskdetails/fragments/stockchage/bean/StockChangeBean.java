/*
 * Holds one stock change record: the inherited name, code, market, type and price fields plus a
 * market code, a data position number, a numeric change type and a time string. It implements
 * Parcelable so records can be passed in Intents or Bundles. writeToParcel and the Parcel
 * constructor must keep one shared field order, and CREATOR rebuilds single instances and arrays
 * from a Parcel.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.stockchage.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalvirex.android.aqf.bean.BasicStockBean;

public class StockChangeBean extends BasicStockBean implements Parcelable {
    /**
     * Returns zero because none of the written fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public StockChangeBean() {
    }

    /**
     * 市场代码
     */
    private String  marketCode ;

    /**
     * 数据位编号
     */
    private String dataPositionNumber ;
    /**
     * 变动类型（数字）
     */
    private int changeType ;

    /**
     * 时间（字符串）
     */
    private String changeTime;


    public String getMarketCode() {
        return marketCode;
    }

    public void setMarketCode(String marketCode) {
        this.marketCode = marketCode;
    }

    public String getDataPositionNumber() {
        return dataPositionNumber;
    }

    public void setDataPositionNumber(String dataPositionNumber) {
        this.dataPositionNumber = dataPositionNumber;
    }

    public int getChangeType() {
        return changeType;
    }

    public void setChangeType(int changeType) {
        this.changeType = changeType;
    }

    public String getChangeTime() {
        return changeTime;
    }

    public void setChangeTime(String changeTime) {
        this.changeTime = changeTime;
    }

    /**
     * Writes the four own fields first, then seven inherited ones. The constructor below must read
     * the same types in the same order; one mismatch shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.marketCode);
        dest.writeString(this.dataPositionNumber);
        dest.writeInt(this.changeType);
        dest.writeString(this.changeTime);
        dest.writeString(this.name) ;
        dest.writeString(this.code) ;
        dest.writeString(this.market) ;
        dest.writeInt(this.type) ;
        dest.writeDouble(this.lastClosePrice) ;
        dest.writeDouble(this.changeRate) ;
        dest.writeDouble(this.changeValue) ;

    }

    /**
     * Reads back in exactly writeToParcel's order; a field added on one side must be added at the
     * same position on the other.
     */
    protected StockChangeBean(Parcel in) {
        this.marketCode = in.readString();
        this.dataPositionNumber = in.readString();
        this.changeType = in.readInt();
        this.changeTime = in.readString();
        this.name = in.readString() ;
        this.code = in.readString() ;
        this.market = in.readString() ;
        this.type = in.readInt() ;
        this.lastClosePrice = in.readDouble() ;
        this.changeRate = in.readDouble() ;
        this.changeValue = in.readDouble() ;
    }

    /**
     * Parcelable requires this static CREATOR to rebuild objects. newArray only allocates, so its
     * slots start null.
     */
    public static final Creator<StockChangeBean> CREATOR = new Creator<StockChangeBean>() {
        @Override
        public StockChangeBean createFromParcel(Parcel source) {
            return new StockChangeBean(source);
        }

        @Override
        public StockChangeBean[] newArray(int size) {
            return new StockChangeBean[size];
        }
    };
}
