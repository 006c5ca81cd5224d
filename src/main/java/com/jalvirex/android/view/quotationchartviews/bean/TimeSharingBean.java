/*
 * Holds the series for an intraday trend chart: prices, averages, lxValues, rise percentages,
 * amounts and per-point flags in parallel arrays. Alongside these are day and date labels, two
 * lists of histogram bars, three relative-price series with three matching previous-close values,
 * and settlement and position arrays. It reads and writes its own parcel layout instead of the
 * parent's, mixing inherited fields such as name, code and the price bounds with its own in one
 * fixed order. clone gives the copy new lists but the same arrays.
 */
package com.jalvirex.android.view.quotationchartviews.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalvirex.android.view.chart.viewbeans.Histogram;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Title: 走势图实体类</p>
 */

public class TimeSharingBean extends StockDetailChartBean implements Cloneable {
    /**
     * days and dates start as empty lists; the Parcel constructor fills these same list objects
     * with readStringList rather than allocating new ones.
     */
    private ArrayList<String> days = new ArrayList<>();
    private ArrayList<String> dates = new ArrayList<>();    // X轴坐标
    private float[] prices;    // 价格
    private float[] averages;  //均价
    private float[] lxValues;  // 数据均为数值
    private float[] riseTend; //涨跌幅
    private float[] amount;
    private int[] flag; // 标示flag为-1时不绘制该线型
    private List<Histogram.HistogramBean> rise = new ArrayList<>();
    /**
     * MinLen and cha50_ExchangeTime start as empty strings, while isKCB has no initializer and is
     * null until set or unparcelled.
     */
    private String MinLen = "";
    private String cha50_ExchangeTime = "";
    /**
     * Unlike prices and the other series, these three arrays and the settlement and position
     * arrays get no empty default and stay null until set.
     */
    private float[] mSZRelativePrice;  //深圳成指相对涨幅
    private float[] mSHRelativePrice;  //上证综指相对涨幅
    private float[] mCYRelativePrice;  //创业板相对涨幅
    /**
     * The three previous-close values default to 0.
     */
    private double mContrast1YesPrice = 0; //对比项1昨收
    private double mContrast2YesPrice = 0; //对比项2昨收
    private double mContrast3YesPrice = 0; //对比项3昨收
    private double preSettPriList[];      //商品期货昨结算价
    private double positionList[];             //持仓量
    private String isKCB;
    private boolean isDrawIndexLxx;
    public TimeSharingBean() {
        super();
        // Zero-length rather than null, so code reading a freshly built bean sees length 0 for
        // these six series.
        prices = new float[0];
        averages = new float[0];
        lxValues = new float[0];
        riseTend = new float[0];
        amount = new float[0];
        flag = new int[0];
    }

    /**
     * Does not call super(in): the parent's no-arg constructor and field initializers run, then
     * this body reads the layout from writeToParcel field by field in the same order. openPrice,
     * upDown, maxRise, isSame, drawPointSize and bottomScaleIndex are not in this layout, so they
     * keep the values from the parent's initializers.
     */
    public TimeSharingBean(Parcel in) {
        // name, code, market and type are inherited fields assigned directly, and they lead the
        // layout.
        name = in.readString();
        code = in.readString();
        market = in.readString();
        type = in.readInt();
        nowPrice = in.readDouble();
        averagePrice = in.readFloat();
        date = in.readString();
        volume = in.readFloat();
        yesterday = in.readDouble();
        YMaxPrice = in.readFloat();
        YMinPrice = in.readFloat();
        YMaxTurnover = in.readFloat();
        YMinTurnover = in.readFloat();
        // Fills the list made by the field initializer, which already exists because initializers
        // run before this constructor body.
        in.readStringList(days);
        in.readStringList(dates);
        // Unlike in the no-arg constructor, these arrays get no empty default: a null array
        // written by writeToParcel comes back as null.
        prices = in.createFloatArray();
        averages = in.createFloatArray();
        lxValues = in.createFloatArray();
        riseTend = in.createFloatArray();
        amount = in.createFloatArray();
        flag = in.createIntArray();
        // The class loader of HistogramBean is passed so the elements of turnovers and rise can be
        // rebuilt as that type.
        in.readList(turnovers, Histogram.HistogramBean.class.getClassLoader());
        in.readList(rise, Histogram.HistogramBean.class.getClassLoader());
        in.readStringList(leftScale);
        in.readStringList(rightScale);
        in.readStringList(bottomScale);
        MinLen = in.readString();
        cha50_ExchangeTime = in.readString();
        mContrast1YesPrice = in.readDouble();
        mContrast2YesPrice = in.readDouble();
        mContrast3YesPrice = in.readDouble();
        // SH is read before SZ here, unlike the declaration order; what matters is that it matches
        // the write order below, not the declarations.
        mSHRelativePrice = in.createFloatArray();
        mSZRelativePrice = in.createFloatArray();
        mCYRelativePrice = in.createFloatArray();
        preSettPriList = in.createDoubleArray();
        positionList = in.createDoubleArray();
        isKCB = in.readString();
        // Any non-zero byte means true, matching the 1/0 byte written last.
        isDrawIndexLxx = in.readByte() != 0;
    }

