/*
 * Declares the home page view and presenter. The presenter loads news, paged stock selections,
 * user info and VIP status, and also takes a refresh token. The view receives news data, stock
 * selections, VIP status and a refresh-complete signal.
 */
package com.jalvirex.zhyt.android.contracts;

import com.jalvirex.android.loginlib.data.bean.BaseBean;
import com.jalvirex.android.rxandmvplib.mvp.IMvpView;
import com.jalvirex.zhyt.android.beans.NewsBean;
import com.jalvirex.zhyt.android.beans.SelectStockBean;

public interface IMainPageContract {
    interface IMainPageView extends IMvpView{
        void onGetNewsInfo(NewsBean.DataBeanX dataBeanX);

        void onRefreshComplete();

        void onRefreshVipStatus(BaseBean.ResultsBean resultsBean);

        void onShowStockSelectionInfo(SelectStockBean selectStockBean);
    }
    interface IMainPagePresenter{
        /**
         * 获取快讯
         * @param type
         */
        void doLoadNewsInfo(String type);

        /**
         * pageNo and pageSize are passed on as given; the contract sets no base or range for them.
         */
        void doGetStockSelectionInfo(int pageNo, int pageSize);

        void doGetUserInfo();

        void doGetVipStatus();

        void doApplayToken(String refreshToken);
    }
}
