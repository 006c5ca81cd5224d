/*
 * Builds a query for the first page of five items from values the view supplies, and sends it to
 * the stock detail info module. The callback passes results or errors back to the view only while
 * a view is still subscribed. init must run before getInfoData, and release undoes init.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.infos;

import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.bean.parameter.InfoParam;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.module.StockDetailInfoModuleImpl;
import com.jalvirex.framework.support.mvp.TkMvpPresenter;

public class LimitedInfoListFragmentPresenter extends TkMvpPresenter<LimitedInfoListContract.LimitedInfoListView>
        implements LimitedInfoListContract.LimitedInfoListAction {


    /**
     * The fragment also reads this value to decide whether a full page came back and the more link
     * should show.
     */
    private final int PAGE_SIZE = 5;
    /**
     * Nothing in this class changes it, so every request asks for page 1.
     */
    private int curPage = 1;
    private StockDetailInfoModuleImpl mInfoService;
    private InfoParam mListInfoParam;

    @Override
    public void init() {
        if (mInfoService == null) {
            mInfoService = new StockDetailInfoModuleImpl();
        }
    }

    @Override
    public void getInfoData() {
        // Without a service (before init or after release) or without a subscribed view, no
        // request is sent.
        if (mInfoService == null || !hasViewSubscribers()) {
            return;
        }

        // The parameter object is kept and reused, and each call overwrites every field it uses.
        if (mListInfoParam == null) {
            mListInfoParam = new InfoParam();
        }

        mListInfoParam.setIsNeedCach(true);
        mListInfoParam.setMarket(getView().getStockMarket());
        mListInfoParam.setStockCode(getView().getStockCode());
        mListInfoParam.setStockType(getView().getStockType());
        mListInfoParam.setCurPage(curPage);
        mListInfoParam.setPageSize(PAGE_SIZE);
        mListInfoParam.setQueryFlag(2);
        mListInfoParam.setServiceType(getView().getShowType());
        // Show types other than 1, 3 and 5 fall back to the same catalog id as type 1.
        switch (getView().getShowType()) {
            case 1:
                // 新闻
                mListInfoParam.setCatalogId("4");
                break;
            case 3:
                mListInfoParam.setCatalogId("6");
                break;
            case 5:
                mListInfoParam.setCatalogId("2");
                break;
            default:
                mListInfoParam.setCatalogId("4");
                break;
        }

        mInfoService.setDetailParam(mListInfoParam);
        mInfoService.getDataList(new ICallBack() {
            @Override
            public void successCallBack(Object result) {
                // The response can arrive after the view has unsubscribed in onDestroy, so it is
                // dropped in that case.
                if (!hasViewSubscribers()) {
                    return;
                }
                getView().showListData(result);
            }

            @Override
            public void failCallBack(String code, String msg) {
                if (!hasViewSubscribers()) {
                    return;
                }
                getView().showListLoadingError();
            }
        });
    }

    @Override
    public int getPageSize() {
        return PAGE_SIZE;
    }

    @Override
    public void release() {
        // getInfoData does nothing until init recreates the service. The parameter object is
        // rebuilt on the next request.
        mListInfoParam = null;
        mInfoService = null;
    }
}
