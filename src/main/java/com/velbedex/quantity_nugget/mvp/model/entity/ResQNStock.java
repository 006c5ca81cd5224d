/*
 * Carries one stock entry from the list endpoint: identifiers and name as strings, a set of int
 * and double metrics, several factor scores, and a nested ResQNScore with the per-metric
 * breakdown. Every field is private and reached only through a plain getter and setter, with no
 * derived values or checks. ResQNStockDetail extends this class with price fields, so any field
 * added here also appears on detail responses.
 */
package com.velbedex.quantity_nugget.mvp.model.entity;

public class ResQNStock {

    /**
     * No constants for tabType are defined here, so its allowed values depend on the data source
     * and are never checked.
     */
    private int tabType;
    /**
     * symbol and tsCode are separate strings, and nothing here links or validates one against the
     * other.
     */
    private String symbol;
    private double returnSd5;
    private double turnoverB5d;
    /**
     * This is a nested object and stays null when the data has no score. Code that reads it
     * through getScore must check for null before reading its fields.
     */
    private ResQNScore score;
    private double netMfRatio;
    private int cixin;
    private int zhangting;
    private double deviation1_5;
    private double turnoverB1d;
    private String tsCode;
    /**
     * tradeDate is kept as text and dateStamp below as an int. The class never converts between
     * them, so the two can disagree if they are set separately.
     */
    private String tradeDate;
    private String name;
    private double returnB5d;
    private double fundFactorScore;
    private double trendFactorScore;
    private double turnoverFactorScore;
    private int kc;
    private double deviation2_5;
    private double surgeFactorScore;
    private double zhuliRatio;
    private double volPriceFactor;
    private int dateStamp;
    private double returnB1d;
    private double returnSd1;
    private double constant;
    /**
     * The field is named yValue, but its accessors are getY and setY. Binding by field name, as
     * Gson does by default, uses the key yValue, not y.
     */
    private double yValue;


    public int getCixin() {
        return cixin;
    }

    public double getConstant() {
        return constant;
    }

    public int getDateStamp() {
        return dateStamp;
    }

    public double getDeviation1_5() {
        return deviation1_5;
    }

    public double getDeviation2_5() {
        return deviation2_5;
    }

    public double getFundFactorScore() {
        return fundFactorScore;
    }

    public int getKc() {
        return kc;
    }

    public String getName() {
        return name;
    }

    public double getNetMfRatio() {
        return netMfRatio;
    }

    public double getReturnB1d() {
        return returnB1d;
    }

    public double getReturnB5d() {
        return returnB5d;
    }

    public double getReturnSd1() {
        return returnSd1;
    }

    public double getReturnSd5() {
        return returnSd5;
    }

    /**
     * Returns the stored reference itself. Changing the result through its setters changes the
     * score this stock holds.
     */
    public ResQNScore getScore() {
        return score;
    }

    public double getSurgeFactorScore() {
        return surgeFactorScore;
    }

    public String getSymbol() {
        return symbol;
    }

    public int getTabType() {
        return tabType;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public double getTrendFactorScore() {
        return trendFactorScore;
    }

    public String getTsCode() {
        return tsCode;
    }

    public double getTurnoverB1d() {
        return turnoverB1d;
    }

    public double getTurnoverB5d() {
        return turnoverB5d;
    }

    public double getTurnoverFactorScore() {
        return turnoverFactorScore;
    }

    public double getVolPriceFactor() {
        return volPriceFactor;
    }

    public double getY() {
        return yValue;
    }

    public int getZhangting() {
        return zhangting;
    }

    public double getZhuliRatio() {
        return zhuliRatio;
    }

    public void setCixin(int cixin) {
        this.cixin = cixin;
    }

    public void setConstant(double constant) {
        this.constant = constant;
    }

    public void setDateStamp(int dateStamp) {
        this.dateStamp = dateStamp;
    }

    public void setDeviation1_5(double deviation1_5) {
        this.deviation1_5 = deviation1_5;
    }

    public void setDeviation2_5(double deviation2_5) {
        this.deviation2_5 = deviation2_5;
    }

    public void setFundFactorScore(double fundFactorScore) {
        this.fundFactorScore = fundFactorScore;
    }

    public void setKc(int kc) {
        this.kc = kc;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNetMfRatio(double netMfRatio) {
        this.netMfRatio = netMfRatio;
    }

    public void setReturnB1d(double returnB1d) {
        this.returnB1d = returnB1d;
    }

    public void setReturnB5d(double returnB5d) {
        this.returnB5d = returnB5d;
    }

    public void setReturnSd1(double returnSd1) {
        this.returnSd1 = returnSd1;
    }

    public void setReturnSd5(double returnSd5) {
        this.returnSd5 = returnSd5;
    }

    /**
     * Stores the given reference as it is and accepts null. Later changes to that object show
     * through getScore.
     */
    public void setScore(ResQNScore score) {
        this.score = score;
    }

    public void setSurgeFactorScore(double surgeFactorScore) {
        this.surgeFactorScore = surgeFactorScore;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public void setTrendFactorScore(double trendFactorScore) {
        this.trendFactorScore = trendFactorScore;
    }

    public void setTsCode(String tsCode) {
        this.tsCode = tsCode;
    }

    public void setTurnoverB1d(double turnoverB1d) {
        this.turnoverB1d = turnoverB1d;
    }

    public void setTurnoverB5d(double turnoverB5d) {
        this.turnoverB5d = turnoverB5d;
    }

    public void setTurnoverFactorScore(double turnoverFactorScore) {
        this.turnoverFactorScore = turnoverFactorScore;
    }

    public void setVolPriceFactor(double volPriceFactor) {
        this.volPriceFactor = volPriceFactor;
    }

    public void setY(double yValue) {
        this.yValue = yValue;
    }

    public void setZhangting(int zhangting) {
        this.zhangting = zhangting;
    }

    public void setZhuliRatio(double zhuliRatio) {
        this.zhuliRatio = zhuliRatio;
    }
}
