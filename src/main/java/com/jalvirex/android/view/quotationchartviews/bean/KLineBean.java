package com.jalvirex.android.view.quotationchartviews.bean;

import com.jalvirex.android.view.chart.viewbeans.CandleLine;
import com.jalvirex.android.view.chart.viewbeans.Histogram;

import java.util.ArrayList;
import java.util.List;

/**
 * K-line chart data: the candles and their dates (the price and volume scales come from
 * StockDetailChartBean), the moving averages of price and volume, and each indicator's series
 * (MACD, KDJ, BOLL, WR, RSI, BIAS, PSY, ROC, CR, VR, CCI, DMI, ASI, OBV) with the bounds it is
 * drawn between. KLinesUtils fills the series from the candles.
 */
public class KLineBean extends StockDetailChartBean {

    private List<CandleLine.CandleLineBean> candleLineDataList = new ArrayList<>();
    private List<String> dates = new ArrayList<>();
    private ArrayList<Histogram.HistogramBean> macdTurnoversList = new ArrayList<>();
    private double[] obv;
    private float[] ma5DataList;
    private float[] ma6DataList;
    private float[] ma10DataList;
    private float[] ma18DataList;
    private float[] ma20DataList;
    private float[] ma60DataList;
    private float[] ma80DataList;
    private float[] volumeMa5DataList;
    private float[] volumeMa10DataList;
    private float[] volumeMa20DataList;
    private float[] volumeMa60DataList;
    private float[] volumeMa80DataList;
    private float[] klineCloseDataList;
    private float[] k;
    private float[] d;
    private float[] j;
    private float[] dif;
    private float[] ema;
    private float[] macd;
    private float[] up;
    private float[] middle;
    private float[] down;
    private float[] wr;
    private float[] rsi6;
    private float[] rsi12;
    private float[] rsi24;
    private float[] bias6;
    private float[] bias12;
    private float[] bias24;
    private float[] psy;
    private float[] roc;
    private float[] cr;
    private float[] vr;
    private float[] cci;
    private float[] pdi;
    private float[] mdi;
    private float[] adx;
    private float[] adxr;
    private float[] asi;
    private float maxkdj;
    private float minkdj;
    private float maxMacd;
    private float maxBoll;
    private float minBoll;
    private float maxObv;
    private float minObv;
    private float maxRsi;
    private float minRsi;
    private float maxBias;
    private float minBias;
    private float maxRoc;
    private float minRoc;
    private float maxCr;
    private float minCr;
    private float maxVr;
    private float minVr;
    private float maxCci;
    private float minCci;
    private float maxDmi;
    private float minDmi;
    private float maxAsi;
    private float minAsi;

    public List<CandleLine.CandleLineBean> getCandleLineDataList() {
        return candleLineDataList;
    }

    public void setCandleLineDataList(List<CandleLine.CandleLineBean> candleLineDataList) {
        this.candleLineDataList = candleLineDataList;
    }

    public List<String> getDates() {
        return dates;
    }

    public void setDates(List<String> dates) {
        this.dates = dates;
    }

    public ArrayList<Histogram.HistogramBean> getMacdTurnoversList() {
        return macdTurnoversList;
    }

    public void setMacdTurnoversList(ArrayList<Histogram.HistogramBean> macdTurnoversList) {
        this.macdTurnoversList = macdTurnoversList;
    }

    public double[] getObv() {
        return obv;
    }

    public void setObv(double[] obv) {
        this.obv = obv;
    }

    public float[] getMa5DataList() {
        return ma5DataList;
    }

    public void setMa5DataList(float[] ma5DataList) {
        this.ma5DataList = ma5DataList;
    }

    public float[] getMa6DataList() {
        return ma6DataList;
    }

    public void setMa6DataList(float[] ma6DataList) {
        this.ma6DataList = ma6DataList;
    }

    public float[] getMa10DataList() {
        return ma10DataList;
    }

    public void setMa10DataList(float[] ma10DataList) {
        this.ma10DataList = ma10DataList;
    }

    public float[] getMa18DataList() {
        return ma18DataList;
    }

    public void setMa18DataList(float[] ma18DataList) {
        this.ma18DataList = ma18DataList;
    }

    public float[] getMa20DataList() {
        return ma20DataList;
    }

