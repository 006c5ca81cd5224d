/*
 * Data holder for one symbol's record: identifying strings, three int fields and two lists, one of
 * strings and one of YaxisBean values. Every field is set and read through plain accessors with no
 * checks. The ints default to 0, and the strings and lists stay null until set. Nothing here
 * computes anything, and each list is stored and returned as the same reference passed in.
 */
package com.velbedex.harden_decode.mvp.model.entity;

import java.util.List;

public class ResUpStopGene {

    private String symbol;
    private String name;
    private String exchange;
    private String tradeDate;
    private int dateStamp;
    private int type;
    private int gene;
    private List<String> xaxis;
    /**
     * yaxis holds nested YaxisBean objects, and the class does not tie its size to that of xaxis.
     */
    private List<YaxisBean> yaxis;

    public int getDateStamp() {
        return dateStamp;
    }

    public String getExchange() {
        return exchange;
    }

    public int getGene() {
        return gene;
    }

    public String getName() {
        return name;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public int getType() {
        return type;
    }

    public List<String> getXaxis() {
        return xaxis;
    }

    public List<YaxisBean> getYaxis() {
        return yaxis;
    }

    public void setDateStamp(int dateStamp) {
        this.dateStamp = dateStamp;
    }

    public void setExchange(String exchange) {
        this.exchange = exchange;
    }

    public void setGene(int gene) {
        this.gene = gene;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setXaxis(List<String> xaxis) {
        this.xaxis = xaxis;
    }

    public void setYaxis(List<YaxisBean> yaxis) {
        this.yaxis = yaxis;
    }

    /**
     * Static nested, so it can be built without an outer ResUpStopGene instance; cnt starts at 0,
     * the doubles at 0.0 and lastDate at null.
     */
    public static class YaxisBean  {
        private int cnt;
        private String lastDate;
        private double pctChg;
        private double pctChgNext;

        public int getCnt() {
            return cnt;
        }

        /**
         * Accessor names use underscores (last_date, pct_chg, pct_chg_next) while the fields are
         * camelCase, so renaming either side needs both kept in view.
         */
        public String getLast_date() {
            return lastDate;
        }

        public double getPct_chg() {
            return pctChg;
        }

        public double getPct_chg_next() {
            return pctChgNext;
        }

        public void setCnt(int cnt) {
            this.cnt = cnt;
        }

        public void setLast_date(String last_date) {
            this.lastDate = last_date;
        }

        public void setPct_chg(double pct_chg) {
            this.pctChg = pct_chg;
        }

        public void setPct_chg_next(double pct_chg_next) {
            this.pctChgNext = pct_chg_next;
        }

    }
}
