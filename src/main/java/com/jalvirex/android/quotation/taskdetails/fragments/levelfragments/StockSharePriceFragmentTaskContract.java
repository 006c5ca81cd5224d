package com.jalvirex.android.quotation.taskdetails.fragments.levelfragments;

/**
 * Contract between a Level-2 tab and its presenter.
 */
public interface StockSharePriceFragmentTaskContract {

    interface LevelFragment extends StockLevelFragmentTaskContract.LevelFragment<StockLevelFragmentTaskContract.LevelPresenter> {
    }

    interface LevelPresenter extends StockLevelFragmentTaskContract.LevelPresenter {
    }
}
