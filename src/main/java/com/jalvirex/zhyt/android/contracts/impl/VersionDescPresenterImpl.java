/*
 * Fetches the app's version history through a service built by NetWorkBuilder with ZHYWFactory and
 * delivers the outcome on the Android main thread. A non-empty result list goes to the view's
 * success method. Every other outcome, including a network failure, calls the failure method.
 */
package com.jalvirex.zhyt.android.contracts.impl;

import com.jalvirex.android.rxandmvplib.jsonbean.BaseResultBean;
import com.jalvirex.android.rxandmvplib.mvp.BasePresenter;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetResultErrorException;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetWorkBuilder;
import com.jalvirex.android.rxandmvplib.rxnetwork.subscriber.MyDisposableSubscriber;
import com.jalvirex.zhyt.android.api.IVersionDescService;
import com.jalvirex.zhyt.android.beans.VersionDescBean;
import com.jalvirex.zhyt.android.contracts.IVersionDescContract;
import com.jalvirex.zhyt.android.factory.ZHYWFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class VersionDescPresenterImpl extends BasePresenter<IVersionDescContract.VersionDescView>
        implements IVersionDescContract.VersionDescPresenter{
    /**
     * The service is created once, when the presenter is constructed, and reused for every
     * request.
     */
    private IVersionDescService versionDescService =
            new NetWorkBuilder().setNetFactory(new ZHYWFactory()).create(IVersionDescService.class);

    public VersionDescPresenterImpl() {
        super();
    }

    @Override
    public void doGetVersionDesc() {
        versionDescService.getAppHistoryVersionlList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyDisposableSubscriber<BaseResultBean<VersionDescBean>>(){

                    @Override
                    public void onFailed(NetResultErrorException e) {
                        // The exception's details are not passed on; the view only learns that
                        // loading failed.
                        getMvpView().onFailedGetVersionDesc();
                    }

                    @Override
                    public void onNext(BaseResultBean<VersionDescBean> result) {
                        // A null response, a null result list and an empty result list are all
                        // treated as failure.
                        if(result != null && result.getResults() != null && result.getResults().size() > 0) {

                            getMvpView().onGetVersionDesc(result.getResults());
                        } else {
                            getMvpView().onFailedGetVersionDesc();
                        }

                    }
                });
    }
}
