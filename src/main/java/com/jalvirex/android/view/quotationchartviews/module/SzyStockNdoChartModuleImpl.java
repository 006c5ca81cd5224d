/*
 * Supplies the module chosen by StockNdoChartModuleProxy when tagType is 2. Every fetch and parse
 * method returns null, and reqChartData and setStockType do nothing. Through the proxy, callers
 * therefore receive null Flowables and beans and never have their callback invoked.
 */
package com.jalvirex.android.view.quotationchartviews.module;

import com.jalvirex.android.aqf.base.module.BaseModule;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.view.quotationchartviews.bean.StockDetailChartBean;

import io.reactivex.Flowable;

import org.json.JSONArray;

/**
 * 走势图数据交互层，所有方法均为空实现
 */

public class SzyStockNdoChartModuleImpl extends BaseStockChartModuleImpl<StockDetailChartBean> {
    @Override
    protected Flowable<? extends StockDetailChartBean> getTimeShareData(int period, String... security) {
        return null;
    }

    @Override
    protected Flowable<? extends StockDetailChartBean> getKLineData(String... mStockCode) {
        return null;
    }

    @Override
    protected Flowable<? extends StockDetailChartBean> getMinKLineData(String... mStockCode) {
        return null;
    }

    @Override
    protected Flowable<? extends StockDetailChartBean> getRorKLineData(String... mStockCode) {
        return null;
    }

    @Override
    protected StockDetailChartBean figureDataParsing(JSONArray result, int crdType, float mTimeShareCloseValue,
                                                     float mTimeShareOpenValue) {
        return null;
    }

    @Override
    protected StockDetailChartBean figureDataParsing(JSONArray data, float mTimeShareCloseValue) {
        return null;
    }

    @Override
    protected StockDetailChartBean figureKLineDataParsing(JSONArray result, String stockCode) {
        return null;
    }

    @Override
    protected StockDetailChartBean figureMinKLineDataParsing(JSONArray result, String stockCode) {
        return null;
    }

    /**
     * Null for any parameter, and likewise for the int overload. Because the proxy passes this
     * result on unchanged, the proxy's caller sees the same null.
     */
    @Override
    public Flowable getChartData(BaseModule.ModuleParameter parameter) {
        return null;
    }

    @Override
    public Flowable getChartData(int responseSize) {
        return null;
    }


    /**
     * No request is made and the callback is never invoked.
     */
    @Override
    public void reqChartData(BaseModule.ModuleParameter param, ICallBack callBack) {

    }

    @Override
    public void setStockType(int stockType) {

    }
}
