/*
 * Data holder for a pricing reply in the error_no, error_info and results envelope. Each
 * ResultsBean is one price plan with an int id, a title, a month, a list price, a current price
 * and a discount.
 */
package com.jalvirex.zhyt.android.beans;

import java.util.List;

/**
 * The pricing reply (1108040): error_no and the price plans of a product.
 */
public class ProductPrice {
    private int error_no;
    private String error_info;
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
        /**
         * id is the only numeric field in a plan; OrderBean's pricingId is also an int.
         */
        private int id;
        private String title;
        /**
         * month, pricing, nowPricing and discount are all strings, so a price such as 98.00 keeps
         * its trailing zeros but must be parsed before any sum or comparison.
         */
        private String month;
        private String pricing;
        /**
         * pricing and nowPricing are held side by side; nothing here computes discount from them
         * or checks that it matches.
         */
        private String nowPricing;
        private String discount;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public String getPricing() {
            return pricing;
        }

        public void setPricing(String pricing) {
            this.pricing = pricing;
        }

        public String getNowPricing() {
            return nowPricing;
        }

        public void setNowPricing(String nowPricing) {
            this.nowPricing = nowPricing;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }
    }
}
