/*
 * Picks one concrete chart data module when it is built and forwards every chart call to it, so
 * callers hold a single type whatever the data source. The constructor sets the delegate from
 * tagType. After that, each data, parsing, stock-type and refresh call passes straight through
 * with its arguments unchanged and returns the delegate's result. Only isForceRefresh is answered
 * here instead of by the delegate.
 */
package com.jalvirex.android.view.quotationchartviews.module;

import com.jalvirex.android.aqf.base.module.BaseModule;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.view.quotationchartviews.bean.StockDetailChartBean;

import io.reactivex.Flowable;

import org.json.JSONArray;

public
class StockNdoChartModuleProxy extends BaseStockChartModuleImpl<StockDetailChartBean> {

    /**
     * tagType 1, and any value other than 2, gives StockNdoChartModuleImpl. Only 2 gives
     * SzyStockNdoChartModuleImpl, whose methods return null or do nothing. For example, tagType 0
     * falls to the else branch and gets the same module as 1.
     */
    public StockNdoChartModuleProxy( int tagType ) {
        if ( tagType == 1 ) {
            stockChartModule = new StockNdoChartModuleImpl();
        } else if ( tagType == 2 ) {
            stockChartModule = new SzyStockNdoChartModuleImpl();
        } else {
            stockChartModule = new StockNdoChartModuleImpl();
        }
    }

    /**
     * Set once in the constructor and never reassigned, so it is non-null for the life of the
     * proxy. Declaring it below the constructor changes nothing, because it has no initializer
     * that could overwrite the assignment.
     */
    private BaseStockChartModuleImpl< StockDetailChartBean > stockChartModule;

    /**
     * Always true, whatever the delegate would answer.
     */
    @Override
    public boolean isForceRefresh() {
        return true;
    }

    /**
     * The delegate's protected methods can be called here because both classes are in the same
     * package.
     */
    @Override
    protected Flowable< ? extends StockDetailChartBean > getTimeShareData( int crdType, String... security ) {
        return stockChartModule.getTimeShareData( crdType, security );
    }

    @Override
    protected Flowable< ? extends StockDetailChartBean > getKLineData( String... period ) {
        return stockChartModule.getKLineData( period );
    }

    @Override
    protected Flowable< ? extends StockDetailChartBean > getMinKLineData( String... period ) {
        return stockChartModule.getMinKLineData( period );
    }

    @Override
    protected Flowable< ? extends StockDetailChartBean > getRorKLineData( String... period ) {
        return stockChartModule.getRorKLineData( period );
    }

    @Override
    protected StockDetailChartBean figureDataParsing( JSONArray result, int size, float mTimeShareCloseValue,
                                                      float mTimeShareOpenValue ) {
        return stockChartModule.figureDataParsing( result, size, mTimeShareCloseValue, mTimeShareOpenValue );
    }

    @Override
    protected StockDetailChartBean figureDataParsing( JSONArray result, float mTimeShareCloseValue ) {
        return stockChartModule.figureDataParsing( result, mTimeShareCloseValue );
    }

    @Override
    protected StockDetailChartBean figureKLineDataParsing( JSONArray result, String stockCode ) {
        return stockChartModule.figureKLineDataParsing( result, stockCode );
    }

    @Override
    protected StockDetailChartBean figureMinKLineDataParsing( JSONArray result, String stockCode ) {
        return stockChartModule.figureMinKLineDataParsing( result, stockCode );
    }

    @Override
    public Flowable getChartData( BaseModule.ModuleParameter parameter ) {
        return stockChartModule.getChartData( parameter );
    }

    @Override
    public Flowable getChartData( int crdType ) {
        return stockChartModule.getChartData( crdType );
    }

    @Override
    public void setStockType( int stockType ) {
        stockChartModule.setStockType( stockType );
    }

    @Override
    public Flowable getRefreshFlowAble( int size ) {
        return stockChartModule.getRefreshFlowAble( size );
    }

    /**
     * Refresh timing is left entirely to the delegate, while the force-refresh answer above is
     * fixed in this class.
     */
    @Override
    public boolean isRefresh( long refreshPeriod ) {
        return stockChartModule.isRefresh( refreshPeriod );
    }

    @Override
    public void reqChartData( final BaseModule.ModuleParameter param, final ICallBack callBack ) {
        stockChartModule.reqChartData( param, callBack );
    }
}
