/*
 * Entry of the pattern list that ShapeApi.shapeList returns and PatternReListModel.getPatterns
 * passes on. It only stores fields with matching getters and setters. Being Serializable, it can
 * go through standard Java serialization, and every field is a String or a primitive. No
 * serialVersionUID is declared, so the JVM derives one from the class structure. Adding, removing
 * or retyping a field changes that value, and data serialized with the old shape then fails to
 * deserialize.
 */
package com.velbedex.pattern_recognize.mvp.model.entity;

import java.io.Serializable;

/**
 * 形态识别
 */
public class ResPattern implements Serializable{

    /**
     * 代码所属交易所
     */
    private String tsCode;
    /**
     * 代码
     */
    private String symbol;
    /**
     * 名称
     */
    private String name;
    /**
     * 识别形态
     */
    private String pattern;
    /**
     * 追加标记
     */
    private int sign;
    /**
     * 识别图
     */
    private String image;
    /**
     * 形态描述
     */
    private String description;
    /**
     * 持有类型
     */
    private int holderType;
    /**
     * Like the other int fields, historyNum and shapeNum read 0 until set, so 0 cannot be told
     * apart from a missing value.
     */
    private int historyNum;
    private int shapeNum;
    /**
     * 5日上升率
     */
    private double returnA5dUp;
    /**
     * 5日下降率
     */
    private double returnA5dDown;
    /**
     * 5日平均收益
     */
    private double returnA5dMean;
    /**
     * 交易日期
     */
    private String tradeDate;

    public String getTsCode() {
        return tsCode;
    }

    public void setTsCode(String tsCode) {
        this.tsCode = tsCode;
    }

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

    public String getPattern() {
        return pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public int getSign() {
        return sign;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }

    /**
     * image is only a string here; nothing in this class loads or checks it.
     */
    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getHolderType() {
        return holderType;
    }

    public void setHolderType(int holderType) {
        this.holderType = holderType;
    }

    public int getHistoryNum() {
        return historyNum;
    }

    public void setHistoryNum(int historyNum) {
        this.historyNum = historyNum;
    }

    public int getShapeNum() {
        return shapeNum;
    }

    public void setShapeNum(int shapeNum) {
        this.shapeNum = shapeNum;
    }

    /**
     * The three five-day return figures are plain doubles with no rounding or range check, so
     * callers get back exactly the value stored.
     */
    public double getReturnA5dUp() {
        return returnA5dUp;
    }

    public void setReturnA5dUp(double returnA5dUp) {
        this.returnA5dUp = returnA5dUp;
    }

    public double getReturnA5dDown() {
        return returnA5dDown;
    }

    public void setReturnA5dDown(double returnA5dDown) {
        this.returnA5dDown = returnA5dDown;
    }

    public double getReturnA5dMean() {
        return returnA5dMean;
    }

    public void setReturnA5dMean(double returnA5dMean) {
        this.returnA5dMean = returnA5dMean;
    }

    /**
     * tradeDate is a raw string with no parsing or format check in this class.
     */
    public String getTradeDate() {
        return tradeDate;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
