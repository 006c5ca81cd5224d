/*
 * Answers plate data for a stock only as Flowables. The raw getStockPlateData calls pick a request
 * by service number, with optional string parameters, while the typed calls take code, market and
 * plate type. getDialogPlateInfo takes no plate type and returns lists of T keyed by string in one
 * HashMap.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.pankoufragments.module;

import android.support.annotation.NonNull;

import com.jalvirex.android.aqf.base.module.BaseModule;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;

/**
 * The plates (sectors, concepts, regions) a stock belongs to; made by
 * ServicesModuleFactory.createPlateModule.
 */
public interface StockPlateModule<T> extends BaseModule {

    void setStockType(int stockType);

    Flowable getStockPlateData(int service);

    Flowable getStockPlateData(int service, @NonNull String... params);

    Flowable<? extends T> getPlateInfo(String code, String market, String bkType);

    Flowable<List<T>> getPlateList(String code, String market, String bkType);

    Flowable<HashMap<String, List<T>>> getDialogPlateInfo(String code, String market);
}
