/*
 * Holds the per-metric breakdown that a ResQNStock carries as its score. Each of ten metrics has a
 * Factor, a Level and a Score field, and these are read and written only through plain getters and
 * setters, with no checks and no derived values. Level is always an int. Factor and Score are
 * doubles, except for the returnSd5 and zhuliRatio triples, which are int in all three fields. If
 * Gson fills the object, any key missing from the data stays at the Java default of 0 or 0.0, so a
 * zero cannot be told apart from a missing value.
 */
package com.velbedex.quantity_nugget.mvp.model.entity;

public class ResQNScore {
    /**
     * If Gson fills this class, it matches JSON keys to field names by default. Renaming a field
     * therefore stops it from receiving data unless a serialized-name mapping is added.
     */
    private double deviation1_5Factor;
    private int deviation1_5Level;
    private double deviation1_5Score;
    private double deviation2_5Factor;
    private int deviation2_5Level;
    private double deviation2_5Score;
    private double netMfRatioFactor;
    private int netMfRatioLevel;
    private double netMfRatioScore;
    private double returnB1dFactor;
    private int returnB1dLevel;
    private double returnB1dScore;
    private double returnB5dFactor;
    private int returnB5dLevel;
    private double returnB5dScore;
    private double returnSd1Factor;
    private int returnSd1Level;
    private double returnSd1Score;
    /**
     * All three returnSd5 fields are int, unlike the returnSd1 fields just above. With Gson, a
     * fractional JSON number such as 1.5 in one of them makes parsing fail rather than being
     * truncated. Changing these fields to double would also change the matching getter and setter
     * signatures below.
     */
    private int returnSd5Factor;
    private int returnSd5Level;
    private int returnSd5Score;
    private double turnoverB1dFactor;
    private int turnoverB1dLevel;
    private double turnoverB1dScore;
    private double turnoverB5dFactor;
    private int turnoverB5dLevel;
    private double turnoverB5dScore;
    /**
     * The zhuliRatio triple is also int in all three fields, while ResQNStock.zhuliRatio is a
     * double. Copying that value into these fields needs an explicit cast, which drops the
     * fraction.
     */
    private int zhuliRatioFactor;
    private int zhuliRatioLevel;
    private int zhuliRatioScore;

    /**
     * Each of the thirty fields has exactly one getter and one setter. None of them rounds, clamps
     * or checks ranges, so the ranges of Level and Score are whatever the data source sends.
     */
    public double getDeviation1_5Factor() {
        return deviation1_5Factor;
    }

    public int getDeviation1_5Level() {
        return deviation1_5Level;
    }

    public double getDeviation1_5Score() {
        return deviation1_5Score;
    }

    public double getDeviation2_5Factor() {
        return deviation2_5Factor;
    }

    public int getDeviation2_5Level() {
        return deviation2_5Level;
    }

    public double getDeviation2_5Score() {
        return deviation2_5Score;
    }

    public double getNetMfRatioFactor() {
        return netMfRatioFactor;
    }

    public int getNetMfRatioLevel() {
        return netMfRatioLevel;
    }

    public double getNetMfRatioScore() {
        return netMfRatioScore;
    }

    public double getReturnB1dFactor() {
        return returnB1dFactor;
    }

    public int getReturnB1dLevel() {
        return returnB1dLevel;
    }

    public double getReturnB1dScore() {
        return returnB1dScore;
    }

    public double getReturnB5dFactor() {
        return returnB5dFactor;
    }

    public int getReturnB5dLevel() {
        return returnB5dLevel;
    }

    public double getReturnB5dScore() {
        return returnB5dScore;
    }

    public double getReturnSd1Factor() {
        return returnSd1Factor;
    }

    public int getReturnSd1Level() {
        return returnSd1Level;
    }

    public double getReturnSd1Score() {
        return returnSd1Score;
    }

    /**
     * Returns int while getReturnSd1Factor returns double. When the two are mixed in arithmetic,
     * Java widens the int to double.
     */
    public int getReturnSd5Factor() {
        return returnSd5Factor;
    }

    public int getReturnSd5Level() {
        return returnSd5Level;
    }

    public int getReturnSd5Score() {
        return returnSd5Score;
    }

    public double getTurnoverB1dFactor() {
        return turnoverB1dFactor;
    }

    public int getTurnoverB1dLevel() {
        return turnoverB1dLevel;
    }

    public double getTurnoverB1dScore() {
        return turnoverB1dScore;
    }

    public double getTurnoverB5dFactor() {
        return turnoverB5dFactor;
    }

    public int getTurnoverB5dLevel() {
        return turnoverB5dLevel;
    }

    public double getTurnoverB5dScore() {
        return turnoverB5dScore;
    }

