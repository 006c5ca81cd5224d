/*
 * Flat display model with three numbered slots plus one shared gene string. Each slot has a date,
 * a label, a count and two double scope values, one named today and one named yestoday. The slots
 * are separate fields rather than a list, so code that fills or reads the model must address each
 * index by name, and a fourth slot would need new fields and accessors. Unset strings are null,
 * counts are 0 and scopes are 0.0.
 */
package com.velbedex.harden_decode.mvp.model.entity.adapter;

public class UpStopGeneModel extends DetailAdapterModel{
    private String date1;
    private String date2;
    private String date3;
    private String label1;
    private String label2;
    private String label3;
    /**
     * This is a String here, while ResUpStopGene.gene is an int, so copying that value across
     * needs a conversion such as String.valueOf.
     */
    private String gene;
    /**
     * Getters and setters pair by suffix: setTodayUpScope2 writes only todayUpScope2, so a
     * mismatched suffix silently fills the wrong slot.
     */
    private double todayUpScope1;
    private double todayUpScope2;
    private double todayUpScope3;
    private double yestodayUpScope1;
    private double yestodayUpScope2;
    private double yestodayUpScope3;
    /**
     * The counts are int and default to 0, which cannot be told apart from an explicitly set zero.
     */
    private int count1;
    private int count2;
    private int count3;

    public UpStopGeneModel(int type) {
        super(type);
    }

    public int getCount1() {
        return count1;
    }

    public int getCount2() {
        return count2;
    }

    public int getCount3() {
        return count3;
    }

    public String getDate1() {
        return date1;
    }

    public String getDate2() {
        return date2;
    }

    public String getDate3() {
        return date3;
    }

    public String getGene() {
        return gene;
    }

    public String getLabel1() {
        return label1;
    }

    public String getLabel2() {
        return label2;
    }

    public String getLabel3() {
        return label3;
    }

    public double getTodayUpScope1() {
        return todayUpScope1;
    }

    public double getTodayUpScope2() {
        return todayUpScope2;
    }

    public double getTodayUpScope3() {
        return todayUpScope3;
    }

    public double getYestodayUpScope1() {
        return yestodayUpScope1;
    }

    public double getYestodayUpScope2() {
        return yestodayUpScope2;
    }

    public double getYestodayUpScope3() {
        return yestodayUpScope3;
    }

    public void setCount1(int count1) {
        this.count1 = count1;
    }

    public void setCount2(int count2) {
        this.count2 = count2;
    }

    public void setCount3(int count3) {
        this.count3 = count3;
    }

    public void setDate1(String date1) {
        this.date1 = date1;
    }

    public void setDate2(String date2) {
        this.date2 = date2;
    }

    public void setDate3(String date3) {
        this.date3 = date3;
    }

    public void setGene(String gene) {
        this.gene = gene;
    }

    public void setLabel1(String label1) {
        this.label1 = label1;
    }

    public void setLabel2(String label2) {
        this.label2 = label2;
    }

    public void setLabel3(String label3) {
        this.label3 = label3;
    }

    public void setTodayUpScope1(double todayUpScope1) {
        this.todayUpScope1 = todayUpScope1;
    }

    public void setTodayUpScope2(double todayUpScope2) {
        this.todayUpScope2 = todayUpScope2;
    }

    public void setTodayUpScope3(double todayUpScope3) {
        this.todayUpScope3 = todayUpScope3;
    }

    public void setYestodayUpScope1(double yestodayUpScope1) {
        this.yestodayUpScope1 = yestodayUpScope1;
    }

    public void setYestodayUpScope2(double yestodayUpScope2) {
        this.yestodayUpScope2 = yestodayUpScope2;
    }

    public void setYestodayUpScope3(double yestodayUpScope3) {
        this.yestodayUpScope3 = yestodayUpScope3;
    }
}