    /**
     * Everything goes out in the order the Parcel constructor reads it; a new field has to be
     * added at the same position on both sides, or every later value shifts.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(code);
        dest.writeString(market);
        dest.writeInt(type);
        dest.writeDouble(nowPrice);
        dest.writeFloat(averagePrice);
        dest.writeString(date);
        dest.writeFloat(volume);
        dest.writeDouble(yesterday);
        dest.writeFloat(YMaxPrice);
        dest.writeFloat(YMinPrice);
        dest.writeFloat(YMaxTurnover);
        dest.writeFloat(YMinTurnover);
        dest.writeStringList(days);
        dest.writeStringList(dates);
        dest.writeFloatArray(prices);
        dest.writeFloatArray(averages);
        dest.writeFloatArray(lxValues);
        dest.writeFloatArray(riseTend);
        dest.writeFloatArray(amount);
        dest.writeIntArray(flag);
        // writeList writes each element with Parcel.writeValue, so turnovers and rise must hold
        // elements of a type that call accepts.
        dest.writeList(turnovers);
        dest.writeList(rise);
        dest.writeStringList(leftScale);
        dest.writeStringList(rightScale);
        dest.writeStringList(bottomScale);
        dest.writeString(MinLen);
        dest.writeString(cha50_ExchangeTime);
        dest.writeDouble(mContrast1YesPrice);
        dest.writeDouble(mContrast2YesPrice);
        dest.writeDouble(mContrast3YesPrice);
        dest.writeFloatArray(mSHRelativePrice);
        dest.writeFloatArray(mSZRelativePrice);
        dest.writeFloatArray(mCYRelativePrice);
        dest.writeDoubleArray(preSettPriList);
        dest.writeDoubleArray(positionList);
        dest.writeString(isKCB);
        dest.writeByte((byte) (isDrawIndexLxx ? 1 : 0));
    }

    /**
     * Returns the stored list itself, typed as List, so callers can change this bean's dates
     * through it.
     */
    public List<String> getDates() {
        return dates;
    }

    public void setDates(ArrayList<String> dates) {
        this.dates = dates;
    }

    /**
     * Appends to the current list; if setDates stored null, the date is dropped without error.
     */
    public void addDate(String date) {
        if (this.dates != null) {
            this.dates.add(date);
        }
    }

    public float[] getPrices() {
        return prices;
    }

    /**
     * Stores the given array itself, so the caller and this bean share its elements.
     */
    public void setPrices(float[] prices) {
        this.prices = prices;
    }

    public float[] getAverages() {
        return averages;
    }

    public void setAverages(float[] averages) {
        this.averages = averages;
    }

    public String getMinLen() {
        return MinLen;
    }

    public void setMinLen(String minLen) {
        MinLen = minLen;
    }

    public String getCha50_ExchangeTime() {
        return cha50_ExchangeTime;
    }

    public void setCha50_ExchangeTime(String cha50_ExchangeTime) {
        this.cha50_ExchangeTime = cha50_ExchangeTime;
    }

    public ArrayList<String> getDays() {
        return days;
    }

    public void setDays(ArrayList<String> days) {
        this.days = days;
    }

    public float[] getLxValues() {
        return lxValues;
    }

    public void setLxValues(float[] lxValues) {
        this.lxValues = lxValues;
    }

    public float[] getRiseTend() {
        return riseTend;
    }

    public void setRiseTend(float[] riseTend) {
        this.riseTend = riseTend;
    }

    public int[] getFlag() {
        return flag;
    }

    public void setFlag(int[] flag) {
        this.flag = flag;
    }

    public List<Histogram.HistogramBean> getRise() {
        return rise;
    }

    public void setRise(List<Histogram.HistogramBean> rise) {
        this.rise = rise;
    }

    public float[] getSHRelativePrice() {
        return mSHRelativePrice;
    }

    public void setSHRelativePrice(float[] SHRelativePrice) {
        this.mSHRelativePrice = SHRelativePrice;
    }

    public double getContrast1YesPrice() {
        return mContrast1YesPrice;
    }

    public void setContrast1YesPrice(double contrast1YesPrice) {
        mContrast1YesPrice = contrast1YesPrice;
    }

