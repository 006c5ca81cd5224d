package com.jalvirex.zhyt.android.contracts;

import com.jalvirex.android.rxandmvplib.mvp.IMvpView;

/**
 * 用户中心 Presenter与View
 */
public interface IUserCenterContract {
    /**
     * updataUserData takes no data; the view expands its own details.
     */
    interface UserCenterView extends IMvpView {
        /**
         * 点击 “个人资料” 展开详细资料
         */
        void updataUserData();

        /**
         * 加载用户头像
         * @param headImageUrl 头像地址
         */
        void onShowUserHeadImg(String headImageUrl);

        /**
         * 加载用户昵称
         * @param nickName 昵称
         */
        void onLoadNickName(String nickName);
    }

    /**
     * doOpenShare, doOpenFeedback and doLogout have no result callback in UserCenterView.
     */
    interface UserCenterPresenter {

        /**
         * 加载用户信息（头像...）
         */
        void doLoadUserInfo();

        /**
         * 打开分享
         */
        void doOpenShare();

        /**
         * 打开反馈
         */
        void doOpenFeedback();

        /**
         * 退出登录
         */
        void doLogout();
    }
}
