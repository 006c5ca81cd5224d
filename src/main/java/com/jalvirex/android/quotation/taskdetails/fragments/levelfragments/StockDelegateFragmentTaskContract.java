/*
 * Narrows the Level-2 contract for the tab whose rows are DelegateQueueBean. Its presenter turns
 * ask and trade quantity items into queue rows and a float title array, and can also supply empty
 * rows.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.levelfragments;

import com.drateto.core.OrderQuantityItem;
import com.jalvirex.android.quotation.taskdetails.fragments.levelfragments.bean.DelegateQueueBean;

import java.util.ArrayList;

/**
 * Contract between a Level-2 tab and its presenter.
 */
public interface StockDelegateFragmentTaskContract {

    /**
     * Typed on the base LevelPresenter, so a view holding its presenter sees only the base
     * methods, not the ones declared below.
     */
    interface LevelFragment extends StockLevelFragmentTaskContract.LevelFragment<StockLevelFragmentTaskContract.LevelPresenter> {
    }

    interface LevelPresenter extends StockLevelFragmentTaskContract.LevelPresenter {
        ArrayList<DelegateQueueBean> transListLateBuySell(OrderQuantityItem askQuantityItem, OrderQuantityItem tradeQuantityItem);

        ArrayList<DelegateQueueBean> transDetailLateBuySell(OrderQuantityItem askQuantityItem, OrderQuantityItem tradeQuantityItem);

        float[] getDelegateTitle(OrderQuantityItem askQuantityItem, OrderQuantityItem tradeQuantityItem);

        ArrayList<DelegateQueueBean> createEmptyData();
    }
}
