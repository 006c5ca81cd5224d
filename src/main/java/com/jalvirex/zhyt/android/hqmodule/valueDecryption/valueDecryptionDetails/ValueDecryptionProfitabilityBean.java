/*
 * Carries a response envelope (code, msg, tradeDate, dateStamp) around one DataBean that pairs a
 * few per-symbol values with int ranks, int scores and double index-wide averages. Nothing is
 * computed in the class: ranks, scores and averages are stored exactly as supplied, with no check
 * that a rank lies between 1 and indexTotal or that a score fits any range. Unset fields keep Java
 * defaults, 0 for int and double and null for String and data, so a rank of 0 cannot be told apart
 * from a rank that was never set.
 */
package com.jalvirex.zhyt.android.hqmodule.valueDecryption.valueDecryptionDetails;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, the id is computed from the class shape, and any field change
 * breaks reading back bytes written before it.
 */
public class ValueDecryptionProfitabilityBean implements Serializable {

    private int code;
    private String msg;
    private String tradeDate;
    /**
     * Held as a String at this level but as a double inside DataBean; the two are set separately.
     */
    private String dateStamp;
    /**
     * Null until setData runs, so read the nested values only after a null check.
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
     * Static nested, so it can be created and serialized without an enclosing
     * ValueDecryptionProfitabilityBean instance.
     */
    public static class DataBean implements Serializable {

        private String symbol;
        private String name;
        /**
         * A double, which keeps whole numbers exact only up to 2^53.
         */
        private double dateStamp;
        /**
         * Stored as given; this class performs no division, so it never recomputes these ratios
         * from other fields.
         */
        private double epsTtmToBps;
        private double orYoy;
        private double ocfpsTtmToBps;
        /**
         * Each metric keeps two separate ranks, a *StockRank and an *IndexRank. Nothing ties one
         * to the other, so updating one leaves the other stale.
         */
        private int epsStockRank;
        private int orYoyStockRank;
        private int ocfpsStockRank;
        /**
         * Scores are plain ints with no bounds enforced, and unset they read 0.
         */
        private int epsScore;
        private int orYoyScore;
        private int ocfpsScore;
        /**
         * indexName and indexTotal are independent of the ranks. For example, with indexTotal 300,
         * a rank of 305 is still accepted and stored.
         */
        private String indexName;
        private int indexTotal;
        /**
         * The index averages are doubles kept apart from this symbol's own values; any comparison
         * between the two is up to the caller.
         */
        private double indexAvgEps;
        private double indexAvgOrYoy;
        private double indexAvgOcfps;
        private int epsIndexRank;
        private int orYoyIndexRank;
        private int ocfpsIndexRank;
        /**
         * The grossprofitMargin and arTurn families use *IndexRank, *Score and a bare *Rank, with
         * no "Stock" in the name, and their own values are declared last, at the end of the field
         * list.
         */
        private int grossprofitMarginIndexRank;
        private int arTurnIndexRank;
        private double indexAvgArTurn;
        private double indexAvgGrossprofitMargin;
        private int grossprofitMarginScore;
        private int arTurnScore;
        private int arTurnRank;
        private int grossprofitMarginRank;
        /**
         * arTurn and grossprofitMargin are this symbol's raw values and are independent of
         * indexAvgArTurn and indexAvgGrossprofitMargin.
         */
        private double arTurn;
        private double grossprofitMargin;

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

        public double getDateStamp() {
            return dateStamp;
        }

        public void setDateStamp(double dateStamp) {
            this.dateStamp = dateStamp;
        }

        public double getEpsTtmToBps() {
            return epsTtmToBps;
        }

        public void setEpsTtmToBps(double epsTtmToBps) {
            this.epsTtmToBps = epsTtmToBps;
        }

        public double getOrYoy() {
            return orYoy;
        }

        public void setOrYoy(double orYoy) {
            this.orYoy = orYoy;
        }

        public double getOcfpsTtmToBps() {
            return ocfpsTtmToBps;
        }

        public void setOcfpsTtmToBps(double ocfpsTtmToBps) {
            this.ocfpsTtmToBps = ocfpsTtmToBps;
        }

        public int getEpsStockRank() {
            return epsStockRank;
        }

        public void setEpsStockRank(int epsStockRank) {
            this.epsStockRank = epsStockRank;
        }

        public int getOrYoyStockRank() {
            return orYoyStockRank;
        }

        public void setOrYoyStockRank(int orYoyStockRank) {
            this.orYoyStockRank = orYoyStockRank;
        }

