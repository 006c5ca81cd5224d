/*
 * Presenter for a limited-info list view. init() creates the stock detail service. getInfoData()
 * copies market, code, type and show type from the view into an InfoParam, hands it to the
 * service, and forwards the asynchronous result or failure back to the view. release() detaches
 * the service and drops both references. getInfoData() returns without a request until init() has
 * run, and again after release() until init() is called anew.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.infos.infofragments;

import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.LimitedInfoListContract;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.bean.parameter.InfoParam;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.infofragments.module.StockDetailInfoServiceImpl;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.infofragments.util.CalendarUtils;
import com.jalvirex.framework.support.mvp.TkMvpPresenter;

public class ShareHolderInfoListFragmentPresenter extends TkMvpPresenter<LimitedInfoListContract.LimitedInfoListView> implements LimitedInfoListContract.LimitedInfoListAction {

    /**服务接口**/
    private StockDetailInfoServiceImpl mInfoService;
    /**接口接口传参**/
    private InfoParam mListInfoParam;

    private LimitedInfoListContract.LimitedInfoListView limitedInfoListView;

    /**
     * Keeps the view in its own field; the callbacks still check hasViewSubscribers() before using
     * it.
     */
    public ShareHolderInfoListFragmentPresenter(final LimitedInfoListContract.LimitedInfoListView limitedInfoListView) {
        this.limitedInfoListView = limitedInfoListView;
    }

    @Override
    public void init() {
        if (mInfoService == null) mInfoService = new StockDetailInfoServiceImpl();
    }

    @Override
    public void getInfoData() {
        if (mInfoService == null || limitedInfoListView == null) return;
        // The parameter object is created once and then overwritten on every call, so repeated
        // requests reuse it with the view's current values.
        if (mListInfoParam == null) mListInfoParam = new InfoParam();
        mListInfoParam.setMarket(limitedInfoListView.getStockMarket());
        mListInfoParam.setStockCode(limitedInfoListView.getStockCode());
        mListInfoParam.setStockType(limitedInfoListView.getStockType());
        mListInfoParam.setServiceType(limitedInfoListView.getShowType());
        mInfoService.setDetailParam(mListInfoParam);
        mInfoService.getDataList(new ICallBack() {
            @Override
            public void successCallBack(final Object o) {
                // The service answers asynchronously, so the view is touched only if
                // hasViewSubscribers() still reports true when the result arrives.
                if (hasViewSubscribers())
                    limitedInfoListView.showListData(o);
            }

            @Override
            public void failCallBack(final String errorCode, final String failMsg) {
                if (hasViewSubscribers())
                    limitedInfoListView.showListLoadingError();
            }
        });
    }

    @Override
    public int getPageSize() {
        return 0;
    }

    @Override
    public void release() {
        CalendarUtils.reMoveQuntationService(mInfoService);
        mListInfoParam = null;
        mInfoService = null;
    }
}
