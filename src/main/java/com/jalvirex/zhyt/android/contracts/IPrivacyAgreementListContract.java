/*
 * Loads the agreement list with no arguments, and reports either a BaseResultBean of AgreementBean
 * or a failure message to the view.
 */
package com.jalvirex.zhyt.android.contracts;

import com.jalvirex.android.rxandmvplib.jsonbean.BaseResultBean;
import com.jalvirex.android.rxandmvplib.mvp.IMvpView;
import com.jalvirex.zhyt.android.beans.AgreementBean;

public interface IPrivacyAgreementListContract {

    interface PrivacyAgreementListView extends IMvpView{

        /**
         * Uses the same wrapper type as the single-agreement contract.
         */
        void onGetAgreementList(BaseResultBean<AgreementBean> agreementBeanBaseResultBean);

        void onFailedGetAgreementList(String message);
    }

    interface PrivacyAgreementListPresenter{

        void doLoadAgreementList();
    }
}
