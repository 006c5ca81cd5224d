/*
 * Fetches the two pieces of data the funding map view needs: the quotation date, cached in
 * mQHDate, and the capital flow list, which goes straight to the view. init must run before either
 * request, since both are skipped silently while their service is null or no view is subscribed.
 * The view's getters supply stock type, market and code at request time. release drops the state
 * service and the parameter object, so a later init recreates them.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.infos;

import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.bean.QuntationStateBean;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.bean.parameter.InfoParam;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.module.QunTaTionStateModuleImpl;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.module.StockDetailInfoModuleImpl;
import com.jalvirex.framework.support.mvp.TkMvpPresenter;

import java.util.ArrayList;

/**
 * 资金流向图
 */
public class FundingMapPresenter extends TkMvpPresenter<FundingMapContract.FundingMapView> implements FundingMapContract.FundingMapAction {

    /**
     * Reused for every list request, and rebuilt on demand in getFundingMapData if release cleared
     * it.
     */
    private InfoParam mF10InfoParam;
    /**
     * Quotation time from the first entry of the last successful state response; null until then,
     * and not cleared by release.
     */
    private String mQHDate;

    private StockDetailInfoModuleImpl mInfoService;
    private QunTaTionStateModuleImpl qunTaTionStateService;

    @Override
    public void init() {
        // Each object is created only if missing, so repeated calls keep existing ones and replace
        // only what release set to null.
        if(mInfoService == null) {
            mInfoService = new StockDetailInfoModuleImpl();
        }
        if(qunTaTionStateService == null) {
            qunTaTionStateService = new QunTaTionStateModuleImpl();
        }
        if(mF10InfoParam == null) {
            mF10InfoParam = new InfoParam();
        }
    }

    @Override
    public void getFundingMapServerData(final ICallBack callBack) {
        // When released or when no view is subscribed, the request is skipped and the callback is
        // never called.
        if(qunTaTionStateService != null && hasViewSubscribers()) {
            qunTaTionStateService.getQutationTime(getView().getStockType(), new ICallBack() {
                @Override
                public void successCallBack(Object o) {
                    ArrayList<QuntationStateBean> datas = (ArrayList<QuntationStateBean>) o;
                    // Only the first entry's time is used. An empty list is reported through
                    // failCallBack with code -997 and a fixed message, and leaves mQHDate
                    // unchanged.
                    if (datas.size() > 0) {
                        mQHDate = datas.get(0).getQuntationTime();
                        if(callBack != null) {
                            callBack.successCallBack(mQHDate);
                        }
                    } else {
                        if(callBack != null) {
                            callBack.failCallBack("-997",
                                    " \u89e3\u6790JSON\u6570\u636e\u51fa\u73b0\u9519\u8bef\uff0c\u9519\u8bef\u4fe1\u606f:");
                        }
                    }
                }
                @Override
                public void failCallBack(String errorCode, String errorMessage) {
                    if(callBack != null) {
                        callBack.failCallBack(errorCode, errorMessage);
                    }
                }
            });
        }
    }

    @Override
    public void getFundingMapData() {
        if(mInfoService != null && hasViewSubscribers()) {
            if(mF10InfoParam == null) {
                mF10InfoParam = new InfoParam();
            }
            // The parameters are refilled from the view on every call, so the request always uses
            // the view's current market, code and type.
            mF10InfoParam.setMarket(getView().getStockMarket());
            mF10InfoParam.setStockCode(getView().getStockCode());
            mF10InfoParam.setStockType(getView().getStockType());
            mF10InfoParam.setServiceType(14);
            mInfoService.setDetailParam(mF10InfoParam);
            mInfoService.getDataList(new ICallBack() {
                /**
                 * 将列表数据交给视图展示
                 * 
                 * @param o the object
                 */
                @Override
                public void successCallBack(Object o) {
                    // Any exception thrown while the view shows the data, including one from a bad
                    // cast in showData, is printed and turned into showNoData.
                    try {
                        getView().showListData(o);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().showNoData();
                    }
                }

                @Override
                public void failCallBack(String errorCode, String errorMessage) {
                    getView().showNoData();
                }
            });
        }
    }

    @Override
    public String getQHDate() {
        // Never returns null, so the view can call equalsIgnoreCase and TextUtils.isEmpty on the
        // result directly; an empty string means no date has been fetched yet.
        return mQHDate == null ? "" : mQHDate;
    }

    @Override public void release() {
        // mInfoService and mQHDate are kept, so list requests still run after release, while date
        // requests stop until init runs again.
        qunTaTionStateService = null;
        mF10InfoParam = null;
    }

}
