package com.jalvirex.android.view.quotationchartviews.bean;

/**
 * One bar of the restricted-shares chart: the day (yyyy-MM-dd) and the daily and monthly amounts.
 */
public class RestrictedChartBean {

    private String day;
    private double dayly_gross;
    private double monthly_gross;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public double getDayly_gross() {
        return dayly_gross;
    }

    public void setDayly_gross(double dayly_gross) {
        this.dayly_gross = dayly_gross;
    }

    public double getMonthly_gross() {
        return monthly_gross;
    }

    public void setMonthly_gross(double monthly_gross) {
        this.monthly_gross = monthly_gross;
    }
}
