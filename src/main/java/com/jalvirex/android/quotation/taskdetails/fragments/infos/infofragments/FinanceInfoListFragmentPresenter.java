/*
 * Loads the data behind the finance info list through a StockDetailInfoServiceImpl and passes
 * results back to the view given in the constructor. Calls must come in the order init, then
 * getInfoData, then optionally release. getInfoData does nothing until init has created the
 * service, and release drops the service and parameters, so init is needed again afterwards. Each
 * request rebuilds its parameters from the view's market, code, stock type and show type.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.infos.infofragments;

import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.LimitedInfoListContract;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.bean.parameter.InfoParam;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.infofragments.module.StockDetailInfoServiceImpl;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.infofragments.util.CalendarUtils;
import com.jalvirex.framework.support.mvp.TkMvpPresenter;

public class FinanceInfoListFragmentPresenter extends TkMvpPresenter<LimitedInfoListContract.LimitedInfoListView> implements LimitedInfoListContract.LimitedInfoListAction {

    /**
     * Held apart from the subscription TkMvpPresenter manages, so the callbacks check
     * hasViewSubscribers before using it.
     */
    private LimitedInfoListContract.LimitedInfoListView limitedInfoListView;

    /**
     * Reused across requests, with every field overwritten from the view on each call.
     */
    private InfoParam mListInfoParam;

    private StockDetailInfoServiceImpl mInfoService;

    public FinanceInfoListFragmentPresenter(LimitedInfoListContract.LimitedInfoListView limitedInfoListView) {
        this.limitedInfoListView = limitedInfoListView;
    }

    /**
     * 初始化参数
     */
    @Override
    public void init() {
        if (null == mInfoService) {
            mInfoService = new StockDetailInfoServiceImpl();
        }
    }

    /**
     * 请求数据
     */
    @Override
    public void getInfoData() {
        // Without init, or after release, this returns without requesting anything or notifying
        // the view.
        if (mInfoService != null) {
            if (limitedInfoListView == null) {
                return;
            }
            if (mListInfoParam == null) {
                mListInfoParam = new InfoParam();
            }
            mListInfoParam.setMarket(limitedInfoListView.getStockMarket());
            mListInfoParam.setStockCode(limitedInfoListView.getStockCode());
            mListInfoParam.setStockType(limitedInfoListView.getStockType());
            mListInfoParam.setServiceType(limitedInfoListView.getShowType());
            mInfoService.setDetailParam(mListInfoParam);
            mInfoService.getDataList(new ICallBack() {
                @Override
                public void successCallBack(Object o) {
                    // Results that arrive after the view has unsubscribed are dropped.
                    if (hasViewSubscribers()) {
                        limitedInfoListView.showListData(o);
                    }
                }

                @Override
                public void failCallBack(String errorCode, String failMsg) {
                    // Only the error callback is signalled; errorCode and failMsg are not passed
                    // on.
                    if (hasViewSubscribers()) {
                        limitedInfoListView.showListLoadingError();
                    }
                }
            });
        }
    }

    @Override
    public void release() {

        // The service is passed to CalendarUtils before the references are cleared, so this call
        // must stay ahead of the nulling below.
        CalendarUtils.reMoveQuntationService(mInfoService);
        mListInfoParam = null;
        mInfoService = null;
    }

    @Override
    public int getPageSize() {
        return 0;
    }
}
