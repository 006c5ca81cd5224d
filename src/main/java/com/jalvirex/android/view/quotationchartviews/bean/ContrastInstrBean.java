package com.jalvirex.android.view.quotationchartviews.bean;

/**
 * One line of the stock contrast chart's legend: the stock (name, code, market, type), its line colour and the value shown.
 */
public class ContrastInstrBean {

    private String name;
    private String code;
    private String market;
    private int type;
    private int color;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
