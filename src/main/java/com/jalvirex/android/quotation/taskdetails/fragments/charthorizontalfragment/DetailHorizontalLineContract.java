/*
 * Pairs the landscape chart view with its presenter. The view gives the stock's code, market, type
 * and market-kind checks, and it draws the chart, MA lines, sub-charts and error state. The
 * presenter loads time-sharing, K-line and other chart data by chart type and pushes results back.
 * Both sides expose the same SimpleChartView.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.charthorizontalfragment;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;

import com.jalvirex.android.aqf.bean.fieldBean.BaseFieldBean;
import com.jalvirex.android.view.quotationchartviews.SimpleChartView;
import com.jalvirex.android.view.quotationchartviews.bean.TimeSharingBean;

/**
 * Contract between the older landscape chart page (DetailHorizontalLineFragment) and its presenter.
 */
public interface DetailHorizontalLineContract {

    interface DetailHorizontalLineView {
        void setPresenter(DetailHorizontalLinePresenter presenter);

        Context getActivityContext();

        SimpleChartView getSimpleChartView();

        String getStockCode();

        String getStockMarket();

        int getStockType();

        /**
         * A float turnover value that the view hands to the presenter side.
         */
        float getTempTurnover();

        boolean isBk();

        boolean isHK();

        boolean isNDO();

        boolean isQQQH();

        void getContrastChartData();

        void sendMsgToH5GetCC();

        void setMaVisible(int visible);

        void showChartData();

        void showLoadingError();

        void showSimpleExpendView(int isVisible);

        /**
         * Resets the chart for the given service type; the presenter reports its own type through
         * getServiceType.
         */
        void simpleChartReset(int servicetype);

        void initIndexTarget();

        void initKViewSub();

        void initTViewSub();

        void indexTargetVisibility(RadioButton targetRb, boolean b);
    }

    interface DetailHorizontalLinePresenter {
        void init();

        void initStockInfo();

        void addTheCurrentPointToTheEnd();

        SimpleChartView getSimpleChartView();

        /**
         * Applies a time-sharing point with its field bean as the chart's last point and reports a
         * boolean result.
         */
        boolean setTheCurrentPointToTheEndData(TimeSharingBean timeSharingBean, BaseFieldBean fieldBean);

        void registerListener(int type, View childView);

        /**
         * Three loaders share one int chartType argument: this one, loadTimeShareData and
         * loadWMData.
         */
        void loadData(int chartType);

        void loadTimeShareData(int chartType);

        void loadWMData(int chartType);

        /**
         * Takes an untyped chart bean, so callers and implementation must agree on its runtime
         * type.
         */
        void setChartData(Object chartBean);

        int getServiceType();

        /**
         * The presenter's teardown hook, named after the fragment callback.
         */
        void onDestroy();
    }
}
