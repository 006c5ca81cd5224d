/*
 * Carries the fields shared by the stock detail charts: quote values such as open, current and
 * previous close price, axis ranges for the price and volume panels, and the label lists for the
 * left, right and bottom axes. Subclasses add their own series and can reuse the Parcel
 * constructor and writeToParcel, which must keep the same field order. Only part of the state
 * travels through a parcel: turnovers and bottomScaleIndex are never written, and fields inherited
 * from BasicStockBean are not read or written here.
 */
package com.jalvirex.android.view.quotationchartviews.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalvirex.android.aqf.bean.BasicStockBean;
import com.jalvirex.android.view.chart.viewbeans.Histogram;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Title: 股票详情界面实体类</p>
 */

public class StockDetailChartBean extends BasicStockBean {

    /**
     * Defaults to -1 and is the first value in the parcel, ahead of every other field.
     */
    private int drawPointSize = -1;    //线条和坐标点重合的点

    /**
     * Both strings start as empty, not null; a null stored through a setter survives a parcel
     * round trip as null.
     */
    protected String isSame = "";       //今日换日期
    protected String date = "";        //日期
    /**
     * Prices are double while averagePrice, volume and the axis bounds are float; the Parcel calls
     * use the matching readDouble/readFloat, so changing a field's type means changing both its
     * read and its write.
     */
    protected double openPrice;  //开盘价       单位元
    protected double nowPrice;   //收盘价或者当前价      单位元
    protected float averagePrice; //均价       单位元
    protected double upDown;   //涨跌        单位元
    protected float volume;   //成交量           单位手
    protected double yesterday; //前收盘       单位元
    /**
     * The axis bounds are stored exactly as set; nothing here keeps a maximum above its minimum.
     */
    protected float YMaxPrice;  //y轴最大值      单位元
    protected float YMinPrice;  //y轴最小值   单位元
    protected float YMaxTurnover;   //成交量y轴的最大值         单位
    protected float YMinTurnover;  //成交量y轴最小值         单位
    protected float maxRise;   //最大的涨跌幅
    /**
     * turnovers and bottomScaleIndex are left out of the parcel layout, so an unparcelled bean has
     * them as the empty lists created here.
     */
    protected List<Histogram.HistogramBean> turnovers = new ArrayList<>();   //成交量实体类
    protected List<String> leftScale = new ArrayList<>();  //左y轴坐标内容
    protected List<String> rightScale = new ArrayList<>();    //右y轴坐标内容
    protected List<String> bottomScale = new ArrayList<>();   // X轴坐标内容
    protected ArrayList<Float> bottomScaleIndex = new ArrayList<>();   // X轴坐标位置
    public StockDetailChartBean() {

    }

    /**
     * No super(in) call: the BasicStockBean constructor runs implicitly and field initializers
     * run, then this body reads only the fields below, in exactly the order writeToParcel writes
     * them.
     */
    protected StockDetailChartBean(Parcel in) {
        drawPointSize = in.readInt();
        isSame = in.readString();
        date = in.readString();
        openPrice = in.readDouble();
        nowPrice = in.readDouble();
        averagePrice = in.readFloat();
        upDown = in.readDouble();
        volume = in.readFloat();
        yesterday = in.readDouble();
        YMaxPrice = in.readFloat();
        YMinPrice = in.readFloat();
        YMaxTurnover = in.readFloat();
        YMinTurnover = in.readFloat();
        maxRise = in.readFloat();
        // These replace the initialized empty lists; a list written as null reads back as null.
        leftScale = in.createStringArrayList();
        rightScale = in.createStringArrayList();
        bottomScale = in.createStringArrayList();
    }

