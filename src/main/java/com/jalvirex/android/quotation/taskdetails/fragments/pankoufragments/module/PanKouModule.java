package com.jalvirex.android.quotation.taskdetails.fragments.pankoufragments.module;

import android.support.annotation.NonNull;

import com.jalvirex.android.aqf.base.module.BaseModule;
import com.jalvirex.android.aqf.bean.fieldBean.BaseFieldBean;
import com.jalvirex.android.aqf.interfaces.ICallBack;

import io.reactivex.Flowable;

/**
 * Order book (pankou) data of one stock: quote fields, five/ten levels and trade details, by
 * service type; made by ServicesModuleFactory.createPanKouModule.
 */
public interface PanKouModule extends BaseModule {

    void setStockType(int stockType);

    Flowable getPanKouData(int serviceType);

    /**
     * Type 6 answers the quote fields of the stock; the list types answer their lists.
     */
    Flowable<BaseFieldBean> getPanKouData(int serviceType, @NonNull BasePanKouModuleImpl.PanKouModuleParameter parameter);

    Flowable getPanKouKzzData(int serviceType);

    void reqPanKouData(int serviceType, ICallBack callBack);

    void reqPanKouData(int serviceType, @NonNull BasePanKouModuleImpl.PanKouModuleParameter parameter, ICallBack callBack);
}