        public int getOcfpsStockRank() {
            return ocfpsStockRank;
        }

        public void setOcfpsStockRank(int ocfpsStockRank) {
            this.ocfpsStockRank = ocfpsStockRank;
        }

        public int getEpsScore() {
            return epsScore;
        }

        public void setEpsScore(int epsScore) {
            this.epsScore = epsScore;
        }

        public int getOrYoyScore() {
            return orYoyScore;
        }

        public void setOrYoyScore(int orYoyScore) {
            this.orYoyScore = orYoyScore;
        }

        public int getOcfpsScore() {
            return ocfpsScore;
        }

        public void setOcfpsScore(int ocfpsScore) {
            this.ocfpsScore = ocfpsScore;
        }

        public String getIndexName() {
            return indexName;
        }

        public void setIndexName(String indexName) {
            this.indexName = indexName;
        }

        public int getIndexTotal() {
            return indexTotal;
        }

        public void setIndexTotal(int indexTotal) {
            this.indexTotal = indexTotal;
        }

        public double getIndexAvgEps() {
            return indexAvgEps;
        }

        public void setIndexAvgEps(double indexAvgEps) {
            this.indexAvgEps = indexAvgEps;
        }

        public double getIndexAvgOrYoy() {
            return indexAvgOrYoy;
        }

        public void setIndexAvgOrYoy(double indexAvgOrYoy) {
            this.indexAvgOrYoy = indexAvgOrYoy;
        }

        public double getIndexAvgOcfps() {
            return indexAvgOcfps;
        }

        public void setIndexAvgOcfps(double indexAvgOcfps) {
            this.indexAvgOcfps = indexAvgOcfps;
        }

        public int getEpsIndexRank() {
            return epsIndexRank;
        }

        public void setEpsIndexRank(int epsIndexRank) {
            this.epsIndexRank = epsIndexRank;
        }

        public int getOrYoyIndexRank() {
            return orYoyIndexRank;
        }

        public void setOrYoyIndexRank(int orYoyIndexRank) {
            this.orYoyIndexRank = orYoyIndexRank;
        }

        public int getOcfpsIndexRank() {
            return ocfpsIndexRank;
        }

        public void setOcfpsIndexRank(int ocfpsIndexRank) {
            this.ocfpsIndexRank = ocfpsIndexRank;
        }

        public int getGrossprofitMarginIndexRank() {
            return grossprofitMarginIndexRank;
        }

        public void setGrossprofitMarginIndexRank(int grossprofitMarginIndexRank) {
            this.grossprofitMarginIndexRank = grossprofitMarginIndexRank;
        }

        public int getArTurnIndexRank() {
            return arTurnIndexRank;
        }

        public void setArTurnIndexRank(int arTurnIndexRank) {
            this.arTurnIndexRank = arTurnIndexRank;
        }

        public double getIndexAvgArTurn() {
            return indexAvgArTurn;
        }

        public void setIndexAvgArTurn(double indexAvgArTurn) {
            this.indexAvgArTurn = indexAvgArTurn;
        }

        public double getIndexAvgGrossprofitMargin() {
            return indexAvgGrossprofitMargin;
        }

        public void setIndexAvgGrossprofitMargin(double indexAvgGrossprofitMargin) {
            this.indexAvgGrossprofitMargin = indexAvgGrossprofitMargin;
        }

        public int getGrossprofitMarginScore() {
            return grossprofitMarginScore;
        }

        public void setGrossprofitMarginScore(int grossprofitMarginScore) {
            this.grossprofitMarginScore = grossprofitMarginScore;
        }

        public int getArTurnScore() {
            return arTurnScore;
        }

        public void setArTurnScore(int arTurnScore) {
            this.arTurnScore = arTurnScore;
        }

        public int getArTurnRank() {
            return arTurnRank;
        }

        public void setArTurnRank(int arTurnRank) {
            this.arTurnRank = arTurnRank;
        }

        public int getGrossprofitMarginRank() {
            return grossprofitMarginRank;
        }

        public void setGrossprofitMarginRank(int grossprofitMarginRank) {
            this.grossprofitMarginRank = grossprofitMarginRank;
        }

        public double getArTurn() {
            return arTurn;
        }

        public void setArTurn(double arTurn) {
            this.arTurn = arTurn;
        }

        public double getGrossprofitMargin() {
            return grossprofitMargin;
        }

        public void setGrossprofitMargin(double grossprofitMargin) {
            this.grossprofitMargin = grossprofitMargin;
        }
    }
}
