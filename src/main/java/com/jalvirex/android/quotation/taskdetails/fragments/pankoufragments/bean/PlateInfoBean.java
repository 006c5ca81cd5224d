/*
 * Holds one sector's quote snapshot: its name and id; latest, high, low, open and previous close
 * prices; volume and amount; and the leading stock's id, name and change. It crosses between
 * Android components as a Parcelable. writeToParcel writes fourteen fields, and the Parcel
 * constructor reads them back in the same sequence.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.pankoufragments.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalvirex.android.aqf.bean.BasicStockBean;

public class PlateInfoBean extends BasicStockBean{
	private String bkname;// 板块名称
	private String bkcode;// 板块id
	private float now;// 最新价
	private float high;// 最高价
	private float low;// 最低价
	private float open;// 开盘价
	private float lastclose;// 昨收
	private float volume;// 总量
	private float amount;// 总金额
	private float topzdf;// 领涨股的涨跌幅
	private String topcode;// 领涨股id
	private float updown;// 涨
	private float downpercent;// 跌
    private String topname;// 领涨股名称

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Parcel values carry no
     * names, so reordering, adding or removing a field on only one side shifts every later value
     * into the wrong field. The strings may come back null.
     */
    public PlateInfoBean(Parcel in) {
        bkname = in.readString();
        bkcode = in.readString();
        now = in.readFloat();
        high = in.readFloat();
        low = in.readFloat();
        open = in.readFloat();
        lastclose = in.readFloat();
        volume = in.readFloat();
        amount = in.readFloat();
        topzdf = in.readFloat();
        topcode = in.readString();
        updown = in.readFloat();
        downpercent = in.readFloat();
        topname = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero marks that the parcelled data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must mirror the Parcel constructor: two strings, eight floats, a string, two
        // floats and a string.
        dest.writeString(bkname);
        dest.writeString(bkcode);
        dest.writeFloat(now);
        dest.writeFloat(high);
        dest.writeFloat(low);
        dest.writeFloat(open);
        dest.writeFloat(lastclose);
        dest.writeFloat(volume);
        dest.writeFloat(amount);
        dest.writeFloat(topzdf);
        dest.writeString(topcode);
        dest.writeFloat(updown);
        dest.writeFloat(downpercent);
        dest.writeString(topname);
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild instances from a
     * Parcel and to allocate arrays of them.
     */
    public static final Parcelable.Creator<PlateInfoBean> CREATOR = new Parcelable.Creator<PlateInfoBean>() {
        @Override
        public PlateInfoBean createFromParcel(Parcel source) {
            return new PlateInfoBean(source);
        }

        @Override
        public PlateInfoBean[] newArray(int size) {
            return new PlateInfoBean[size];
        }
    };

    /**
     * No-argument constructor for building an instance through the setters; numbers start at 0 and
     * strings at null.
     */
    public PlateInfoBean() {
    }

    public String getBkname() {
        return bkname;
    }

    public void setBkname(String bkname) {
        this.bkname = bkname;
    }

    public String getBkcode() {
        return bkcode;
    }

    public void setBkcode(String bkcode) {
        this.bkcode = bkcode;
    }

    public float getNow() {
        return now;
    }

    public void setNow(float now) {
        this.now = now;
    }

    public float getHigh() {
        return high;
    }

    public void setHigh(float high) {
        this.high = high;
    }

    public float getLow() {
        return low;
    }

    public void setLow(float low) {
        this.low = low;
    }

    public float getOpen() {
        return open;
    }

    public void setOpen(float open) {
        this.open = open;
    }

    public float getLastclose() {
        return lastclose;
    }

    public void setLastclose(float lastclose) {
        this.lastclose = lastclose;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public float getTopzdf() {
        return topzdf;
    }

    public void setTopzdf(float topzdf) {
        this.topzdf = topzdf;
    }

    public String getTopcode() {
        return topcode;
    }

    public void setTopcode(String topcode) {
        this.topcode = topcode;
    }

    public float getUpdown() {
        return updown;
    }

    public void setUpdown(float updown) {
        this.updown = updown;
    }

    public float getDownpercent() {
        return downpercent;
    }

    public void setDownpercent(float downpercent) {
        this.downpercent = downpercent;
    }

    public String getTopname() {
        return topname;
    }

    public void setTopname(String topname) {
        this.topname = topname;
    }
}
