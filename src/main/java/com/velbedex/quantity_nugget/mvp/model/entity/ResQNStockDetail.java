/*
 * Adds open, high, low and close prices to the inherited ResQNStock fields for the detail
 * endpoint. The four values are plain doubles and are not checked against each other, so a low
 * above the high is not rejected.
 */
package com.velbedex.quantity_nugget.mvp.model.entity;

public class ResQNStockDetail extends ResQNStock {
    private double open;
    private double high;
    private double low;
    private double close;

    public double getClose() {
        return close;
    }

    public double getHigh() {
        return high;
    }

    public double getLow() {
        return low;
    }

    public double getOpen() {
        return open;
    }

    public void setClose(double close) {
        this.close = close;
    }

    public void setHigh(double high) {
        this.high = high;
    }

    public void setLow(double low) {
        this.low = low;
    }

    public void setOpen(double open) {
        this.open = open;
    }
}