    public float[] getSZRelativePrice() {
        return mSZRelativePrice;
    }

    public void setSZRelativePrice(float[] SZRelativePrice) {
        this.mSZRelativePrice = SZRelativePrice;
    }

    public double getContrast2YesPrice() {
        return mContrast2YesPrice;
    }

    public void setContrast2YesPrice(double contrast2YesPrice) {
        mContrast2YesPrice = contrast2YesPrice;
    }

    public float[] getCYRelativePrice() {
        return mCYRelativePrice;
    }

    public void setCYRelativePrice(float[] CYRelativePrice) {
        this.mCYRelativePrice = CYRelativePrice;
    }

    public double getContrast3YesPrice() {
        return mContrast3YesPrice;
    }

    public void setContrast3YesPrice(double contrast3YesPrice) {
        mContrast3YesPrice = contrast3YesPrice;
    }

    public double[] getPreSettPriList() {
        return preSettPriList;
    }

    public void setPreSettPriList(double[] preSettPriList) {
        this.preSettPriList = preSettPriList;
    }

    public double[] getPositionList() {
        return positionList;
    }

    public void setPositionList(double[] positionList) {
        this.positionList = positionList;
    }

    public float[] getAmount() {
        return amount;
    }

    public void setAmount(float[] amount) {
        this.amount = amount;
    }

    public String getIsKCB() {
        return isKCB;
    }

    public void setIsKCB(String isKCB) {
        this.isKCB = isKCB;
    }

    public boolean isDrawIndexLxx() {
        return isDrawIndexLxx;
    }

    public void setDrawIndexLxx(boolean drawIndexLxx) {
        isDrawIndexLxx = drawIndexLxx;
    }

    /**
     * 复写此方法，数据复制
     */
    @Override
    public TimeSharingBean clone() throws CloneNotSupportedException {
        // super.clone provides the copy; fields not reset below keep what that call put in them,
        // such as MinLen, cha50_ExchangeTime, the three previous-close values and the parent's
        // scale lists.
        TimeSharingBean clone = (TimeSharingBean) super.clone();

        // Four lists are rebuilt so that adding or removing entries on one bean does not touch the
        // other; the String and HistogramBean elements themselves are still shared.
        ArrayList<String> days = new ArrayList<>();
        ArrayList<String> dates = new ArrayList<>();
        List<Histogram.HistogramBean> turnovers = new ArrayList<>();
        List<Histogram.HistogramBean> rise = new ArrayList<>();

        // addAll throws NullPointerException if its source is null, so days, dates, turnovers and
        // rise must be non-null when clone is called.
        days.addAll(this.days);
        dates.addAll(this.dates);
        // Arrays are copied by reference only: the clone and this bean see the same prices, flags
        // and other series, so an edit to prices[i] on either shows on both.
        float [] prices = this.prices;
        float [] averages = this.averages;
        float lxValues[] = this.lxValues;
        float riseTend[] = this.riseTend;
        float muamount[] = this.amount;
        int flag[] = this.flag;
        float mSHRelativePrice[] = this.mSHRelativePrice;
        float mSZRelativePrice[] = this.mSZRelativePrice;
        float mCYRelativePrice[] = this.mCYRelativePrice;
        double preSettPriList[] = this.preSettPriList;
        double positionList[] = this.positionList;
        turnovers.addAll(this.turnovers);
        rise.addAll(this.rise);

        clone.setDays(days);
        clone.setDates(dates);
        clone.setPrices(prices);
        clone.setAverages(averages);
        clone.setTurnovers(turnovers);
        clone.setLxValues(lxValues);
        clone.setRiseTend(riseTend);
        clone.setAmount(muamount);
        clone.setFlag(flag);
        clone.setRise(rise);
        clone.setSHRelativePrice(mSHRelativePrice);
        clone.setSZRelativePrice(mSZRelativePrice);
        clone.setCYRelativePrice(mCYRelativePrice);
        clone.setPreSettPriList(preSettPriList);
        clone.setPositionList(positionList);
        clone.setIsKCB(isKCB);
        clone.setDrawIndexLxx(isDrawIndexLxx);

        return clone;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Hides the parent's CREATOR so a parcelled TimeSharingBean is rebuilt through
     * TimeSharingBean(Parcel) as this type.
     */
    public static final Parcelable.Creator<TimeSharingBean> CREATOR = new Parcelable.Creator<TimeSharingBean>() {
        @Override
        public TimeSharingBean createFromParcel(Parcel in) {
            return new TimeSharingBean(in);
        }

        @Override
        public TimeSharingBean[] newArray(int size) {
            return new TimeSharingBean[size];
        }
    };
}
