/*
 * Loads one privacy agreement by its protocol id and reports it to the view. The request passes
 * the id and "1", and its callbacks run on the main thread. A successful response is forwarded to
 * onGetAgreement without checking its results. A failure forwards the exception's error_info to
 * onFailedGetAgreement.
 */
package com.jalvirex.zhyt.android.contracts.impl;

import com.jalvirex.android.rxandmvplib.jsonbean.BaseResultBean;
import com.jalvirex.android.rxandmvplib.mvp.BasePresenter;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetResultErrorException;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetWorkBuilder;
import com.jalvirex.android.rxandmvplib.rxnetwork.subscriber.MyDisposableSubscriber;
import com.jalvirex.zhyt.android.api.IAgreementService;
import com.jalvirex.zhyt.android.beans.AgreementBean;
import com.jalvirex.zhyt.android.contracts.IPrivacyAgreementContract;
import com.jalvirex.zhyt.android.factory.ZHYWFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class PrivacyAgreementPresenterImpl extends BasePresenter<IPrivacyAgreementContract.PrivacyAgreementView> implements IPrivacyAgreementContract.PrivacyAgreementPresenter {

    /**
     * Proxy built with ZHYWFactory, used only by doLoadAgreement.
     */
    private final IAgreementService agreementService;

    public PrivacyAgreementPresenterImpl() {
        agreementService = new NetWorkBuilder().setNetFactory(new ZHYWFactory()).create(IAgreementService.class);
    }

    @Override
    public void doLoadAgreement(String protocol_id) {

        // protocol_id is passed through unchanged, so a null or unknown id is left for the server
        // to handle.
        agreementService.requestAgreement(protocol_id, "1")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyDisposableSubscriber<BaseResultBean<AgreementBean>>() {
                    @Override
                    public void onFailed(NetResultErrorException e) {
                        getMvpView().onFailedGetAgreement(e.getError_info());
                    }

                    @Override
                    public void onNext(BaseResultBean<AgreementBean> agreementBeanBaseResultBean) {
                        getMvpView().onGetAgreement(agreementBeanBaseResultBean);
                    }
                });
    }
}
