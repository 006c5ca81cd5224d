/*
 * Declares the fetches behind the main funds flow rankings. Each returns a raw Flowable, so
 * callers cast the emitted items themselves.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.hsmainfunds.module;

import com.jalvirex.android.aqf.base.module.BaseModule;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.paramer.QuoteListParameter;

import io.reactivex.Flowable;

/**
 * Main funds flow rankings (HS stocks, plates, watchlist stocks).
 */
public interface IMainFundsModule extends BaseModule {

    Flowable getListData(int serviceType, QuoteListParameter parameter);

    /**
     * Field-list overload: sort, rank and paging are passed as Strings, not numbers.
     */
    Flowable getListData(int[] fields, int style, String sortId, String sortOrder, String sortRank,
                         String pageIndex, String pageSize);
}
