/*
 * Data holder for a payment state reply: code and msg wrap one DataBean that pairs an order number
 * with its pay state.
 */
package com.jalvirex.zhyt.android.beans;

/**
 * The pay/payState reply: code, msg and whether the order is paid.
 */
public class OrderStatus {
    private int code;
    private String msg;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String orderNo;
        /**
         * payState is text, not a boolean; telling paid from unpaid means comparing strings, and
         * this class defines none of the values.
         */
        private String payState;

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getPayState() {
            return payState;
        }

        public void setPayState(String payState) {
            this.payState = payState;
        }
    }
}
