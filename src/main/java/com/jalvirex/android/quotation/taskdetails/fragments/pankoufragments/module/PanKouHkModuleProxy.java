/*
 * Chooses, from the constructor value, between PanKouHkModuleImpl (1) and SzyPanKouModuleImpl (2),
 * and passes every overridden call straight to that object. All state such as the cached
 * parameters, stored serviceType and stockType is held by the delegate. Replay calls therefore
 * work only against requests made through this same proxy instance.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.pankoufragments.module;

import android.support.annotation.NonNull;

import com.jalvirex.android.aqf.bean.BasicStockBean;
import com.jalvirex.android.aqf.bean.DealDetailsBean;
import com.jalvirex.android.aqf.bean.fieldBean.BaseFieldBean;
import com.jalvirex.android.aqf.interfaces.ICallBack;

import io.reactivex.Flowable;

/**
 * BasicStockBean shapes only the base class; each method's result is the delegate's Flowable
 * returned unchanged.
 */
public class PanKouHkModuleProxy extends BasePanKouModuleImpl<BasicStockBean> {
    private BasePanKouModuleImpl panKouModule;

    /**
     * The value here picks the implementation. It is separate from the serviceType arguments of
     * the request methods.
     */
    public PanKouHkModuleProxy(int serviceType) {
        if (serviceType == 1) {
            panKouModule = new PanKouHkModuleImpl();
        }else if (serviceType == 2){
            panKouModule = new SzyPanKouModuleImpl();
        }
    }

    @Override
    protected Flowable<DealDetailsBean> getHandicapData(String stockCode, String stockMarket) {
        // Same-package access lets the proxy call the delegate's protected methods directly.
        return panKouModule.getHandicapData(stockCode,stockMarket);
    }

    @Override
    protected Flowable<DealDetailsBean> getTenHandicapData(String stockCode, String stockMarket) {
        return panKouModule.getTenHandicapData(stockCode,stockMarket);
    }

    @Override
    protected Flowable<DealDetailsBean> getIncrementalDetailsData(String stockCode, String stockMarket, boolean reverseOrder) {
        return panKouModule.getIncrementalDetailsData(stockCode,stockMarket,reverseOrder);
    }

    @Override
    protected Flowable<DealDetailsBean> getQuantitativeDetailsData(String stockCode, String stockMarket, int count) {
        return panKouModule.getQuantitativeDetailsData(stockCode,stockMarket,count);
    }

    @Override
    protected Flowable<DealDetailsBean> getPagingData(String stockCode, String stockMarket, String start, String count, boolean reverseOrder) {
        return panKouModule.getPagingData(stockCode,stockMarket,start,count,reverseOrder);
    }

    @Override
    protected Flowable<BaseFieldBean> getStockDetail(String stockCode, String stockMarket, int[] fields) {
        return panKouModule.getStockDetail(stockCode,stockMarket,fields);
    }

    @Override
    protected Flowable<BaseFieldBean> getStockDetail(String stockCode, int[] fields) {
        return panKouModule.getStockDetail(stockCode,fields);
    }

    @Override
    public Flowable getPanKouData(int serviceType, @NonNull PanKouModuleParameter moduleParameter) {


        // Caching of the parameter happens inside the delegate, so it is not repeated here.
        return panKouModule.getPanKouData(serviceType,moduleParameter);

    }


    @Override
    public Flowable getPanKouData(int serviceType) {

        // Returns whatever the delegate's cache yields for this serviceType.
        return panKouModule.getPanKouData(serviceType);

    }

    @Override
    public void setStockType(int stockType) {
        panKouModule.setStockType(stockType);
    }

    @Override
    public Flowable getRefreshFlowAble(int serviceType) {
        // The delegate decides which serviceType is replayed.
        return panKouModule.getRefreshFlowAble(serviceType);
    }

    @Override
    public boolean isRefresh(long currentTimeMillis) {
        // Refresh timing follows the delegate's own rule.
        return panKouModule.isRefresh(currentTimeMillis);
    }

    @Override
    public void reqPanKouData(int serviceType, ICallBack callBack) {
        panKouModule.reqPanKouData(serviceType,callBack);
    }

    @Override
    public void reqPanKouData(int serviceType, @NonNull PanKouModuleParameter moduleParameter, ICallBack callBack) {
        panKouModule.reqPanKouData(serviceType,moduleParameter,callBack);
    }
}
