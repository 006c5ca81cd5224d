/*
 * Carries one row's three sell values and three buy values as strings, plus the data for a bar
 * chart: a list of the charting library's BarEntry for sell bars, another for buy bars, and the
 * x-axis labels. Every value is stored as given, and nothing checks that the lists have matching
 * lengths.
 */
package com.velbedex.quantity_nugget.mvp.model.entity.adapter;

import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public class BarginDetail extends BaseDetail {
    private String sell3;
    private String sell2;
    private String sell1;
    private String buy1;
    private String buy2;
    private String buy3;
    /**
     * These three lists have package access, so classes in this package can read or replace them
     * without the setters. The setters keep the caller's list itself, so later edits to that list
     * show through the getters.
     */
    List<BarEntry> entrySell;
    List<BarEntry> entryBuy;
    List<String> chartXLabel;

    public BarginDetail(int itemType) {
        super(itemType);
    }

    public String getBuy1() {
        return buy1;
    }

    public String getBuy2() {
        return buy2;
    }

    public String getBuy3() {
        return buy3;
    }

    public List<String> getChartXLabel() {
        return chartXLabel;
    }

    public List<BarEntry> getEntryBuy() {
        return entryBuy;
    }

    public List<BarEntry> getEntrySell() {
        return entrySell;
    }

    public String getSell1() {
        return sell1;
    }

    public String getSell2() {
        return sell2;
    }

    public String getSell3() {
        return sell3;
    }

    public void setBuy1(String buy1) {
        this.buy1 = buy1;
    }

    public void setBuy2(String buy2) {
        this.buy2 = buy2;
    }

    public void setBuy3(String buy3) {
        this.buy3 = buy3;
    }

    public void setChartXLabel(List<String> chartXLabel) {
        this.chartXLabel = chartXLabel;
    }

    public void setEntryBuy(List<BarEntry> entryBuy) {
        this.entryBuy = entryBuy;
    }

    public void setEntrySell(List<BarEntry> entrySell) {
        this.entrySell = entrySell;
    }

    public void setSell1(String sell1) {
        this.sell1 = sell1;
    }

    public void setSell2(String sell2) {
        this.sell2 = sell2;
    }

    public void setSell3(String sell3) {
        this.sell3 = sell3;
    }
}
