/*
 * Declares the constituent-list fetches of an index or plate. Every fetch emits a list of
 * StockFieldBean on an RxJava Flowable.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.infos.module;

import com.jalvirex.android.aqf.base.module.BaseModule;
import com.jalvirex.android.aqf.bean.fieldBean.StockFieldBean;

import io.reactivex.Flowable;

import java.util.List;

/**
 * Constituent stocks of an index or plate (rise, fall and turnover rankings); made by
 * ServicesModuleFactory.createPlateIndexModule.
 */
public interface PlateIndexModule extends BaseModule {

    /**
     * BasePlantIndexModuleImpl keeps this value in a protected field for its subclasses to read.
     */
    void setStockType(int stockType);

    Flowable<List<StockFieldBean>> getDataList(int listType, BaseModule.ModuleParameter moduleParameter);

    Flowable<List<StockFieldBean>> getDataList(int resultType);

    /**
     * The row count and page are Strings here, not ints.
     */
    Flowable<List<StockFieldBean>> getIndexElementList(int[] resultField, String stockCode, String order, String sort,
                                                       String row, String page);

    Flowable<List<StockFieldBean>> getPlantElementList();
}