    public void setMa20DataList(float[] ma20DataList) {
        this.ma20DataList = ma20DataList;
    }

    public float[] getMa60DataList() {
        return ma60DataList;
    }

    public void setMa60DataList(float[] ma60DataList) {
        this.ma60DataList = ma60DataList;
    }

    public float[] getMa80DataList() {
        return ma80DataList;
    }

    public void setMa80DataList(float[] ma80DataList) {
        this.ma80DataList = ma80DataList;
    }

    public float[] getVolumeMa5DataList() {
        return volumeMa5DataList;
    }

    public void setVolumeMa5DataList(float[] volumeMa5DataList) {
        this.volumeMa5DataList = volumeMa5DataList;
    }

    public float[] getVolumeMa10DataList() {
        return volumeMa10DataList;
    }

    public void setVolumeMa10DataList(float[] volumeMa10DataList) {
        this.volumeMa10DataList = volumeMa10DataList;
    }

    public float[] getVolumeMa20DataList() {
        return volumeMa20DataList;
    }

    public void setVolumeMa20DataList(float[] volumeMa20DataList) {
        this.volumeMa20DataList = volumeMa20DataList;
    }

    public float[] getVolumeMa60DataList() {
        return volumeMa60DataList;
    }

    public void setVolumeMa60DataList(float[] volumeMa60DataList) {
        this.volumeMa60DataList = volumeMa60DataList;
    }

    public float[] getVolumeMa80DataList() {
        return volumeMa80DataList;
    }

    public void setVolumeMa80DataList(float[] volumeMa80DataList) {
        this.volumeMa80DataList = volumeMa80DataList;
    }

    public float[] getKlineCloseDataList() {
        return klineCloseDataList;
    }

    public void setKlineCloseDataList(float[] klineCloseDataList) {
        this.klineCloseDataList = klineCloseDataList;
    }

    public float[] getK() {
        return k;
    }

    public void setK(float[] k) {
        this.k = k;
    }

    public float[] getD() {
        return d;
    }

    public void setD(float[] d) {
        this.d = d;
    }

    public float[] getJ() {
        return j;
    }

    public void setJ(float[] j) {
        this.j = j;
    }

    public float[] getDIF() {
        return dif;
    }

    public void setDIF(float[] dif) {
        this.dif = dif;
    }

    public float[] getEMA() {
        return ema;
    }

    public void setEMA(float[] ema) {
        this.ema = ema;
    }

    public float[] getMACD() {
        return macd;
    }

    public void setMACD(float[] macd) {
        this.macd = macd;
    }

    public float[] getUp() {
        return up;
    }

    public void setUp(float[] up) {
        this.up = up;
    }

    public float[] getMiddle() {
        return middle;
    }

    public void setMiddle(float[] middle) {
        this.middle = middle;
    }

    public float[] getDown() {
        return down;
    }

    public void setDown(float[] down) {
        this.down = down;
    }

    public float[] getWr() {
        return wr;
    }

    public void setWr(float[] wr) {
        this.wr = wr;
    }

    public float[] getRsi6() {
        return rsi6;
    }

    public void setRsi6(float[] rsi6) {
        this.rsi6 = rsi6;
    }

    public float[] getRsi12() {
        return rsi12;
    }

    public void setRsi12(float[] rsi12) {
        this.rsi12 = rsi12;
    }

    public float[] getRsi24() {
        return rsi24;
    }

    public void setRsi24(float[] rsi24) {
        this.rsi24 = rsi24;
    }

    public float[] getBias6() {
        return bias6;
    }

    public void setBias6(float[] bias6) {
        this.bias6 = bias6;
    }

    public float[] getBias12() {
        return bias12;
    }

    public void setBias12(float[] bias12) {
        this.bias12 = bias12;
    }

    public float[] getBias24() {
        return bias24;
    }

    public void setBias24(float[] bias24) {
        this.bias24 = bias24;
    }

    public float[] getPsy() {
        return psy;
    }

    public void setPsy(float[] psy) {
        this.psy = psy;
    }

    public float[] getRoc() {
        return roc;
    }

    public void setRoc(float[] roc) {
        this.roc = roc;
    }

    public float[] getCr() {
        return cr;
    }

    public void setCr(float[] cr) {
        this.cr = cr;
    }

