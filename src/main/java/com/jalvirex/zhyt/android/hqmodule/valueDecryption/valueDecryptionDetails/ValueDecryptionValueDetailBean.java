/*
 * Wraps a response envelope (code, msg, tradeDate, dateStamp) around a DataBean that holds an
 * index name and a list of ValueMidBean rows, each row a flat set of per-symbol figures. Data only
 * passes through: callers fill the beans with setters and read them back with getters, and nothing
 * is sorted, filtered or derived here. The list is kept and handed out by reference, so a caller
 * that changes the list it passed in or got back also changes the bean. Unset fields keep Java
 * defaults, and valueMid stays null until set, so a missing list and an empty one behave
 * differently when iterated.
 */
package com.jalvirex.zhyt.android.hqmodule.valueDecryption.valueDecryptionDetails;

import java.io.Serializable;
import java.util.List;

/**
 * For a whole instance to serialize, the List held in valueMid must itself be serializable; an
 * ArrayList is, while an unserializable list fails with NotSerializableException. With no
 * serialVersionUID declared, any field change also breaks reading back older bytes.
 */
public class ValueDecryptionValueDetailBean implements Serializable{

    private int code;
    private String msg;
    private String tradeDate;
    private String dateStamp;
    /**
     * Null until setData is called, so check it before calling getIndexName or getValueMid.
     */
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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it is created on its own and carries no hidden reference to an outer
     * instance.
     */
    public static class DataBean implements Serializable {

        private String indexName;
        /**
         * May be null, empty or hold null elements, and keeps whatever order the setter was given.
         */
        private List<ValueMidBean> valueMid;

        public String getIndexName() {
            return indexName;
        }

        public void setIndexName(String indexName) {
            this.indexName = indexName;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing elements through the
         * result changes this bean.
         */
        public List<ValueMidBean> getValueMid() {
            return valueMid;
        }

        /**
         * Keeps the caller's list reference, so later changes the caller makes to that list show
         * up here.
         */
        public void setValueMid(List<ValueMidBean> valueMid) {
            this.valueMid = valueMid;
        }

        /**
         * Nested static inside DataBean, so a row is built as new
         * ValueDecryptionValueDetailBean.DataBean.ValueMidBean() with no outer objects.
         */
        public static class ValueMidBean implements Serializable {

            private String symbol;
            private String name;
            private String exchange;
            /**
             * A double, exact for whole numbers only up to 2^53, while the envelope's dateStamp is
             * a String.
             */
            private double dateStamp;
            /**
             * Takes any int; no set of allowed values is checked, and unset it reads 0.
             */
            private int calculated;
            /**
             * endDate and annDate are unparsed Strings. String.compareTo orders them the way dates
             * order only when both use the same fixed-width, most-significant-first layout;
             * otherwise parse them before comparing.
             */
            private String endDate;
            private String annDate;
            private double revenuePs;
            private double bps;
            private double eps;
            private double profitDedt;
            private double ocfps;
            private double cfps;
            private double grossprofitMargin;
            private double netprofitMargin;
            private double orYoy;
            private double dtNetprofitYoy;
            private double arTurn;
            private double assetsTurn;
            private double invTurn;
            private double currentRatio;
            private double debtToEqt;
            private double roe;
            private double roeDt;
            private double ma20;
            /**
             * An int capped at 2,147,483,647, and 0 when never set.
             */
            private int createDate;
            /**
             * An int here but a double in ValueDecryptionPremiumBean.DataBean, so a fractional
             * value cannot be stored in this field.
             */
            private int y;
            /**
             * A String here but a double in the premium DataBean. Reading it as a number needs
             * Double.parseDouble, which throws on null or non-numeric text.
             */
            private String pctChg;

            public String getSymbol() {
                return symbol;
            }

            public void setSymbol(String symbol) {
                this.symbol = symbol;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getExchange() {
                return exchange;
            }

            public void setExchange(String exchange) {
                this.exchange = exchange;
            }

            public double getDateStamp() {
                return dateStamp;
            }

            public void setDateStamp(double dateStamp) {
                this.dateStamp = dateStamp;
            }

            public int getCalculated() {
                return calculated;
            }

            public void setCalculated(int calculated) {
                this.calculated = calculated;
            }

            public String getEndDate() {
                return endDate;
            }

            public void setEndDate(String endDate) {
                this.endDate = endDate;
            }

            public String getAnnDate() {
                return annDate;
            }

            public void setAnnDate(String annDate) {
                this.annDate = annDate;
            }

            public double getRevenuePs() {
                return revenuePs;
            }

            public void setRevenuePs(double revenuePs) {
                this.revenuePs = revenuePs;
            }

            public double getBps() {
                return bps;
            }

            public void setBps(double bps) {
                this.bps = bps;
            }

            public double getEps() {
                return eps;
            }

            public void setEps(double eps) {
                this.eps = eps;
            }

            public double getProfitDedt() {
                return profitDedt;
            }

            public void setProfitDedt(double profitDedt) {
                this.profitDedt = profitDedt;
            }

            public double getOcfps() {
                return ocfps;
            }

            public void setOcfps(double ocfps) {
                this.ocfps = ocfps;
            }

            public double getCfps() {
                return cfps;
            }

            public void setCfps(double cfps) {
                this.cfps = cfps;
            }

            public double getGrossprofitMargin() {
                return grossprofitMargin;
            }

            public void setGrossprofitMargin(double grossprofitMargin) {
                this.grossprofitMargin = grossprofitMargin;
            }

            public double getNetprofitMargin() {
                return netprofitMargin;
            }

            public void setNetprofitMargin(double netprofitMargin) {
                this.netprofitMargin = netprofitMargin;
            }

            public double getOrYoy() {
                return orYoy;
            }

            public void setOrYoy(double orYoy) {
                this.orYoy = orYoy;
            }

            public double getDtNetprofitYoy() {
                return dtNetprofitYoy;
            }

            public void setDtNetprofitYoy(double dtNetprofitYoy) {
                this.dtNetprofitYoy = dtNetprofitYoy;
            }

            public double getArTurn() {
                return arTurn;
            }

            public void setArTurn(double arTurn) {
                this.arTurn = arTurn;
            }

            public double getAssetsTurn() {
                return assetsTurn;
            }

            public void setAssetsTurn(double assetsTurn) {
                this.assetsTurn = assetsTurn;
            }

            public double getInvTurn() {
                return invTurn;
            }

            public void setInvTurn(double invTurn) {
                this.invTurn = invTurn;
            }

            public double getCurrentRatio() {
                return currentRatio;
            }

            public void setCurrentRatio(double currentRatio) {
                this.currentRatio = currentRatio;
            }

            public double getDebtToEqt() {
                return debtToEqt;
            }

            public void setDebtToEqt(double debtToEqt) {
                this.debtToEqt = debtToEqt;
            }

            public double getRoe() {
                return roe;
            }

            public void setRoe(double roe) {
                this.roe = roe;
            }

            public double getRoeDt() {
                return roeDt;
            }

            public void setRoeDt(double roeDt) {
                this.roeDt = roeDt;
            }

            public double getMa20() {
                return ma20;
            }

            public void setMa20(double ma20) {
                this.ma20 = ma20;
            }

            public int getCreateDate() {
                return createDate;
            }

            public void setCreateDate(int createDate) {
                this.createDate = createDate;
            }

            public int getY() {
                return y;
            }

            public void setY(int y) {
                this.y = y;
            }

            public String getPctChg() {
                return pctChg;
            }

            public void setPctChg(String pctChg) {
                this.pctChg = pctChg;
            }
        }
    }
}
