/*
 * Every call returns a Flowable. The rule calls take their request fields as a String-to-Object
 * map, and the untyped ones (register, registerInfo, delete, edit) leave the element type to the
 * implementation. Quotes come either as StockFieldBean arrays for chosen field ids or as a list of
 * T for a stock list string.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.smartwatch.module;

import com.jalvirex.android.aqf.base.module.BaseModule;
import com.jalvirex.android.aqf.bean.fieldBean.StockFieldBean;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

/**
 * Smart watch rules: register, query, edit and delete them, and the quotes they watch.
 */
public interface ISmartWatchModule<T> extends BaseModule {

    Flowable registerSmartWatch(Map<String, Object> map);

    Flowable registerInfoSmartWatch(Map<String, Object> map);

    Flowable<List<T>> querySmartWatch(Map<String, Object> map);

    Flowable<String> queryInfoFraction(Map<String, Object> map);

    Flowable deleteSmartWatch(Map<String, Object> map);

    Flowable editSmartWatch(Map<String, Object> map);

    Flowable<StockFieldBean[]> getStockData(String market, String code, String type, int[] fields);

    Flowable<List<T>> getStockData(String stocklist);
}
