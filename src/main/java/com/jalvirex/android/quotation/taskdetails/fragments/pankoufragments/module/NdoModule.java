/*
 * Fetches data for a stock in two styles: calls that return a Flowable, and reqPanKouData, which
 * answers through an ICallBack. In both, an int service number picks the request and optional
 * varargs carry its parameters. setStockType hands a stock type to the module.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.pankoufragments.module;

import android.support.annotation.NonNull;

import com.jalvirex.android.aqf.base.module.BaseModule;
import com.jalvirex.android.aqf.bean.fieldBean.BaseFieldBean;
import com.jalvirex.android.aqf.interfaces.ICallBack;

import io.reactivex.Flowable;

/**
 * Data of an option's underlying stock; made by ServicesModuleFactory.createNdoModule.
 */
public interface NdoModule extends BaseModule {

    void setStockType(int stockType);

    Flowable getPanKouData(int serviceType);

    Flowable getPanKouData(int serviceType, @NonNull Object... params);

    void reqPanKouData(ICallBack callback, int service, @NonNull Object... params);

    Flowable<BaseFieldBean> getStockDetail(String stockCode, String stockMarket, int[] fields);
}
