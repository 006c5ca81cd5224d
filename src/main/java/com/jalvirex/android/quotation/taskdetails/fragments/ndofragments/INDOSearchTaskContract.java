/*
 * Pairs the option contract search view with its presenter. The view supplies the query inputs
 * (service parameter, all stocks, checked code and market) and takes back time lists, result rows
 * and selections. The presenter registers listeners, loads data and time lists, and releases
 * itself.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.ndofragments;

import android.view.View;

import com.jalvirex.android.aqf.bean.BasicStockBean;
import com.jalvirex.android.aqf.bean.parameter.BasicServiceParameter;
import com.jalvirex.android.quotation.taskdetails.fragments.ndofragments.bean.NDOTargetContractTimeBean;

import java.util.ArrayList;

/**
 * Contract between the option contract search and its presenter.
 */
public interface INDOSearchTaskContract {

    interface INDOSearchView {
        void setPresenter(INDOSearchPresenter presenter);

        BasicServiceParameter getBasicServiceParameter();

        ArrayList<BasicStockBean> getAllStocks();

        String getCheckCode();

        String getCheckMarket();

        /**
         * Takes a boolean flag under the name renGou; selectRGType takes one under the name
         * isRengou.
         */
        void changeGGState(boolean renGou);

        void setTimeList(ArrayList<NDOTargetContractTimeBean> times);

        /**
         * Takes a raw ArrayList, so the row type is set by the presenter.
         */
        void showDataList(ArrayList list);

        void showStockPop();

        void showTimePop();

        void itemClick(int position);

        /**
         * Selects by code alone, while selectTime takes a month string.
         */
        void selectBD(String code);

        void selectRGType(boolean isRengou);

        void selectTime(String month);
    }

    interface INDOSearchPresenter {
        void registerListener(int index, View view);

        void loadData();

        void loadTimeList();

        /**
         * Named onRelease, unlike the release of the other presenters in this package.
         */
        void onRelease();
    }
}