    public float[] getVr() {
        return vr;
    }

    public void setVr(float[] vr) {
        this.vr = vr;
    }

    public float[] getCci() {
        return cci;
    }

    public void setCci(float[] cci) {
        this.cci = cci;
    }

    public float[] getPdi() {
        return pdi;
    }

    public void setPdi(float[] pdi) {
        this.pdi = pdi;
    }

    public float[] getMdi() {
        return mdi;
    }

    public void setMdi(float[] mdi) {
        this.mdi = mdi;
    }

    public float[] getAdx() {
        return adx;
    }

    public void setAdx(float[] adx) {
        this.adx = adx;
    }

    public float[] getAdxr() {
        return adxr;
    }

    public void setAdxr(float[] adxr) {
        this.adxr = adxr;
    }

    public float[] getAsi() {
        return asi;
    }

    public void setAsi(float[] asi) {
        this.asi = asi;
    }

    public float getMaxkdj() {
        return maxkdj;
    }

    public void setMaxkdj(float maxkdj) {
        this.maxkdj = maxkdj;
    }

    public float getMinkdj() {
        return minkdj;
    }

    public void setMinkdj(float minkdj) {
        this.minkdj = minkdj;
    }

    public float getMaxMacd() {
        return maxMacd;
    }

    public void setMaxMacd(float maxMacd) {
        this.maxMacd = maxMacd;
    }

    public float getMaxBoll() {
        return maxBoll;
    }

    public void setMaxBoll(float maxBoll) {
        this.maxBoll = maxBoll;
    }

    public float getMinBoll() {
        return minBoll;
    }

    public void setMinBoll(float minBoll) {
        this.minBoll = minBoll;
    }

    public float getMaxObv() {
        return maxObv;
    }

    public void setMaxObv(float maxObv) {
        this.maxObv = maxObv;
    }

    public float getMinObv() {
        return minObv;
    }

    public void setMinObv(float minObv) {
        this.minObv = minObv;
    }

    public float getMaxRsi() {
        return maxRsi;
    }

    public void setMaxRsi(float maxRsi) {
        this.maxRsi = maxRsi;
    }

    public float getMinRsi() {
        return minRsi;
    }

    public void setMinRsi(float minRsi) {
        this.minRsi = minRsi;
    }

    public float getMaxBias() {
        return maxBias;
    }

    public void setMaxBias(float maxBias) {
        this.maxBias = maxBias;
    }

    public float getMinBias() {
        return minBias;
    }

    public void setMinBias(float minBias) {
        this.minBias = minBias;
    }

    public float getMaxRoc() {
        return maxRoc;
    }

    public void setMaxRoc(float maxRoc) {
        this.maxRoc = maxRoc;
    }

    public float getMinRoc() {
        return minRoc;
    }

    public void setMinRoc(float minRoc) {
        this.minRoc = minRoc;
    }

    public float getMaxCr() {
        return maxCr;
    }

    public void setMaxCr(float maxCr) {
        this.maxCr = maxCr;
    }

    public float getMinCr() {
        return minCr;
    }

    public void setMinCr(float minCr) {
        this.minCr = minCr;
    }

    public float getMaxVr() {
        return maxVr;
    }

    public void setMaxVr(float maxVr) {
        this.maxVr = maxVr;
    }

    public float getMinVr() {
        return minVr;
    }

    public void setMinVr(float minVr) {
        this.minVr = minVr;
    }

    public float getMaxCci() {
        return maxCci;
    }

    public void setMaxCci(float maxCci) {
        this.maxCci = maxCci;
    }

    public float getMinCci() {
        return minCci;
    }

    public void setMinCci(float minCci) {
        this.minCci = minCci;
    }

    public float getMaxDmi() {
        return maxDmi;
    }

    public void setMaxDmi(float maxDmi) {
        this.maxDmi = maxDmi;
    }

    public float getMinDmi() {
        return minDmi;
    }

    public void setMinDmi(float minDmi) {
        this.minDmi = minDmi;
    }

    public float getMaxAsi() {
        return maxAsi;
    }

    public void setMaxAsi(float maxAsi) {
        this.maxAsi = maxAsi;
    }

    public float getMinAsi() {
        return minAsi;
    }

    public void setMinAsi(float minAsi) {
        this.minAsi = minAsi;
    }
}
