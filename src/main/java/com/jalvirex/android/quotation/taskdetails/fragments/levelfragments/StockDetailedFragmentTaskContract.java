/*
 * Narrows the Level-2 contract for the detail tab. Its presenter turns one tick response into a
 * list of detail rows.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.levelfragments;

import com.drateto.core.response.L2TickResponse;
import com.jalvirex.android.quotation.taskdetails.fragments.levelfragments.bean.DetailedDetailsListBean;

import java.util.ArrayList;

/**
 * Contract between a Level-2 tab and its presenter.
 */
public interface StockDetailedFragmentTaskContract {

    /**
     * As in the delegate tab, the view is typed on the base presenter.
     */
    interface LevelFragment extends StockLevelFragmentTaskContract.LevelFragment<StockLevelFragmentTaskContract.LevelPresenter> {
    }

    interface LevelPresenter extends StockLevelFragmentTaskContract.LevelPresenter {
        ArrayList<DetailedDetailsListBean> detailsAnalysis(L2TickResponse item);
    }
}
