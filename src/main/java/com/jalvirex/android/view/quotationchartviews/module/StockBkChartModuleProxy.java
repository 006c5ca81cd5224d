/*
 * Wraps a chart module chosen at construction and forwards the data, parsing and refresh calls to
 * it, so callers hold one type whichever implementation serves the data. isForceRefresh is the one
 * call the proxy answers itself, and it returns true. The proxy and the wrapped module each have
 * their own copy of the state inherited from BaseStockChartModuleImpl. Because setStockType and
 * isRefresh are forwarded, both use the wrapped module's stock type.
 */
package com.jalvirex.android.view.quotationchartviews.module;

import com.jalvirex.android.aqf.base.module.BaseModule;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.view.quotationchartviews.bean.StockDetailChartBean;

import io.reactivex.Flowable;

import org.json.JSONArray;

/**
 * 代理类
 */

public class StockBkChartModuleProxy extends BaseStockChartModuleImpl<StockDetailChartBean> {

    /**
     * Set once in the constructor and never null afterwards. Every forwarding method depends on
     * it.
     */
    private BaseStockChartModuleImpl<StockDetailChartBean> baseStockChartModule;

    /**
     * type 2 selects SzyStockHsChartModuleImpl. Type 1, and any other value including 0 or a
     * negative number, selects StockBkChartModuleImpl.
     */
    public StockBkChartModuleProxy(int type) {
        if (type == 2) {
            baseStockChartModule = new SzyStockHsChartModuleImpl();
        } else if (type == 1) {
            baseStockChartModule = new StockBkChartModuleImpl();
        } else {
            baseStockChartModule = new StockBkChartModuleImpl();
        }
    }

    /**
     * The proxy can call the delegate's protected hooks because both classes are in the same
     * package.
     */
    @Override
    protected Flowable<? extends StockDetailChartBean> getTimeShareData(int timeShareDate, String... params) {
        return this.baseStockChartModule.getTimeShareData(timeShareDate, params);
    }

    @Override
    protected Flowable<? extends StockDetailChartBean> getKLineData(String... params) {
        return this.baseStockChartModule.getKLineData(params);
    }

    @Override
    protected Flowable<? extends StockDetailChartBean> getMinKLineData(String... params) {
        return this.baseStockChartModule.getMinKLineData(params);
    }

    @Override
    protected Flowable<? extends StockDetailChartBean> getRorKLineData(String... params) {
        return this.baseStockChartModule.getRorKLineData(params);
    }

    @Override
    protected StockDetailChartBean figureDataParsing(JSONArray jsonFields, int jsonCount, float lastClose, float refPrice) {
        return this.baseStockChartModule.figureDataParsing(jsonFields, jsonCount, lastClose, refPrice);
    }

    @Override
    protected StockDetailChartBean figureDataParsing(JSONArray jsonFields, float lastClose) {
        return this.baseStockChartModule.figureDataParsing(jsonFields, lastClose);
    }

    @Override
    protected StockDetailChartBean figureKLineDataParsing(JSONArray jsonFields, String type) {
        return this.baseStockChartModule.figureKLineDataParsing(jsonFields, type);
    }

    @Override
    protected StockDetailChartBean figureMinKLineDataParsing(JSONArray jsonFields, String type) {
        return this.baseStockChartModule.figureMinKLineDataParsing(jsonFields, type);
    }

    @Override
    public Flowable getChartData(BaseModule.ModuleParameter parameter) {
        return this.baseStockChartModule.getChartData(parameter);
    }

    @Override
    public Flowable getChartData(int serviceTypes) {
        return this.baseStockChartModule.getChartData(serviceTypes);
    }

    /**
     * Forwarded rather than stored, so the proxy's own inherited stockType stays at its default of
     * 9.
     */
    @Override
    public void setStockType(int stockType) {
        this.baseStockChartModule.setStockType(stockType);
    }

    @Override
    public Flowable getRefreshFlowAble(int marginType) {
        return baseStockChartModule.getRefreshFlowAble(marginType);
    }

    @Override
    public boolean isRefresh(long todayLong) {
        return this.baseStockChartModule.isRefresh(todayLong);
    }

    @Override
    public void reqChartData(BaseModule.ModuleParameter parameter, ICallBack baseModeInf) {
        this.baseStockChartModule.reqChartData(parameter,baseModeInf);
    }

    /**
     * Answered here rather than forwarded, so callers see true whichever module was chosen.
     */
    @Override
    public boolean isForceRefresh() {
        return true;
    }
}
