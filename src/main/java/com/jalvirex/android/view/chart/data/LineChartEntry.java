/*
 * One candlestick record: open, close, high and low prices, amount, volume, change figures, a
 * display time string, and five price and five volume moving averages, each with a getter and
 * setter. Entries cross Android Parcels in two steps. writeToParcel writes every field in a fixed
 * order, and the private Parcel constructor, called by CREATOR, reads them back in that same
 * order. The two sequences must stay in lockstep because a Parcel carries no field names.
 * BaseDataSet reads the ten moving averages by render style for K-line sets.
 */
package com.jalvirex.android.view.chart.data;

import android.os.Parcel;
import android.os.Parcelable;

public class LineChartEntry extends BaseChartEntry {

    /**
     * Nothing here checks that lowPrice and highPrice bound the open and close prices; the setters
     * store whatever values they are given.
     */
    private double openPrice; // 开盘价
    private double closePrice; // 收盘价
    private double highPrice; // 最高
    private double lowPrice; // 最低

    private double amount; // 成交额

    private double volume; // 成交量
    /**
     * Sent with writeInt and readInt between the volume and change doubles, so its slot in both
     * Parcel methods must keep using the int calls.
     */
    private int volumeFlag; // 判断成交量颜色

    private double change; // 涨跌值 ， 现手
    private double changePre;// 涨跌幅 ， 均价

    private double prec;

    private String showTime;

    // 5条均线
    private double maFirst;
    private double maSecond;
    private double maThird;
    private double maFourth;
    private double maFifth;

    // 5条均线的成交量
    private double maVolumeFirst;
    private double maVolumeSecond;
    private double maVolumeThird;
    private double maVolumeFourth;
    private double maVolumeFifth;

    /**
     * Leaves every number at 0 and showTime null until the setters run.
     */
    public LineChartEntry() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. For example, inserting a new
     * double after volume in only one of the two methods would make volumeFlag and every field
     * after it read from the wrong bytes.
     */
    private LineChartEntry(Parcel in) {
        openPrice = in.readDouble();
        closePrice = in.readDouble();
        highPrice = in.readDouble();
        lowPrice = in.readDouble();
        amount = in.readDouble();
        volume = in.readDouble();
        volumeFlag = in.readInt();
        change = in.readDouble();
        changePre = in.readDouble();
        prec = in.readDouble();
        // readString gives null when writeString was passed a null showTime, so a null display
        // time survives the round trip.
        showTime = in.readString();
        maFirst = in.readDouble();
        maSecond = in.readDouble();
        maThird = in.readDouble();
        maFourth = in.readDouble();
        maFifth = in.readDouble();
        maVolumeFirst = in.readDouble();
        maVolumeSecond = in.readDouble();
        maVolumeThird = in.readDouble();
        maVolumeFourth = in.readDouble();
        maVolumeFifth = in.readDouble();
    }

    /**
     * Android looks up this static field named CREATOR to rebuild entries from a Parcel. newArray
     * only allocates an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<LineChartEntry> CREATOR = new Parcelable.Creator<LineChartEntry>() {
        @Override
        public LineChartEntry createFromParcel(Parcel in) {
            return new LineChartEntry(in);
        }

        @Override
        public LineChartEntry[] newArray(int size) {
            return new LineChartEntry[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcelled contents include no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This field order is the wire format and must stay identical to the Parcel constructor.
        // The flags argument is not consulted.
        dest.writeDouble(openPrice);
        dest.writeDouble(closePrice);
        dest.writeDouble(highPrice);
        dest.writeDouble(lowPrice);
        dest.writeDouble(amount);
        dest.writeDouble(volume);
        dest.writeInt(volumeFlag);
        dest.writeDouble(change);
        dest.writeDouble(changePre);
        dest.writeDouble(prec);
        dest.writeString(showTime);
        dest.writeDouble(maFirst);
        dest.writeDouble(maSecond);
        dest.writeDouble(maThird);
        dest.writeDouble(maFourth);
        dest.writeDouble(maFifth);
        dest.writeDouble(maVolumeFirst);
        dest.writeDouble(maVolumeSecond);
        dest.writeDouble(maVolumeThird);
        dest.writeDouble(maVolumeFourth);
        dest.writeDouble(maVolumeFifth);
    }

    public double getOpenPrice() {
        return openPrice;
    }

    public void setOpenPrice(double openPrice) {
        this.openPrice = openPrice;
    }

    public double getClosePrice() {
        return closePrice;
    }

    public void setClosePrice(double closePrice) {
        this.closePrice = closePrice;
    }

    public double getHighPrice() {
        return highPrice;
    }

    public void setHighPrice(double highPrice) {
        this.highPrice = highPrice;
    }

    public double getLowPrice() {
        return lowPrice;
    }

    public void setLowPrice(double lowPrice) {
        this.lowPrice = lowPrice;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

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

    public double getChange() {
        return change;
    }

    public void setChange(double change) {
        this.change = change;
    }

    public double getChangePre() {
        return changePre;
    }

    public void setChangePre(double changePre) {
        this.changePre = changePre;
    }

    public double getPrec() {
        return prec;
    }

    public void setPrec(double prec) {
        this.prec = prec;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    /**
     * BaseDataSet returns this value for STOCK_MA_FIR. The next four getters match STOCK_MA_SEC
     * through STOCK_MA_FIF in order.
     */
    public double getMaFirst() {
        return maFirst;
    }

    public void setMaFirst(double maFirst) {
        this.maFirst = maFirst;
    }

    public double getMaSecond() {
        return maSecond;
    }

    public void setMaSecond(double maSecond) {
        this.maSecond = maSecond;
    }

    public double getMaThird() {
        return maThird;
    }

    public void setMaThird(double maThird) {
        this.maThird = maThird;
    }

    public double getMaFourth() {
        return maFourth;
    }

    public void setMaFourth(double maFourth) {
        this.maFourth = maFourth;
    }

    public double getMaFifth() {
        return maFifth;
    }

    public void setMaFifth(double maFifth) {
        this.maFifth = maFifth;
    }

    /**
     * BaseDataSet returns this value for STOCK_MA_FIR_VOLUME. The next four getters match the
     * second through fifth volume styles in order.
     */
    public double getMaVolumeFirst() {
        return maVolumeFirst;
    }

    public void setMaVolumeFirst(double maVolumeFirst) {
        this.maVolumeFirst = maVolumeFirst;
    }

    public double getMaVolumeSecond() {
        return maVolumeSecond;
    }

    public void setMaVolumeSecond(double maVolumeSecond) {
        this.maVolumeSecond = maVolumeSecond;
    }

    public double getMaVolumeThird() {
        return maVolumeThird;
    }

    public void setMaVolumeThird(double maVolumeThird) {
        this.maVolumeThird = maVolumeThird;
    }

    public double getMaVolumeFourth() {
        return maVolumeFourth;
    }

    public void setMaVolumeFourth(double maVolumeFourth) {
        this.maVolumeFourth = maVolumeFourth;
    }

    public double getMaVolumeFifth() {
        return maVolumeFifth;
    }

    public void setMaVolumeFifth(double maVolumeFifth) {
        this.maVolumeFifth = maVolumeFifth;
    }
}
