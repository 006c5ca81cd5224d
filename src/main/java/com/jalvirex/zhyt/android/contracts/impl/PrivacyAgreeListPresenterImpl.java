/*
 * Loads the list of privacy agreements and reports it to the view. The request passes "0", its
 * callbacks run on the main thread, and the whole result bean is forwarded when the list is
 * non-empty. An empty or null list, or a failed request, goes to onFailedGetAgreementList: "暂无数据"
 * is used for the empty case, and the exception's error_info for a failure.
 */
package com.jalvirex.zhyt.android.contracts.impl;

import com.jalvirex.android.rxandmvplib.jsonbean.BaseResultBean;
import com.jalvirex.android.rxandmvplib.mvp.BasePresenter;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetResultErrorException;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetWorkBuilder;
import com.jalvirex.android.rxandmvplib.rxnetwork.subscriber.MyDisposableSubscriber;
import com.jalvirex.zhyt.android.api.IAgreementListService;
import com.jalvirex.zhyt.android.beans.AgreementBean;
import com.jalvirex.zhyt.android.contracts.IPrivacyAgreementListContract;
import com.jalvirex.zhyt.android.factory.ZHYWFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class PrivacyAgreeListPresenterImpl extends BasePresenter<IPrivacyAgreementListContract.PrivacyAgreementListView> implements IPrivacyAgreementListContract.PrivacyAgreementListPresenter {

    /**
     * Proxy built with ZHYWFactory, used only by doLoadAgreementList.
     */
    private final IAgreementListService agreementListService;

    public PrivacyAgreeListPresenterImpl() {
        agreementListService = new NetWorkBuilder().setNetFactory(new ZHYWFactory()).create(IAgreementListService.class);
    }

    @Override
    public void doLoadAgreementList() {

        // The "0" argument is fixed for every call, so the method takes no parameters.
        agreementListService.requestAgreementList("0")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyDisposableSubscriber<BaseResultBean<AgreementBean>>() {
                    @Override
                    public void onFailed(NetResultErrorException e) {
                        getMvpView().onFailedGetAgreementList(e.getError_info());
                    }

                    @Override
                    public void onNext(BaseResultBean<AgreementBean> agreementBeanBaseResultBean) {
                        List<AgreementBean> agreementBeans = agreementBeanBaseResultBean.getResults();
                        // A null or empty results list is treated as failure, so the view never
                        // receives an empty list as success.
                        if(agreementBeans != null && agreementBeans.size() > 0) {
                            getMvpView().onGetAgreementList(agreementBeanBaseResultBean);
                        } else {
                            getMvpView().onFailedGetAgreementList("暂无数据");
                        }
                    }
                });
    }
}
