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
     * The argument is named lastId but is stored as lastSymbol. ResDetail.getId returns the
     * symbol, which matches this field.
     */
    public void setLastSymbol(String lastId) {
        this.lastSymbol = lastId;
    }

    public String getPattern() {
        return pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }
}
