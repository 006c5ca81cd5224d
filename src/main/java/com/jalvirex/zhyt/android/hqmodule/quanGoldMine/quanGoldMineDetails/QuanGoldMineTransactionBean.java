/*
 * Holder for the trade-detail reply: code and msg give the outcome, and data is a list with one
 * entry per traded price.
 */
package com.jalvirex.zhyt.android.hqmodule.quanGoldMine.quanGoldMineDetails;

import java.util.List;

/**
 * The stock/transactionDetail reply: trades by price; type 0 is a buy, others a sell.
 */
public class QuanGoldMineTransactionBean {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One row of the list: a price, the volume traded at it, and the side as type. The fields are
     * primitives, so a key missing from the row leaves 0, which reads as a buy of volume 0 at
     * price 0.
     */
    public static class DataBean {
        private int type;
        private double price;
        private int volume;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getVolume() {
            return volume;
        }

        public void setVolume(int volume) {
            this.volume = volume;
        }
    }
}
