/*
 * Pairs the equity center presenter with its view. The presenter's five methods take no arguments,
 * so whatever user they act for is not passed in. The view receives VIP status, new-user status,
 * privileges and purchase records, plus the user's name and avatar.
 */
package com.jalvirex.zhyt.android.contracts;

import com.jalvirex.android.loginlib.data.bean.BaseBean;
import com.jalvirex.android.loginlib.helper.NewUserStatusBean;
import com.jalvirex.android.rxandmvplib.mvp.IMvpView;
import com.jalvirex.zhyt.android.beans.PrivilegesInfoBean;
import com.jalvirex.zhyt.android.beans.PurchaseInfoBean;

import java.util.List;

/**
 * Func: 我的权益中心Presenter与View
 */
public interface IEquityContract {
    interface EquityPresenter{
        /**
         * 加载用户权益(VIP权益，方案权益...)
         */
        void doLoadUserInfo();

        /**
         * 刷新会员状态
         */
        void doGetVipStatus();

        /**
         * 刷新新手专享体验状态
         */
        void doNewUserStatus();

        /**
         * 获取最新权益
         */
        void doShowPrivilegesInfo();

        /**
         * 获取权益消费记录
         */
        void doShowPurchaseInfo();

    }

    /**
     * List callbacks receive the ResultsBean entries already unwrapped from their response beans,
     * while VIP status arrives as a single BaseBean.ResultsBean.
     */
    interface EquityView extends IMvpView {
        /**
         * 刷新VIP权益状态
         * @param vipStatusBean
         */
        void onRefreshVipStatus(BaseBean.ResultsBean vipStatusBean);

        /**
         * 刷新新用户专享权益状态
         * @param newUserStatusBeen
         */
        void onNewUserStatus(List<NewUserStatusBean.ResultsBean> newUserStatusBeen);

        /**
         * 现实最新权益
         * @param privilegesInfoBeen
         */
        void onShowPrivilegesInfo(List<PrivilegesInfoBean.ResultsBean> privilegesInfoBeen);

        /**
         *  显示权益消费记录
         * @param purchaseInfoBeen
         */
        void onShowPurchaseInfo(List<PurchaseInfoBean.ResultsBean> purchaseInfoBeen);


        /**
         * Name and avatar arrive as plain strings rather than beans, and the presenter declares no
         * request named for them.
         */
        void onShowUserName(String nickName);

        void onShowUserHeadImg(String headUrl);

    }
}
