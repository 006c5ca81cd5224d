/*
 * Carries trade-detail data for one security on top of the inherited name, code, market and type.
 * It holds lists of per-deal values (price, amount, time, hand amount, mark, up/down flag, add
 * position, status) and summary strings and numbers. The bean can be sent as a Parcel, and the
 * private Parcel constructor reads fields in exactly the order writeToParcel writes them. The four
 * buy/sell summary floats are not part of that layout. List getters return the stored lists
 * themselves, and list setters store the passed reference.
 */
package com.jalvirex.android.aqf.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class DealDetailsBean extends BasicStockBean {
    /**
     * Every list field starts empty, so a new bean's getters return a list rather than null. The
     * Parcel constructor's readList calls append into these same instances.
     */
    private List<TransactionDetailsBean> transactionDetailsBeans = new ArrayList<>();
    /**
     * avgBuyPrice, totalBuyVol, avgSellPrice and totalSellVol are not written to the parcel, so on
     * a parceled copy they are 0.
     */
    private float avgBuyPrice;
    private float totalBuyVol;
    private float avgSellPrice;
    private float totalSellVol;
    private String wb;
    private String wc;
    private String inside;
    private String outside;
    private String price;
    private String mark;
    private String handAmount;
    private String minute;
    private int pushType;
    private int refreshType;
    private List<Double> dealPriceList = new ArrayList<>();
    private List<Double> dealAmountList = new ArrayList<>();
    private List<String> dealTimeList = new ArrayList<>();
    private List<Long> dealHandAmountList = new ArrayList<>();
    private List<Integer> dealMarkList = new ArrayList<>();
    private double yesterdayPrice;
    private List<Integer> upDownFlagList = new ArrayList<>();
    /**
     * Travels through the parcel as the string "true" or "false" rather than as an int.
     */
    private boolean isHave = false;
    private List<Integer> addPositionList = new ArrayList<>();
    private List<Integer> shStatusList = new ArrayList<>();

    public DealDetailsBean() {
    }

    /**
     * Private, so parceled copies are rebuilt only through CREATOR. A new field must be added at
     * the same position here and in writeToParcel.
     */
    private DealDetailsBean(Parcel in) {
        pushType = in.readInt();
        refreshType = in.readInt();
        // Each readList appends into the list already created by the field initializer, in write
        // order.
        in.readList(transactionDetailsBeans, List.class.getClassLoader());
        in.readList(dealPriceList, List.class.getClassLoader());
        in.readList(dealAmountList, List.class.getClassLoader());
        in.readList(dealTimeList, List.class.getClassLoader());
        in.readList(dealHandAmountList, List.class.getClassLoader());
        in.readList(dealMarkList, List.class.getClassLoader());
        in.readList(upDownFlagList, List.class.getClassLoader());
        // The inherited BasicStockBean fields come after the seven lists, matching the write side.
        name = in.readString();
        code = in.readString();
        market = in.readString();
        type = in.readInt();
        yesterdayPrice = in.readDouble();
        minute = in.readString();
        handAmount = in.readString();
        mark = in.readString();
        price = in.readString();
        wb = in.readString();
        wc = in.readString();
        inside = in.readString();
        outside = in.readString();
        // Boolean.parseBoolean gives true only for "true", ignoring case. Any other string, and
        // null, gives false.
        isHave = Boolean.parseBoolean(in.readString());
        in.readList(addPositionList, List.class.getClassLoader());
        in.readList(shStatusList, List.class.getClassLoader());
    }

    /**
     * Android finds this static CREATOR to rebuild the bean from a Parcel.
     */
    public static final Parcelable.Creator<DealDetailsBean> CREATOR = new Parcelable.Creator<DealDetailsBean>() {
        @Override
        public DealDetailsBean createFromParcel(Parcel in) {
            return new DealDetailsBean(in);
        }

        @Override
        public DealDetailsBean[] newArray(int size) {
            return new DealDetailsBean[size];
        }
    };

    public float getAvgBuyPrice() {
        return avgBuyPrice;
    }

    public void setAvgBuyPrice(float avgBuyPrice) {
        this.avgBuyPrice = avgBuyPrice;
    }

    public float getTotalBuyVol() {
        return totalBuyVol;
    }

    public void setTotalBuyVol(float totalBuyVol) {
        this.totalBuyVol = totalBuyVol;
    }

    public float getAvgSellPrice() {
        return avgSellPrice;
    }

    public void setAvgSellPrice(float avgSellPrice) {
        this.avgSellPrice = avgSellPrice;
    }

    public float getTotalSellVol() {
        return totalSellVol;
    }

    public void setTotalSellVol(float totalSellVol) {
        this.totalSellVol = totalSellVol;
    }

    public String getWb() {
        return wb;
    }

    public void setWb(String wb) {
        this.wb = wb;
    }

    public String getWc() {
        return wc;
    }

    public void setWc(String wc) {
        this.wc = wc;
    }

    public String getInside() {
        return inside;
    }

    public void setInside(String inside) {
        this.inside = inside;
    }

    public String getOutside() {
        return outside;
    }

    public void setOutside(String outside) {
        this.outside = outside;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getHandAmount() {
        return handAmount;
    }

    public void setHandAmount(String handAmount) {
        this.handAmount = handAmount;
    }

    public String getMinute() {
        return minute;
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }

    public void setYesterdayPrice(double yesterdayPrice) {
        this.yesterdayPrice = yesterdayPrice;
    }

    public double getYesterdayPrice() {
        return yesterdayPrice;
    }

    /**
     * Returns the stored list, not a copy, so adding to it changes this bean. The other list
     * getters behave the same way.
     */
    public List<Double> getDealPriceList() {
        return dealPriceList;
    }

    public List<Double> getDealAmountList() {
        return dealAmountList;
    }

    public List<String> getDealTimeList() {
        return dealTimeList;
    }

    public List<Long> getDealHandAmountList() {
        return dealHandAmountList;
    }

    public List<Integer> getDealMarkList() {
        return dealMarkList;
    }

    public List<Integer> getUpDownFlagList() {
        return upDownFlagList;
    }

    /**
     * Stores the passed list itself. A null argument makes the getter return null, and writeList
     * then writes a null list.
     */
    public void setUpDownFlagList(List<Integer> upDownFlagList) {
        this.upDownFlagList = upDownFlagList;
    }

    public boolean isHave() {
        return isHave;
    }

    public void setIsHave(boolean have) {
        isHave = have;
    }

    public List<Integer> getAddPositionList() {
        return addPositionList;
    }

    public void setAddPositionList(List<Integer> addPositionList) {
        this.addPositionList = addPositionList;
    }

    public List<Integer> getShStatusList() {
        return shStatusList;
    }

    public void setShStatusList(List<Integer> shStatusList) {
        this.shStatusList = shStatusList;
    }

    public int getPushType() {
        return pushType;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    public int getRefreshType() {
        return refreshType;
    }

    public void setRefreshType(int refreshType) {
        this.refreshType = refreshType;
    }

    public List<TransactionDetailsBean> getTransactionDetailsBeans() {
        return transactionDetailsBeans;
    }

    public void setTransactionDetailsBeans(List<TransactionDetailsBean> transactionDetailsBeans) {
        this.transactionDetailsBeans = transactionDetailsBeans;
    }

    /**
     * 0 means the flattened contents hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order defines the parcel layout: the two ints, the seven lists, the base stock
        // fields, yesterdayPrice, eight strings, isHave, then the two trailing lists.
        dest.writeInt(pushType);
        dest.writeInt(refreshType);
        dest.writeList(transactionDetailsBeans);
        dest.writeList(dealPriceList);
        dest.writeList(dealAmountList);
        dest.writeList(dealTimeList);
        dest.writeList(dealHandAmountList);
        dest.writeList(dealMarkList);
        dest.writeList(upDownFlagList);
        dest.writeString(name);
        dest.writeString(code);
        dest.writeString(market);
        dest.writeInt(type);
        dest.writeDouble(yesterdayPrice);
        dest.writeString(minute);
        dest.writeString(handAmount);
        dest.writeString(mark);
        dest.writeString(price);
        dest.writeString(wb);
        dest.writeString(wc);
        dest.writeString(inside);
        dest.writeString(outside);
        // Concatenation gives "true" or "false", which the Parcel constructor turns back into a
        // boolean.
        dest.writeString("" + isHave);
        dest.writeList(addPositionList);
        dest.writeList(shStatusList);
    }

}
