/*
 * Carries the value-management factor reply of StockApi.fetchVmFactor: five double measures plus
 * an int date stamp, each with a plain getter and setter. The measures are eps, orYoy, ocfps,
 * arTurn and grossprofitMargin. They match ResPremium's factor names except finaFactor, but no
 * code here links the two classes.
 */
package com.velbedex.witinvest.securityedge.mvp.model.entity;

/**
 * 请求到的价值管理因子值信息
 *
 */
public class ResVmFactor {


    private double eps;
    private double orYoy;
    private double ocfps;
    private double arTurn;
    private double grossprofitMargin;
    private int dateStamp;

    public double getArTurn() {
        return arTurn;
    }

    public int getDateStamp() {
        return dateStamp;
    }

    public double getEps() {
        return eps;
    }

    public double getGrossprofitMargin() {
        return grossprofitMargin;
    }

    public double getOcfps() {
        return ocfps;
    }

    public double getOrYoy() {
        return orYoy;
    }

    public void setArTurn(double arTurn) {
        this.arTurn = arTurn;
    }

    public void setDateStamp(int dateStamp) {
        this.dateStamp = dateStamp;
    }

    public void setEps(double eps) {
        this.eps = eps;
    }

    public void setGrossprofitMargin(double grossprofitMargin) {
        this.grossprofitMargin = grossprofitMargin;
    }

    public void setOcfps(double ocfps) {
        this.ocfps = ocfps;
    }

    public void setOrYoy(double orYoy) {
        this.orYoy = orYoy;
    }
}
