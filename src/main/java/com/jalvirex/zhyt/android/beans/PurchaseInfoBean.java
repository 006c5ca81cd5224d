/*
 * Data holder for a purchases reply in the error_no, error_info and results envelope, where each
 * result wraps a single string.
 */
package com.jalvirex.zhyt.android.beans;

import java.util.List;

/**
 * The recent purchases reply: error_no and results, whose first entry holds the purchase marquee text in s.
 */
public class PurchaseInfoBean {
    private int error_no;
    private String error_info;
    /**
     * Null until setResults runs, and reading the first entry of an empty list throws
     * IndexOutOfBoundsException.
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
        /**
         * getS and setS pass the string through unchanged.
         */
        private String s;

        public String getS() {
            return s;
        }

        public void setS(String s) {
            this.s = s;
        }
    }
}
