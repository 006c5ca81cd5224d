/*
 * Display model for one statistics block, produced from a ResUpDownStat and kept in
 * HdBarChartPresenter's list. Most values arrive as finished text: eight String fields and two
 * Spannable labels, so formatting happens before the setters are called, and nothing here parses
 * or calculates. Four lists carry chart input: bar entries from the charting library, string
 * labels, integer colours and integer y labels. Each setter stores the reference it is given, so
 * the lists and Spannables are shared with the caller rather than copied.
 */
package com.velbedex.harden_decode.mvp.model.entity.adapter;

import android.text.Spannable;

import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public class UpDownStatModel extends DetailAdapterModel {
    private String meanScope;
    private String highestUp;
    private String lowestDown;
    private String bidding;
    private String blockRate;
    private String turnoverRate;
    private String upCountLabel;
    private String downCountLabel;
    /**
     * Spannable rather than String, so styling spans applied before the setter call stay attached
     * to the stored text.
     */
    private Spannable label1;
    private Spannable label2;
    private String upRate;

    public String getUpCountLabel() {
        return upCountLabel;
    }

    public String getDownCountLabel() {
        return downCountLabel;
    }

    /**
     * The chart getters return null until their setter runs, because the constructor fills none of
     * the list fields.
     */
    public List<BarEntry> getChartDatas() {
        return chartDatas;
    }

    public List<String> getChartLabels() {
        return chartLabels;
    }

    public List<Integer> getBarColors() {
        return barColors;
    }

    public List<Integer> getChartYLabels() {
        return chartYLabels;
    }

    /**
     * barColors and chartYLabels are both List<Integer>, so passing one where the other is
     * expected still compiles.
     */
    private List<BarEntry> chartDatas;
    private List<String> chartLabels;
    private List<Integer> barColors;
    private List<Integer> chartYLabels;

    public UpDownStatModel(int type) {
        super(type);
    }

    public void setBarColors(List<Integer> barColors) {
        this.barColors = barColors;
    }

    public void setChartDatas(List<BarEntry> chartDatas) {
        this.chartDatas = chartDatas;
    }

    public void setChartLabels(List<String> chartLabels) {
        this.chartLabels = chartLabels;
    }

    public void setChartYLabels(List<Integer> chartYLabels) {
        this.chartYLabels = chartYLabels;
    }

    public String getMeanScope() {
        return meanScope;
    }

    public String getHighestUp() {
        return highestUp;
    }

    public String getLowestDown() {
        return lowestDown;
    }

    public String getBidding() {
        return bidding;
    }

    public String getBlockRate() {
        return blockRate;
    }

    public String getTurnoverRate() {
        return turnoverRate;
    }

    public Spannable getLabel1() {
        return label1;
    }

    public Spannable getLabel2() {
        return label2;
    }

    public String getUpRate() {
        return upRate;
    }

    public void setDownCountLabel(String downCountLabel) {
        this.downCountLabel = downCountLabel;
    }

    public void setHighestUp(String highestUp) {
        this.highestUp = highestUp;
    }

    public void setLabel1(Spannable label1) {
        this.label1 = label1;
    }

    public void setLabel2(Spannable label2) {
        this.label2 = label2;
    }

    public void setLowestDown(String lowestDown) {
        this.lowestDown = lowestDown;
    }

    public void setMeanScope(String meanScope) {
        this.meanScope = meanScope;
    }

    public void setUpCountLabel(String upCountLabel) {
        this.upCountLabel = upCountLabel;
    }

    public void setUpRate(String upRate) {
        this.upRate = upRate;
    }

    public void setBidding(String bidding) {
        this.bidding = bidding;
    }

    public void setBlockRate(String blockRate) {
        this.blockRate = blockRate;
    }

    public void setTurnoverRate(String turnoverRate) {
        this.turnoverRate = turnoverRate;
    }
}