    /**
     * Writes seventeen values; a subclass that calls this must read them back through
     * StockDetailChartBean(Parcel) before reading its own.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(drawPointSize);
        dest.writeString(isSame);
        dest.writeString(date);
        dest.writeDouble(openPrice);
        dest.writeDouble(nowPrice);
        dest.writeFloat(averagePrice);
        dest.writeDouble(upDown);
        dest.writeFloat(volume);
        dest.writeDouble(yesterday);
        dest.writeFloat(YMaxPrice);
        dest.writeFloat(YMinPrice);
        dest.writeFloat(YMaxTurnover);
        dest.writeFloat(YMinTurnover);
        dest.writeFloat(maxRise);
        dest.writeStringList(leftScale);
        dest.writeStringList(rightScale);
        dest.writeStringList(bottomScale);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Rebuilds instances from a parcel made by writeToParcel; subclasses declare their own CREATOR
     * so they come back as their own type.
     */
    public static final Parcelable.Creator<StockDetailChartBean> CREATOR = new Parcelable.Creator<StockDetailChartBean>() {
        @Override
        public StockDetailChartBean createFromParcel(Parcel in) {
            return new StockDetailChartBean(in);
        }

        @Override
        public StockDetailChartBean[] newArray(int size) {
            return new StockDetailChartBean[size];
        }
    };

    public String getIsSame() {
        return isSame;
    }

    public void setIsSame(String isSame) {
        this.isSame = isSame;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public double getOpenPrice() {
        return openPrice;
    }

    public void setOpenPrice(double openPrice) {
        this.openPrice = openPrice;
    }

    public double getNowPrice() {
        return nowPrice;
    }

    public void setNowPrice(double nowPrice) {
        this.nowPrice = nowPrice;
    }

    public float getAveragePrice() {
        return averagePrice;
    }

    public void setAveragePrice(float averagePrice) {
        this.averagePrice = averagePrice;
    }

    public double getUpDown() {
        return upDown;
    }

    public void setUpDown(double upDown) {
        this.upDown = upDown;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public double getYesterday() {
        return yesterday;
    }

    public void setYesterday(double yesterday) {
        this.yesterday = yesterday;
    }

    public float getYMaxPrice() {
        return YMaxPrice;
    }

    public void setYMaxPrice(float YMaxPrice) {
        this.YMaxPrice = YMaxPrice;
    }

    public float getYMinPrice() {
        return YMinPrice;
    }

    public void setYMinPrice(float YMinPrice) {
        this.YMinPrice = YMinPrice;
    }

    public float getYMaxTurnover() {
        return YMaxTurnover;
    }

    public void setYMaxTurnover(float YMaxTurnover) {
        this.YMaxTurnover = YMaxTurnover;
    }

    public float getYMinTurnover() {
        return YMinTurnover;
    }

    public void setYMinTurnover(float YMinTurnover) {
        this.YMinTurnover = YMinTurnover;
    }

    public float getMaxRise() {
        return maxRise;
    }

    public void setMaxRise(float maxRise) {
        this.maxRise = maxRise;
    }

    public List<Histogram.HistogramBean> getTurnovers() {
        return turnovers;
    }

    /**
     * Setters store the given list or value itself, not a copy, so the caller and this bean share
     * the same list.
     */
    public void setTurnovers(List<Histogram.HistogramBean> turnovers) {
        this.turnovers = turnovers;
    }

    public List<String> getLeftScale() {
        return leftScale;
    }

    public void setLeftScale(List<String> leftScale) {
        this.leftScale = leftScale;
    }

    public List<String> getRightScale() {
        return rightScale;
    }

    public void setRightScale(List<String> rightScale) {
        this.rightScale = rightScale;
    }

    public List<String> getBottomScale() {
        return bottomScale;
    }

    public void setBottomScale(List<String> bottomScale) {
        this.bottomScale = bottomScale;
    }

    public ArrayList<Float> getBottomScaleIndex() {
        return bottomScaleIndex;
    }

    public void setBottomScaleIndex(ArrayList<Float> bottomScaleIndex) {
        this.bottomScaleIndex = bottomScaleIndex;
    }

    public int getDrawPointSize() {
        return drawPointSize;
    }

    public void setDrawPointSize(int drawPointSize) {
        this.drawPointSize = drawPointSize;
    }
}
