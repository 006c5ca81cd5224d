/*
 * Fills in every chart method of the base module with a no-op. Each method that returns a Flowable
 * or a parsed bean returns null, and reqChartData and setStockType leave all state untouched.
 * Nothing is fetched or parsed, so any caller must handle a null result itself.
 */
package com.jalvirex.android.view.quotationchartviews.module;

import com.jalvirex.android.aqf.base.module.BaseModule;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.view.quotationchartviews.bean.StockDetailChartBean;

import io.reactivex.Flowable;

import org.json.JSONArray;

/**
 * 板块走势图数据交互层，所有方法均为空实现
 */

public class SzyStockBkModuleImpl extends BaseStockChartModuleImpl< StockDetailChartBean > {

    @Override
    protected Flowable< ? extends StockDetailChartBean > getTimeShareData( int period, String... security ) {
        return null;
    }

    @Override
    protected Flowable< ? extends StockDetailChartBean > getKLineData( String... param ) {
        return null;
    }

    @Override
    protected Flowable< ? extends StockDetailChartBean > getMinKLineData( String... param ) {
        return null;
    }

    @Override
    protected Flowable< ? extends StockDetailChartBean > getRorKLineData( String... param ) {
        return null;
    }

    @Override
    protected StockDetailChartBean figureDataParsing( JSONArray json, int partNumbers, float preClosePrice,
                                                      float weekClosePrice ) {
        return null;
    }

    @Override
    protected StockDetailChartBean figureDataParsing( JSONArray json, float preClosePrice ) {
        return null;
    }

    @Override
    protected StockDetailChartBean figureKLineDataParsing( JSONArray json, String str ) {
        return null;
    }

    @Override
    protected StockDetailChartBean figureMinKLineDataParsing( JSONArray json, String str ) {
        return null;
    }

    /**
     * Both getChartData overloads return null for any parameter, so chaining an operator directly
     * on the result throws NullPointerException.
     */
    @Override
    public Flowable getChartData( BaseModule.ModuleParameter params ) {
        return null;
    }

    @Override
    public Flowable getChartData( int responseSize ) {
        return null;
    }

    /**
     * The callback is never invoked, so a caller waiting on it gets neither a result nor an error.
     */
    @Override
    public void reqChartData( BaseModule.ModuleParameter parameterMap, ICallBack callBack ) {

    }

    /**
     * The value is ignored and stored nowhere in this class.
     */
    @Override
    public void setStockType( int stockType ) {

    }
}
