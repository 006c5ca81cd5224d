package com.jalvirex.android.quotation.taskdetails.fragments.stockchage.module;

import com.android.thinkive.framework.compatible.Parameter;
import com.jalvirex.android.aqf.base.module.BaseModule;
import com.jalvirex.android.quotation.taskdetails.fragments.stockchage.bean.StockChangeBean;

import io.reactivex.Flowable;

import java.util.ArrayList;

/**
 * Abnormal movements of one day, for all stocks or the watchlist stocks.
 */
public interface StockChangeModule extends BaseModule {

    Flowable<ArrayList<StockChangeBean>> getDataList(Parameter params);

    Flowable<StringBuilder> getMySelfStocks();
}
