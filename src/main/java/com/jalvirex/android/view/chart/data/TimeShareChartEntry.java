/*
 * One point on an intraday time-share chart: price, average price, change figures, amount, volume,
 * a volume flag, a lead line value, a rise trend and flag, a display time, and three further
 * values, each with a getter and setter. Entries cross Android Parcels by writing fields in a
 * fixed order and reading them back in the same order through the protected Parcel constructor,
 * which CREATOR calls. BaseDataSet reads price, averagePrice and volume from it for the three
 * TIME_SHARE render styles.
 */
package com.jalvirex.android.view.chart.data;

import android.os.Parcel;
import android.os.Parcelable;

public class TimeShareChartEntry extends BaseChartEntry {

    private double price;   // 每一分钟的点值, 成交价
    private double change;  // 涨跌值 ， 现手
    private double changePer; // 涨跌幅 ， 均价

    private double averagePrice;   // 均价
    private double amount;  // 成交额

    private double volume;  // 成交量
    private int volumeFlag; // 判断成交量颜色

    private double leadLine; // 大单净流入

    private double riseTend;
    private int riseFlag; // 判断升降

    private String showTime;

    private double prec;
    private double preSettPri;
    private double position; // 持仓量

    /**
     * Every number starts at 0 and showTime at null until the setters run.
     */
    public TimeShareChartEntry() {
    }

    /**
     * Protected rather than private, so subclasses can call it. The read sequence, including the
     * int reads for volumeFlag and riseFlag and the string read for showTime, must match
     * writeToParcel step for step.
     */
    protected TimeShareChartEntry(Parcel in) {
        price = in.readDouble();
        change = in.readDouble();
        changePer = in.readDouble();
        averagePrice = in.readDouble();
        amount = in.readDouble();
        volume = in.readDouble();
        volumeFlag = in.readInt();
        leadLine = in.readDouble();
        riseTend = in.readDouble();
        riseFlag = in.readInt();
        showTime = in.readString();
        prec = in.readDouble();
        preSettPri = in.readDouble();
        position = in.readDouble();
    }

    /**
     * Android's Parcel machinery uses this static CREATOR to rebuild entries. newArray only
     * allocates an empty array of the given size.
     */
    public static final Parcelable.Creator<TimeShareChartEntry> CREATOR = new Parcelable.Creator<TimeShareChartEntry>() {
        @Override
        public TimeShareChartEntry createFromParcel(Parcel in) {
            return new TimeShareChartEntry(in);
        }

        @Override
        public TimeShareChartEntry[] newArray(int size) {
            return new TimeShareChartEntry[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor; a new field has to be added at the same position
        // in both methods.
        dest.writeDouble(price);
        dest.writeDouble(change);
        dest.writeDouble(changePer);
        dest.writeDouble(averagePrice);
        dest.writeDouble(amount);
        dest.writeDouble(volume);
        dest.writeInt(volumeFlag);
        dest.writeDouble(leadLine);
        dest.writeDouble(riseTend);
        dest.writeInt(riseFlag);
        dest.writeString(showTime);
        dest.writeDouble(prec);
        dest.writeDouble(preSettPri);
        dest.writeDouble(position);
    }

    /**
     * BaseDataSet returns this value for TIME_SHARE_PRICE.
     */
    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getChange() {
        return change;
    }

    public void setChange(double change) {
        this.change = change;
    }

    public double getChangePer() {
        return changePer;
    }

    public void setChangePer(double changePer) {
        this.changePer = changePer;
    }

    /**
     * BaseDataSet returns this value for TIME_SHARE_AVERAGE.
     */
    public double getAveragePrice() {
        return averagePrice;
    }

    public void setAveragePrice(double averagePrice) {
        this.averagePrice = averagePrice;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    /**
     * BaseDataSet returns this value for TIME_SHARE_VOLUME.
     */
    public double getVolume() {
        return volume;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }

    public int getVolumeFlag() {
        return volumeFlag;
    }

    public void setVolumeFlag(int volumeFlag) {
        this.volumeFlag = volumeFlag;
    }

    public double getLeadLine() {
        return leadLine;
    }

    public void setLeadLine(double leadLine) {
        this.leadLine = leadLine;
    }

    public double getRiseTend() {
        return riseTend;
    }

    public void setRiseTend(double riseTend) {
        this.riseTend = riseTend;
    }

    public int getRiseFlag() {
        return riseFlag;
    }

    public void setRiseFlag(int riseFlag) {
        this.riseFlag = riseFlag;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public double getPrec() {
        return prec;
    }

    public void setPrec(double prec) {
        this.prec = prec;
    }

    public double getPreSettPri() {
        return preSettPri;
    }

    public void setPreSettPri(double preSettPri) {
        this.preSettPri = preSettPri;
    }

    public double getPosition() {
        return position;
    }

    public void setPosition(double position) {
        this.position = position;
    }
}