    /**
     * Returns int like the returnSd5 getters. Integer division between these values drops the
     * fraction, for example 7 / 2 gives 3.
     */
    public int getZhuliRatioFactor() {
        return zhuliRatioFactor;
    }

    public int getZhuliRatioLevel() {
        return zhuliRatioLevel;
    }

    public int getZhuliRatioScore() {
        return zhuliRatioScore;
    }

    /**
     * Setters overwrite the field without validation, and no setter touches any other field. The
     * Factor, Level and Score of one metric can therefore be set to values that do not agree with
     * each other.
     */
    public void setDeviation1_5Factor(double deviation1_5Factor) {
        this.deviation1_5Factor = deviation1_5Factor;
    }

    public void setDeviation1_5Level(int deviation1_5Level) {
        this.deviation1_5Level = deviation1_5Level;
    }

    public void setDeviation1_5Score(double deviation1_5Score) {
        this.deviation1_5Score = deviation1_5Score;
    }

    public void setDeviation2_5Factor(double deviation2_5Factor) {
        this.deviation2_5Factor = deviation2_5Factor;
    }

    public void setDeviation2_5Level(int deviation2_5Level) {
        this.deviation2_5Level = deviation2_5Level;
    }

    public void setDeviation2_5Score(double deviation2_5Score) {
        this.deviation2_5Score = deviation2_5Score;
    }

    public void setNetMfRatioFactor(double netMfRatioFactor) {
        this.netMfRatioFactor = netMfRatioFactor;
    }

    public void setNetMfRatioLevel(int netMfRatioLevel) {
        this.netMfRatioLevel = netMfRatioLevel;
    }

    public void setNetMfRatioScore(double netMfRatioScore) {
        this.netMfRatioScore = netMfRatioScore;
    }

    public void setReturnB1dFactor(double returnB1dFactor) {
        this.returnB1dFactor = returnB1dFactor;
    }

    public void setReturnB1dLevel(int returnB1dLevel) {
        this.returnB1dLevel = returnB1dLevel;
    }

    public void setReturnB1dScore(double returnB1dScore) {
        this.returnB1dScore = returnB1dScore;
    }

    public void setReturnB5dFactor(double returnB5dFactor) {
        this.returnB5dFactor = returnB5dFactor;
    }

    public void setReturnB5dLevel(int returnB5dLevel) {
        this.returnB5dLevel = returnB5dLevel;
    }

    public void setReturnB5dScore(double returnB5dScore) {
        this.returnB5dScore = returnB5dScore;
    }

    public void setReturnSd1Factor(double returnSd1Factor) {
        this.returnSd1Factor = returnSd1Factor;
    }

    public void setReturnSd1Level(int returnSd1Level) {
        this.returnSd1Level = returnSd1Level;
    }

    public void setReturnSd1Score(double returnSd1Score) {
        this.returnSd1Score = returnSd1Score;
    }

    /**
     * Takes an int, so passing a double such as ResQNStock's returnSd5 needs a cast that truncates
     * toward zero. For example, 2.9 becomes 2 and -2.9 becomes -2.
     */
    public void setReturnSd5Factor(int returnSd5Factor) {
        this.returnSd5Factor = returnSd5Factor;
    }

    public void setReturnSd5Level(int returnSd5Level) {
        this.returnSd5Level = returnSd5Level;
    }

    public void setReturnSd5Score(int returnSd5Score) {
        this.returnSd5Score = returnSd5Score;
    }

    public void setTurnoverB1dFactor(double turnoverB1dFactor) {
        this.turnoverB1dFactor = turnoverB1dFactor;
    }

    public void setTurnoverB1dLevel(int turnoverB1dLevel) {
        this.turnoverB1dLevel = turnoverB1dLevel;
    }

    public void setTurnoverB1dScore(double turnoverB1dScore) {
        this.turnoverB1dScore = turnoverB1dScore;
    }

    public void setTurnoverB5dFactor(double turnoverB5dFactor) {
        this.turnoverB5dFactor = turnoverB5dFactor;
    }

    public void setTurnoverB5dLevel(int turnoverB5dLevel) {
        this.turnoverB5dLevel = turnoverB5dLevel;
    }

    public void setTurnoverB5dScore(double turnoverB5dScore) {
        this.turnoverB5dScore = turnoverB5dScore;
    }

    public void setZhuliRatioFactor(int zhuliRatioFactor) {
        this.zhuliRatioFactor = zhuliRatioFactor;
    }

    public void setZhuliRatioLevel(int zhuliRatioLevel) {
        this.zhuliRatioLevel = zhuliRatioLevel;
    }

    public void setZhuliRatioScore(int zhuliRatioScore) {
        this.zhuliRatioScore = zhuliRatioScore;
    }
}
