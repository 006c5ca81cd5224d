/*
 * Connects the main activity to a presenter that starts default-module, announcement, agreement
 * and launch-ad work. Results come back through three view callbacks, and none of them is named
 * for doLaunchAdRequest.
 */
package com.jalvirex.zhyt.android.contracts;

import com.jalvirex.android.rxandmvplib.mvp.IMvpView;
import com.jalvirex.zhyt.android.beans.PrivacyBean;

public interface IMainActContract {

    /**
     * The default module arrives as an int, but the announcement target arrives as a string.
     */
    interface MainActView extends IMvpView{
        /**
         * 获取默认启动模块
         * @param module1
         */
        void onGetDefaultModle(int module1);

        /**
         * 获取首页公告跳转模块，H5跳转引导页需要显示
         * @param module
         */
        void onGetAnnouncementModule(String module);

        /**
         * 获取协议更新
         * @param privacyBean
         */
        void onGetAgreement(PrivacyBean privacyBean);
    }

    /**
     * Only initAnnouncementModule takes an argument; the other methods receive no inputs through
     * this contract.
     */
    interface MainActPresenter{
        /**
         * 获取默认启动模块
         */
        void doGetDefaultModule();

        /**
         * 首页公告跳转的参数配置
         */
        void initAnnouncementModule(int index);

        /**
         * 检测协议更新
         */
        void doUpdateAgreement();

        /**
         * 请求启动广告页数据
         */
        void doLaunchAdRequest();

        /**
         * 获取协议列表
         */
        void doRequestAgreement();
    }
}
