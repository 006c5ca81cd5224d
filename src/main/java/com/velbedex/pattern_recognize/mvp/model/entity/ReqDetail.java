/*
 * Request body that PrStocksModel.getDetails sends to the shape/stock endpoint, carrying a symbol
 * and a pattern; both fields stay null until they are set.
 */
package com.velbedex.pattern_recognize.mvp.model.entity;

public class ReqDetail {

    /**
     * 股票代码
     */
    private String lastSymbol;
    /**
     * 形态
     */
    private String pattern;

    public String getLastSymbol() {
        return lastSymbol;
    }

    /**
     * ResDetail.getId returns the symbol, which matches this field.
     */
    public void setLastSymbol(String lastSymbol) {
        this.lastSymbol = lastSymbol;
    }

    public String getPattern() {
        return pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }
}
