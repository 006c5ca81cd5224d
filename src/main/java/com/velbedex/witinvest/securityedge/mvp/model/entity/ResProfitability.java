/*
 * Holds the profitability reply that StockApi.fetchProfitability returns for a posted
 * ReqStockDetail. Five measures each appear as a value, a rank among stocks, a rank within the
 * named index, a score and an index average; the measures are eps, orYoy, ocfps, grossprofitMargin
 * and arTurn. The symbol, name, date stamp, index name and index size sit alongside them. All
 * thirty fields are plain storage with matching getters and setters, and none is computed from
 * another.
 */
package com.velbedex.witinvest.securityedge.mvp.model.entity;

/**
 * 请求到的盈利能力信息
 *
 */
public class ResProfitability {


    /**
     * The stock ranks of these two measures lack the Stock infix that the eps, orYoy and ocfps
     * ranks carry. A caller that pairs fields by measure name has to handle these two apart.
     */
    private int arTurnRank;
    private int grossprofitMarginRank;
    private double arTurn;
    private double grossprofitMargin;
    private String symbol;
    private String name;
    private int dateStamp;
    /**
     * eps and ocfps are carried only as ratios to bps (epsTtmToBps and ocfpsTtmToBps), while
     * orYoy, grossprofitMargin and arTurn are carried as plain values.
     */
    private double epsTtmToBps;
    private double orYoy;
    private double ocfpsTtmToBps;
    private int epsStockRank;
    private int orYoyStockRank;
    private int ocfpsStockRank;
    /**
     * Scores and ranks are ints that start at 0 until set, so a 0 here cannot be told apart from a
     * value that was never received.
     */
    private int epsScore;
    private int orYoyScore;
    private int ocfpsScore;
    private String indexName;
    /**
     * A count stored beside the index ranks; nothing in this class checks that any rank lies
     * between 1 and this total.
     */
    private int indexTotal;
    private double indexAvgEps;
    /**
     * Each indexAvg field is a separate double stored as received; none is computed from the
     * values or ranks in this class.
     */
    private double indexAvgOrYoy;
    private double indexAvgOcfps;
    private int epsIndexRank;
    private int orYoyIndexRank;
    private int ocfpsIndexRank;
    private int grossprofitMarginIndexRank;
    private int arTurnIndexRank;
    private double indexAvgArTurn;
    private double indexAvgGrossprofitMargin;
    private int grossprofitMarginScore;
    private int arTurnScore;

    public double getArTurn() {
        return arTurn;
    }

    public int getArTurnIndexRank() {
        return arTurnIndexRank;
    }

    public int getArTurnRank() {
        return arTurnRank;
    }

    public int getArTurnScore() {
        return arTurnScore;
    }

    public int getDateStamp() {
        return dateStamp;
    }

    public int getEpsIndexRank() {
        return epsIndexRank;
    }

    public int getEpsScore() {
        return epsScore;
    }

    public int getEpsStockRank() {
        return epsStockRank;
    }

    public double getEpsTtmToBps() {
        return epsTtmToBps;
    }

    public double getGrossprofitMargin() {
        return grossprofitMargin;
    }

    public int getGrossprofitMarginIndexRank() {
        return grossprofitMarginIndexRank;
    }

    public int getGrossprofitMarginRank() {
        return grossprofitMarginRank;
    }

    public int getGrossprofitMarginScore() {
        return grossprofitMarginScore;
    }

    public double getIndexAvgArTurn() {
        return indexAvgArTurn;
    }

    public double getIndexAvgEps() {
        return indexAvgEps;
    }

    public double getIndexAvgGrossprofitMargin() {
        return indexAvgGrossprofitMargin;
    }

    public double getIndexAvgOcfps() {
        return indexAvgOcfps;
    }

    public double getIndexAvgOrYoy() {
        return indexAvgOrYoy;
    }

    public String getIndexName() {
        return indexName;
    }

    public int getIndexTotal() {
        return indexTotal;
    }

    public String getName() {
        return name;
    }

    public int getOcfpsIndexRank() {
        return ocfpsIndexRank;
    }

