package com.jalvirex.android.quotation.views.FifthGear;

/**
 * One cell of an order-book row: its text and text colour.
 */
public class ItemData {

    private String content;

    private int textColor;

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
}
