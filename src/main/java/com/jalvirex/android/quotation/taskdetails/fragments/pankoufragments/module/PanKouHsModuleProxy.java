/*
 * Chooses one of two concrete pan kou module implementations from an integer module type when
 * constructed, then forwards each overridden call to that chosen module. Arguments and results
 * pass through unchanged. The proxy holds no state of its own beyond the delegate, so anything set
 * through it, such as the stock type, lives in the delegate.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.pankoufragments.module;

import android.support.annotation.NonNull;

import com.jalvirex.android.aqf.bean.BasicStockBean;
import com.jalvirex.android.aqf.bean.DealDetailsBean;
import com.jalvirex.android.aqf.bean.fieldBean.BaseFieldBean;
import com.jalvirex.android.aqf.interfaces.ICallBack;

import io.reactivex.Flowable;

public class PanKouHsModuleProxy extends BasePanKouModuleImpl<BasicStockBean> {

    /**
     * The single delegate that receives every forwarded call; it is assigned only in the
     * constructor.
     */
    private BasePanKouModuleImpl<BasicStockBean> panKouModule;

    /**
     * Only 1 and 2 are handled; any other value leaves the delegate null, so the first forwarded
     * call would throw a NullPointerException.
     */
    public PanKouHsModuleProxy(int moduleType){
        // Type 1 selects PanKouHsModuleImpl; for example, new PanKouHsModuleProxy(1) routes
        // getHandicapData to that implementation.
        if(moduleType == 1){
            panKouModule = new PanKouHsModuleImpl();
        }else if(moduleType == 2){
            // Type 2 selects SzyPanKouModuleImpl.
            panKouModule = new SzyPanKouModuleImpl();
        }
    }

    @Override
    protected Flowable<DealDetailsBean> getHandicapData(String assetType, String stockId) {

        return panKouModule.getHandicapData(assetType,stockId);
    }

    @Override
    protected Flowable<DealDetailsBean> getTenHandicapData(String assetType, String stockId) {
        return panKouModule.getTenHandicapData(assetType,stockId);
    }

    @Override
    protected Flowable<DealDetailsBean> getIncrementalDetailsData(String assetType, String stockId, boolean isDescendOrder) {
        return panKouModule.getIncrementalDetailsData(assetType,stockId,isDescendOrder);
    }

    @Override
    protected Flowable<DealDetailsBean> getQuantitativeDetailsData(String assetType, String stockId, int pageSize) {
        return panKouModule.getQuantitativeDetailsData(assetType,stockId,pageSize);
    }

    @Override
    protected Flowable<DealDetailsBean> getPagingData(String assetType, String stockId, String date, String directionTip, boolean isNext) {
        return panKouModule.getPagingData(assetType,stockId,date,directionTip,isNext);
    }

    @Override
    protected Flowable<BaseFieldBean> getStockDetail(String assetTypeId, String stockId, int[] fields) {
        return panKouModule.getStockDetail(assetTypeId,stockId,fields);
    }

    @Override
    protected Flowable<BaseFieldBean> getStockDetail(String stockId, int[] fields) {
        return panKouModule.getStockDetail(stockId,fields);
    }

    @Override
    public Flowable getPanKouData(int panKouLabel, @NonNull PanKouModuleParameter panKouModuleParameter) {
        return panKouModule.getPanKouData(panKouLabel,panKouModuleParameter);
    }

    @Override
    public Flowable getPanKouData(int stockType) {
        return panKouModule.getPanKouData(stockType);
    }

    @Override
    public Flowable getPanKouKzzData(int stockType) {
        return panKouModule.getPanKouKzzData(stockType);
    }

    @Override
    public void setStockType(int stockType) {
        // Changes only the delegate's state, because the proxy keeps no copy of the stock type.
        panKouModule.setStockType(stockType);
    }

    @Override
    public Flowable getRefreshFlowAble(int rate) {
        return panKouModule.getRefreshFlowAble(rate);
    }

    @Override
    public boolean isRefresh(long currentTimeMillis) {
        return panKouModule.isRefresh(currentTimeMillis);
    }

    @Override
    public void reqPanKouData(int panKouLabel, ICallBack iCallBack) {
       panKouModule.reqPanKouData(panKouLabel,iCallBack);
    }

    @Override
    public void reqPanKouData(int panKouLabel, @NonNull PanKouModuleParameter panKouModuleParameter, ICallBack iCallBack) {
        panKouModule.reqPanKouData(panKouLabel,panKouModuleParameter,iCallBack);
    }
}
