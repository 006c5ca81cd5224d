/*
 * Declares the view and presenter pair of one Level-2 tab; only the presenter adds anything to the
 * shared contract.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.levelfragments;

import com.drateto.core.QuoteItem;

/**
 * Contract between a Level-2 tab and its presenter.
 */
public interface StockTenShellsFragmentTaskContract {

    /**
     * Fixes the view's presenter type parameter to the shared LevelPresenter and adds no methods.
     */
    interface LevelFragment extends StockLevelFragmentTaskContract.LevelFragment<StockLevelFragmentTaskContract.LevelPresenter> {
    }

    interface LevelPresenter extends StockLevelFragmentTaskContract.LevelPresenter {
        void analysisTenStallsData(QuoteItem quoteItem);
    }
}
