/*
 * Declares the view and presenter pair of one Level-2 tab whose presenter also fills chart
 * coordinates and builds TimeShareGameBean lists.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.levelfragments;

import com.drateto.core.AddValueModel;
import com.jalvirex.android.quotation.taskdetails.fragments.levelfragments.bean.TimeShareGameBean;
import com.jalvirex.android.view.quotationchartviews.bean.LargeRetailBean;

import java.util.ArrayList;

/**
 * Contract between a Level-2 tab and its presenter.
 */
public interface StockTimeSharingFragmentTaskContract {

    interface LevelFragment extends StockLevelFragmentTaskContract.LevelFragment<StockLevelFragmentTaskContract.LevelPresenter> {
    }

    interface LevelPresenter extends StockLevelFragmentTaskContract.LevelPresenter {
        /**
         * Takes the y-axis price range as two floats next to the bean and returns nothing.
         */
        void calacTimeChartCoordinatesValues(LargeRetailBean bean, float yMaxPrice, float yMinPrice);

        /**
         * Builds a list of TimeShareGameBean from one AddValueModel.
         */
        ArrayList<TimeShareGameBean> makeTimeShareGameBeanList(AddValueModel addValueModel);
    }
}