    public int getOcfpsScore() {
        return ocfpsScore;
    }

    public int getOcfpsStockRank() {
        return ocfpsStockRank;
    }

    public double getOcfpsTtmToBps() {
        return ocfpsTtmToBps;
    }

    public double getOrYoy() {
        return orYoy;
    }

    public int getOrYoyIndexRank() {
        return orYoyIndexRank;
    }

    public int getOrYoyScore() {
        return orYoyScore;
    }

    public int getOrYoyStockRank() {
        return orYoyStockRank;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setArTurn(double arTurn) {
        this.arTurn = arTurn;
    }

    public void setArTurnIndexRank(int arTurnIndexRank) {
        this.arTurnIndexRank = arTurnIndexRank;
    }

    public void setArTurnRank(int arTurnRank) {
        this.arTurnRank = arTurnRank;
    }

    public void setArTurnScore(int arTurnScore) {
        this.arTurnScore = arTurnScore;
    }

    public void setDateStamp(int dateStamp) {
        this.dateStamp = dateStamp;
    }

    public void setEpsIndexRank(int epsIndexRank) {
        this.epsIndexRank = epsIndexRank;
    }

    public void setEpsScore(int epsScore) {
        this.epsScore = epsScore;
    }

    public void setEpsStockRank(int epsStockRank) {
        this.epsStockRank = epsStockRank;
    }

    public void setEpsTtmToBps(double epsTtmToBps) {
        this.epsTtmToBps = epsTtmToBps;
    }

    public void setGrossprofitMargin(double grossprofitMargin) {
        this.grossprofitMargin = grossprofitMargin;
    }

    public void setGrossprofitMarginIndexRank(int grossprofitMarginIndexRank) {
        this.grossprofitMarginIndexRank = grossprofitMarginIndexRank;
    }

    public void setGrossprofitMarginRank(int grossprofitMarginRank) {
        this.grossprofitMarginRank = grossprofitMarginRank;
    }

    public void setGrossprofitMarginScore(int grossprofitMarginScore) {
        this.grossprofitMarginScore = grossprofitMarginScore;
    }

    public void setIndexAvgArTurn(double indexAvgArTurn) {
        this.indexAvgArTurn = indexAvgArTurn;
    }

    public void setIndexAvgEps(double indexAvgEps) {
        this.indexAvgEps = indexAvgEps;
    }

    public void setIndexAvgGrossprofitMargin(double indexAvgGrossprofitMargin) {
        this.indexAvgGrossprofitMargin = indexAvgGrossprofitMargin;
    }

    public void setIndexAvgOcfps(double indexAvgOcfps) {
        this.indexAvgOcfps = indexAvgOcfps;
    }

    public void setIndexAvgOrYoy(double indexAvgOrYoy) {
        this.indexAvgOrYoy = indexAvgOrYoy;
    }

    public void setIndexName(String indexName) {
        this.indexName = indexName;
    }

    public void setIndexTotal(int indexTotal) {
        this.indexTotal = indexTotal;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOcfpsIndexRank(int ocfpsIndexRank) {
        this.ocfpsIndexRank = ocfpsIndexRank;
    }

    public void setOcfpsScore(int ocfpsScore) {
        this.ocfpsScore = ocfpsScore;
    }

    public void setOcfpsStockRank(int ocfpsStockRank) {
        this.ocfpsStockRank = ocfpsStockRank;
    }

    public void setOcfpsTtmToBps(double ocfpsTtmToBps) {
        this.ocfpsTtmToBps = ocfpsTtmToBps;
    }

    public void setOrYoy(double orYoy) {
        this.orYoy = orYoy;
    }

    public void setOrYoyIndexRank(int orYoyIndexRank) {
        this.orYoyIndexRank = orYoyIndexRank;
    }

    public void setOrYoyScore(int orYoyScore) {
        this.orYoyScore = orYoyScore;
    }

    public void setOrYoyStockRank(int orYoyStockRank) {
        this.orYoyStockRank = orYoyStockRank;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }
}
