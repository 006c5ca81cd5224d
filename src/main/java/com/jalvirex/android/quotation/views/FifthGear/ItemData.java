package com.jalvirex.android.quotation.views.FifthGear;

/**
 * One cell of an order-book row: its text, text colour and the share of the volume bar.
 */
public class ItemData {

    private String content;

    private int textColor;

    /** length of the volume bar behind the cell, as a share (see FifthGearView) */
    private double percentage;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public double getPercentage() {
        return percentage;
    }

    public void setPercentage(double percentage) {
        this.percentage = percentage;
    }
}
