/*
 * Loads profile data for a LimitedInfoListView through StockDetailInfoServiceImpl. init creates
 * the service, and getInfoData must come after it. getInfoData sends a list request built from the
 * view's market, code, type and show type, then immediately sends an FHPS request with service
 * type 13. List results reach the view only while a view is subscribed. FHPS results are passed to
 * the view as a ProFileInfoListFragment. release deregisters and drops the service and both
 * parameter objects, so getInfoData does nothing until init runs again.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.infos.infofragments;

import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.LimitedInfoListContract;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.bean.parameter.InfoParam;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.infofragments.module.StockDetailInfoServiceImpl;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.infofragments.util.CalendarUtils;
import com.jalvirex.framework.support.mvp.TkMvpPresenter;

public class ProFileInfoListFragmentPresenter extends TkMvpPresenter<LimitedInfoListContract.LimitedInfoListView> implements LimitedInfoListContract.LimitedInfoListAction {
    public ProFileInfoListFragmentPresenter(LimitedInfoListContract.LimitedInfoListView limitedInfoListView) {
        this.limitedInfoListView = limitedInfoListView;
    }

    private LimitedInfoListContract.LimitedInfoListView limitedInfoListView;
    private StockDetailInfoServiceImpl mInfoService;
    private InfoParam mListInfoParam;
    private InfoParam mFhpsInfoParam;


    @Override
    public void init() {
        if (mInfoService == null) {
            mInfoService = new StockDetailInfoServiceImpl();
        }
    }

    @Override
    public void getInfoData() {
        // After release, or before init, the service is null and the call returns without any
        // request.
        if (mInfoService == null || limitedInfoListView == null) {
            return;
        }
        // The parameter object is reused between calls, and all four fields are overwritten each
        // time.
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
            public void successCallBack(Object object) {
                // Results that arrive after unSubscribe are dropped, because hasViewSubscribers is
                // checked first.
                if (hasViewSubscribers()) {
                    limitedInfoListView.showListData(object);
                }
            }

            @Override
            public void failCallBack(String errorNo, String errorInfo) {
                if (hasViewSubscribers()) {
                    limitedInfoListView.showListLoadingError();
                }
            }
        });
        // The FHPS request is sent right away without waiting for the list result, so the two
        // callbacks can arrive in either order.
        getFhpsInfoData();
    }

    private void getFhpsInfoData() {
        if (mFhpsInfoParam == null) {
            mFhpsInfoParam = new InfoParam();
        }
        mFhpsInfoParam.setMarket(limitedInfoListView.getStockMarket());
        mFhpsInfoParam.setStockCode(limitedInfoListView.getStockCode());
        mFhpsInfoParam.setStockType(limitedInfoListView.getStockType());
        // Uses a fixed service type 13 in place of the view's show type.
        mFhpsInfoParam.setServiceType(13);
        mInfoService.getFHPS(mFhpsInfoParam, new ICallBack() {
            @Override
            public void successCallBack(Object o) {
                // This path checks only that the view is non-null, not that it is subscribed, and
                // it needs the view to be a ProFileInfoListFragment because it calls that class's
                // FHPS methods directly.
                if (limitedInfoListView != null) {
                    ((ProFileInfoListFragment) limitedInfoListView).showFhpsData(o);
                }
            }

            @Override
            public void failCallBack(String errorNo, String errorInfo) {
                if (limitedInfoListView != null) {
                    ((ProFileInfoListFragment) limitedInfoListView).showFhpsNoDataView(true);
                }
            }
        });
    }

    @Override
    public int getPageSize() {
        return 0;
    }

    @Override
    public void release() {
        // The service is deregistered through CalendarUtils before the reference is cleared.
        CalendarUtils.reMoveQuntationService(mInfoService);
        mListInfoParam = null;
        mFhpsInfoParam = null;
        mInfoService = null;
    }
}
