/*
 * Maps a reply carrying a numeric error_no, an error_info text, a list of code and msg results,
 * and a dsName list of Strings. getVipStatus in LoginApi is typed to return it.
 */
package com.jalvirex.android.loginlib.data.bean;

import java.util.List;

public class BaseBean {

    /**
     * error_no is an int, so it reads as 0 if it is never set.
     */
    private int error_no;
    private String error_info;
    private List<ResultsBean> results;
    private List<String> dsName;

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

    public List<String> getDsName() {
        return dsName;
    }

    public void setDsName(List<String> dsName) {
        this.dsName = dsName;
    }

    /**
     * Static nested, so it can be created without a BaseBean instance. Each entry holds one code
     * and one msg, both as Strings.
     */
    public static class ResultsBean {

        private String code;
        private String msg;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
