/*
 * Pairs the funds-flow map view with its action. The action reads the stock from the view's
 * getters, then answers through showListData or showNoData and through the pie-chart show and hide
 * calls.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.infos;

import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.bean.FundsBean;
import com.jalvirex.framework.support.mvp.TkMvpBaseView;

/**
 * Contract between the funds-flow map page and its presenter.
 */
public interface FundingMapContract {

    interface FundingMapView extends TkMvpBaseView {
        String getStockCode();

        String getStockMarket();

        String getStockType();

        void showListData(Object object);

        void showNoData();

        void showPieChartView();

        void showNoPieChartView();

        void calculationShowPieData(FundsBean bean);
    }

    interface FundingMapAction {
        void init();

        void getFundingMapData();

        /**
         * Hands the server answer to the given callback instead of to the view.
         */
        void getFundingMapServerData(ICallBack callBack);

        String getQHDate();

        void release();
    }
}
