package com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.module;

import com.jalvirex.android.aqf.base.module.BaseModule;
import com.jalvirex.android.aqf.bean.OptionalBean;

import io.reactivex.Flowable;

import java.util.List;

/**
 * Quotes of the indices shown in the watchlist's index strip.
 */
public interface OptionalIndexModule extends BaseModule {

    Flowable<List<OptionalBean>> getIndexListData(String[] indexCodes);
}
