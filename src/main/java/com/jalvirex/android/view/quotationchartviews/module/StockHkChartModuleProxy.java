/*
 * Wraps a chart module chosen at construction and forwards its data, parsing, refresh-check and
 * request calls to it, so callers hold a single type whichever implementation serves the data.
 * isForceRefresh is not overridden, so it comes from BaseStockChartModuleImpl and returns false.
 * The proxy and the wrapped module each keep their own copy of the inherited state. setStockType
 * and isRefresh are forwarded, so both act on the wrapped module's stock type.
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

public class StockHkChartModuleProxy extends BaseStockChartModuleImpl<StockDetailChartBean> {

    /**
     * Set once in the constructor and never null afterwards. Calls not overridden here, such as
     * getChartDataMA or setKLineBean, run on the proxy's own inherited fields and never reach this
     * module.
     */
    private BaseStockChartModuleImpl<StockDetailChartBean> stockChartModule;

    /**
     * type 2 selects SzyStockHsChartModuleImpl. Type 1, and any other value, selects
     * StockHkChartModuleImpl.
     */
    public StockHkChartModuleProxy(int type) {
        if (type == 2) {
            stockChartModule = new SzyStockHsChartModuleImpl();
        } else if (type == 1) {
            stockChartModule = new StockHkChartModuleImpl();
        } else {
            stockChartModule = new StockHkChartModuleImpl();
        }
    }

    /**
     * The proxy can call the delegate's protected hooks because both classes are in the same
     * package.
     */
    @Override
    protected Flowable<? extends StockDetailChartBean> getTimeShareData(int timeShareDate, String... params) {
        return this.stockChartModule.getTimeShareData(timeShareDate, params);
    }

    @Override
    protected Flowable<? extends StockDetailChartBean> getKLineData(String... params) {
        return this.stockChartModule.getKLineData(params);
    }

    @Override
    protected Flowable<? extends StockDetailChartBean> getMinKLineData(String... params) {
        return this.stockChartModule.getMinKLineData(params);
    }

    @Override
    protected Flowable<? extends StockDetailChartBean> getRorKLineData(String... params) {
        return this.stockChartModule.getRorKLineData(params);
    }

    @Override
    protected StockDetailChartBean figureDataParsing(JSONArray jsonFields, int jsonCount, float lastClose, float refPrice) {
        return this.stockChartModule.figureDataParsing(jsonFields, jsonCount, lastClose, refPrice);
    }

    @Override
    protected StockDetailChartBean figureDataParsing(JSONArray jsonFields, float lastClose) {
        return this.stockChartModule.figureDataParsing(jsonFields, lastClose);
    }

    @Override
    protected StockDetailChartBean figureKLineDataParsing(JSONArray jsonFields, String type) {
        return this.stockChartModule.figureKLineDataParsing(jsonFields, type);
    }

    @Override
    protected StockDetailChartBean figureMinKLineDataParsing(JSONArray jsonFields, String type) {
        return this.stockChartModule.figureMinKLineDataParsing(jsonFields, type);
    }

    @Override
    public Flowable getChartData(BaseModule.ModuleParameter parameter) {
        return this.stockChartModule.getChartData(parameter);
    }

    @Override
    public Flowable getChartData(int serviceTypes) {
        return this.stockChartModule.getChartData(serviceTypes);
    }

    /**
     * Forwarded rather than stored, so the proxy's own stockType keeps its default. isRefresh is
     * forwarded too, so it reads the type set here.
     */
    @Override
    public void setStockType(int stockType) {
        this.stockChartModule.setStockType(stockType);
    }

    @Override
    public Flowable getRefreshFlowAble(int marginType) {
        return stockChartModule.getRefreshFlowAble(marginType);
    }

    @Override
    public boolean isRefresh(long todayLong) {
        return this.stockChartModule.isRefresh(todayLong);
    }

    @Override
    public void reqChartData(BaseModule.ModuleParameter parameter, ICallBack baseModeInf) {
        this.stockChartModule.reqChartData(parameter,baseModeInf);
    }
}
