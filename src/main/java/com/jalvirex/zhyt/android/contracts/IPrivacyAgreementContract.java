/*
 * The presenter loads one agreement by id. The view then receives either the wrapped AgreementBean
 * result or a failure message.
 */
package com.jalvirex.zhyt.android.contracts;

import com.jalvirex.android.rxandmvplib.jsonbean.BaseResultBean;
import com.jalvirex.android.rxandmvplib.mvp.IMvpView;
import com.jalvirex.zhyt.android.beans.AgreementBean;

public interface IPrivacyAgreementContract {

    /**
     * The success callback gets the whole BaseResultBean wrapper, not only the bean.
     */
    interface PrivacyAgreementView extends IMvpView{
        void onGetAgreement(BaseResultBean<AgreementBean> agreementBeanBaseResultBean);

        void onFailedGetAgreement(String message);
    }

    interface PrivacyAgreementPresenter{
        /**
         * 加载协议
         * @param id
         */
        void doLoadAgreement(String id);
    }
}
