/*
 * Holds a financial-trend response: the same envelope fields as the key-indicator bean, but with a
 * list of DataBean entries. Each entry carries two int keys, one double and otherwise text values,
 * and several text values are paired with a matching field ending in Test.
 */
package com.jalvirex.android.quotation.beans;

import java.util.List;

/**
 * @Description: 公司简介-财务趋势 bean
 */
public class BriefIntroTrend {

    private int code;
    private String msg;
    private String tradeDate;
    private String dateStamp;
    /**
     * A list, so one response holds many entries; null until set, and the entries keep whatever
     * order they were stored in.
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

    public String getTradeDate() {
        return tradeDate;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public String getDateStamp() {
        return dateStamp;
    }

    public void setDateStamp(String dateStamp) {
        this.dateStamp = dateStamp;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One entry's values; nothing here sorts entries or checks for duplicate reportDateIndex
     * values.
     */
    public static class DataBean {

        private int dateStamp;
        /**
         * Camel-cased here, unlike reportdateIndex in BriefIntroIndicator.DataBean.
         */
        private int reportDateIndex;
        private String yyzsr;
        private String gsjlr;
        private String kfjlr;
        private String kfjlrtbzz;
        /**
         * The only double in the bean; an unset value reads as 0.0, the same as a real zero, while
         * its neighbours are text and read as null.
         */
        private double jyxjlyysr;
        private String cashFlow;
        /**
         * cashFlow, yyzsr, gsjlr and kfjlr each have a companion field ending in Test, while
         * kfjlrtbzz and jyxjlyysr have none; each pair is stored independently, with no link kept
         * between its two values.
         */
        private String cashFlowTest;
        private String yyzsrTest;
        private String gsjlrTest;
        private String kfjlrTest;

        public int getDateStamp() {
            return dateStamp;
        }

        public void setDateStamp(int dateStamp) {
            this.dateStamp = dateStamp;
        }

        public int getReportDateIndex() {
            return reportDateIndex;
        }

        public void setReportDateIndex(int reportDateIndex) {
            this.reportDateIndex = reportDateIndex;
        }

        public String getYyzsr() {
            return yyzsr;
        }

        public void setYyzsr(String yyzsr) {
            this.yyzsr = yyzsr;
        }

        public String getGsjlr() {
            return gsjlr;
        }

        public void setGsjlr(String gsjlr) {
            this.gsjlr = gsjlr;
        }

        public String getKfjlr() {
            return kfjlr;
        }

        public void setKfjlr(String kfjlr) {
            this.kfjlr = kfjlr;
        }

        public String getKfjlrtbzz() {
            return kfjlrtbzz;
        }

        public void setKfjlrtbzz(String kfjlrtbzz) {
            this.kfjlrtbzz = kfjlrtbzz;
        }

        /**
         * Returns a primitive, so callers never get null here and need no parsing, unlike the
         * String getters.
         */
        public double getJyxjlyysr() {
            return jyxjlyysr;
        }

        public void setJyxjlyysr(double jyxjlyysr) {
            this.jyxjlyysr = jyxjlyysr;
        }

        public String getCashFlow() {
            return cashFlow;
        }

        public void setCashFlow(String cashFlow) {
            this.cashFlow = cashFlow;
        }

        public String getCashFlowTest() {
            return cashFlowTest;
        }

        public void setCashFlowTest(String cashFlowTest) {
            this.cashFlowTest = cashFlowTest;
        }

        public String getYyzsrTest() {
            return yyzsrTest;
        }

        public void setYyzsrTest(String yyzsrTest) {
            this.yyzsrTest = yyzsrTest;
        }

        public String getGsjlrTest() {
            return gsjlrTest;
        }

        public void setGsjlrTest(String gsjlrTest) {
            this.gsjlrTest = gsjlrTest;
        }

        public String getKfjlrTest() {
            return kfjlrTest;
        }

        public void setKfjlrTest(String kfjlrTest) {
            this.kfjlrTest = kfjlrTest;
        }
    }
}
