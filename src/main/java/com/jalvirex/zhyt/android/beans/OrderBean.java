/*
 * Data holder for an order reply that uses the error_no, error_info and results envelope rather
 * than code and msg. results is a list of ResultsBean entries, each an order with its number,
 * user, pricing id, amount and state.
 */
package com.jalvirex.zhyt.android.beans;

import java.util.List;

/**
 * The create-order reply (1108041): error_no and the order made.
 */
public class OrderBean {
    private int error_no;
    private String error_info;
    /**
     * A list even when one order is made, so reading the order means indexing into it, and get(0)
     * on an empty list throws IndexOutOfBoundsException.
     */
    private List<ResultsBean> results;

    public int getError_no() {
        return error_no;
    }

    public void setError_no(int error_no) {
        this.error_no = error_no;
    }

    public String getError_info() {
        return error_info;
    }

    public void setError_info(String error_info) {
        this.error_info = error_info;
    }

    public List<ResultsBean> getResults() {
        return results;
    }

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    public static class ResultsBean {
        private String orderNo;
        private String userId;
        /**
         * pricingId is an int like ProductPrice.ResultsBean.id, while amount stays text and must
         * be parsed before any arithmetic.
         */
        private int pricingId;
        private String amount;
        private String state;

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public int getPricingId() {
            return pricingId;
        }

        public void setPricingId(int pricingId) {
            this.pricingId = pricingId;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}
