/*
 * Data holder for a stock diagnosis reply: code and msg wrap a list of DataBean sections, each
 * naming a stock by symbol and exchange and carrying one module's message and a type. Every member
 * is a plain getter or setter with no validation; unset strings read null and code reads 0.
 */
package com.jalvirex.zhyt.android.beans;

import java.util.List;

/**
 * The diagnosisShares/findAll reply: one text section per module of a stock diagnosis.
 */
public class DiagnosisSharesBean {
    private int code;
    private String msg;
    /**
     * Null until setData runs; this class does not tell a missing list apart from an empty one.
     */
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
        private String symbol;
        private String exchange;
        /**
         * module and type are free text; nothing in this class limits their values.
         */
        private String module;
        private String message;
        private String type;

        public String getSymbol() {
            return symbol;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public String getExchange() {
            return exchange;
        }

        public void setExchange(String exchange) {
            this.exchange = exchange;
        }

        public String getModule() {
            return module;
        }

        public void setModule(String module) {
            this.module = module;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
