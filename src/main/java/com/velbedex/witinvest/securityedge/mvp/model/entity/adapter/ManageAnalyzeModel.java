/*
 * Holds the data of one manage-analysis card: numbers for the score bar, rate, rank, mean and
 * valuation, display strings, and the chart entries with their x-axis labels. It is a plain
 * holder, and the setters store what they get without checks.
 */
package com.velbedex.witinvest.securityedge.mvp.model.entity.adapter;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

/**
 * One manage-analysis card: score, rate, industry rank and mean, valuation, texts and the history line.
 */
public class ManageAnalyzeModel extends SeDetailAdapterModel {
    /**
     * Numeric fields left unset read as 0, and unset strings and lists read as null.
     */
    private int seekBarProgress;
    private double rate;
    private int rank;
    private double mean;
    private double valuation;
    private String title;
    private String content;
    private String label;
    /**
     * Entries for the MPAndroidChart line. The list is kept by reference, so changes the caller
     * makes later show here.
     */
    private List<Entry> entries;
    /**
     * Kept as the list passed, like entries; nothing checks that its size matches the number of
     * entries.
     */
    private ArrayList<Integer> xLabels;

    public ManageAnalyzeModel(int type) {
        super(type);
    }

    public int getSeekBarProgress() {
        return seekBarProgress;
    }

    public void setSeekBarProgress(int seekBarProgress) {
        this.seekBarProgress = seekBarProgress;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public double getMean() {
        return mean;
    }

    public void setMean(double mean) {
        this.mean = mean;
    }

    public double getValuation() {
        return valuation;
    }

    public void setValuation(double valuation) {
        this.valuation = valuation;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    public void setEntries(List<Entry> entries) {
        this.entries = entries;
    }

    public ArrayList<Integer> getxLabels() {
        return xLabels;
    }

    public void setxLabels(ArrayList<Integer> xLabels) {
        this.xLabels = xLabels;
    }
}
