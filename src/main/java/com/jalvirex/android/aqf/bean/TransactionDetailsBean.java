/*
 * Holds one trade record as plain values that move between components through Java serialization.
 * No setter checks its input: minute, num, flag and upDownFlag accept any int.
 */
package com.jalvirex.android.aqf.bean;

import java.io.Serializable;

/**
 * 一笔成交明细: 时间(自 0 点起的分钟数)、价格、成交量(手)、买卖方向 flag(0 买, 1 卖, -1 未知)、
 * 与上一笔相比的涨跌 upDownFlag(0 涨, 1 跌, -1 平)和昨收价 lastPrice。
 * DealDetailsBean 用 Parcel.writeList 传递它, 所以它可序列化。
 */
public class TransactionDetailsBean implements Serializable {

    /**
     * Counts minutes from midnight, so 9:30 is 570 and 15:00 is 900.
     */
    private int minute;
    private double price;
    /**
     * num is in lots. Turning it into shares needs the lot size, which this class does not hold.
     */
    private int num;
    private int flag;
    private int upDownFlag;
    private double lastPrice;

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getUpDownFlag() {
        return upDownFlag;
    }

    public void setUpDownFlag(int upDownFlag) {
        this.upDownFlag = upDownFlag;
    }

    public double getLastPrice() {
        return lastPrice;
    }

    public void setLastPrice(double lastPrice) {
        this.lastPrice = lastPrice;
    }
}
