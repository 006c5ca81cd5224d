/*
 * Data holder for a strategy evaluation reply: code and msg wrap a list of DataBean rows, each
 * keyed by a type string. Every field is stored and returned as given, with no validation.
 */
package com.jalvirex.zhyt.android.beans;

import java.util.List;

/**
 * The diagnosisShares/stubTactics reply: grade, surpass and evaluation per strategy type.
 */
public class StubTacticsBean {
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

    public static class DataBean {
        /**
         * type is free text, and rows are not deduplicated, so two rows may share the same type.
         */
        private String type;
        /**
         * grade and surpass are strings, so any number in them arrives as text and must be parsed
         * before comparison.
         */
        private String grade;
        private String surpass;
        private String evaluate;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public String getSurpass() {
            return surpass;
        }

        public void setSurpass(String surpass) {
            this.surpass = surpass;
        }

        public String getEvaluate() {
            return evaluate;
        }

        public void setEvaluate(String evaluate) {
            this.evaluate = evaluate;
        }
    }
}
