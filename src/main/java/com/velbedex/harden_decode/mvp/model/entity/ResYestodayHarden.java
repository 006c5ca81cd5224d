/*
 * Pairs two ResUpDownStat values, open and close; HdBarChartPresenter converts each into an
 * UpDownStatModel, open first.
 */
package com.velbedex.harden_decode.mvp.model.entity;

public class ResYestodayHarden {

    private ResUpDownStat open;
    private ResUpDownStat close;

    public ResUpDownStat getClose() {
        return close;
    }

    public ResUpDownStat getOpen() {
        return open;
    }

    public void setClose(ResUpDownStat close) {
        this.close = close;
    }

    public void setOpen(ResUpDownStat open) {
        this.open = open;
    }
}
