/*
 * Fetches four kinds of valuation data for one screen and hands each result to the view. Every
 * public method follows one path: the parameter map is turned into a JSON request body, sent
 * through the matching method of Constant.MY_API, run through RxUtils.applySchedulersLife, and
 * observed by an RxObserver. A response whose code is 200 reaches the view unchanged. Any other
 * code, or an error after a toast, reaches the same view callback as null, so the view gets one
 * result per request either way.
 */
package com.jalvirex.zhyt.android.hqmodule.valueDecryption.valueDecryptionDetails;

import com.google.gson.Gson;
import com.jalvirex.android.rxandmvplib.mvp.BasePresenter;
import com.jalvirex.zhyt.android.retrofit.Constant;
import com.jalvirex.zhyt.android.retrofit.NetUtil;
import com.jalvirex.zhyt.android.retrofit.RxObserver;
import com.jalvirex.zhyt.android.retrofit.RxUtils;
import com.jalvirex.zhyt.android.utils.ToastUtils;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Holds no state of its own; each callback looks up the view through getMvpView when the result
 * arrives rather than when the request is sent.
 */
public class ValueDecryptionDetailsPresenterImpl  extends
        BasePresenter<IValueDecryptionDetailsContract.IValueDecryptionDetailsView> implements
        IValueDecryptionDetailsContract.IValueDecryptionDetailsPresenter {

    /**
     * 获取估值解密—溢价率等
     */
    @Override
    public void doGetValueDecryptionPremium(Map<String, String> params) {

        // Gson writes the map as a flat JSON object, so a map holding key a with value 1 becomes
        // {"a":"1"} and an empty map becomes {}; all values stay strings.
        String content = new Gson().toJson(params);
        // RequestBody.create encodes the string with the charset named in this media type, UTF-8.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);

        Constant.MY_API.doGetValueDecryptionPremium(requestBody)
                .compose(RxUtils.applySchedulersLife())
                .subscribe(new RxObserver<ValueDecryptionPremiumBean>() {
                    @Override
                    public void onNext(ValueDecryptionPremiumBean bean) {
                        // Only code 200 counts as success; any other code passes null, which the
                        // view cannot tell apart from a failed request.
                        if (bean.getCode() == 200){
                            getMvpView().onGetValueDecryptionPremium(bean);
                        }else {
                            getMvpView().onGetValueDecryptionPremium(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // When the device is offline, a fixed message asking the user to check the
                        // network is shown instead of the exception text.
                        if (!NetUtil.isNetworkAvailable()) {
                            ToastUtils.showShortToastSafe("当前网络不可用，请检查网络情况");
                        } else {
                            ToastUtils.showShortToastSafe(e.getMessage());
                        }
                        // Called after the toast on both branches so the view is notified of the
                        // failure exactly once.
                        getMvpView().onGetValueDecryptionPremium(null);
                    }
                });
    }

    /**
     * 获取估值解密—盈利能力
     */
    @Override
    public void doGetValueDecryptionProfitability(Map<String, String> params) {

        // Same request and result handling as the premium call above, differing only in the API
        // method, the bean type and the view callback.
        String content = new Gson().toJson(params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);

        Constant.MY_API.doGetValueDecryptionProfitability(requestBody)
                .compose(RxUtils.applySchedulersLife())
                .subscribe(new RxObserver<ValueDecryptionProfitabilityBean>() {
                    @Override
                    public void onNext(ValueDecryptionProfitabilityBean bean) {
                        if (bean.getCode() == 200){
                            getMvpView().onGetValueDecryptionProfitability(bean);
                        }else {
                            getMvpView().onGetValueDecryptionProfitability(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!NetUtil.isNetworkAvailable()) {
                            ToastUtils.showShortToastSafe("当前网络不可用，请检查网络情况");
                        } else {
                            ToastUtils.showShortToastSafe(e.getMessage());
                        }
                        getMvpView().onGetValueDecryptionProfitability(null);
                    }
                });
    }

    /**
     * 获取估值解密—价值详情
     */
    @Override
    public void doGetValueDecryptionValueDetail(Map<String, String> params) {
        // Again the shared flow, here for the value-detail endpoint and
        // onGetValueDecryptionValueDetail.
        String content = new Gson().toJson(params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);

        Constant.MY_API.doGetValueDecryptionValueDetail(requestBody)
                .compose(RxUtils.applySchedulersLife())
                .subscribe(new RxObserver<ValueDecryptionValueDetailBean>() {
                    @Override
                    public void onNext(ValueDecryptionValueDetailBean bean) {
                        if (bean.getCode() == 200){
                            getMvpView().onGetValueDecryptionValueDetail(bean);
                        }else {
                            getMvpView().onGetValueDecryptionValueDetail(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!NetUtil.isNetworkAvailable()) {
                            ToastUtils.showShortToastSafe("当前网络不可用，请检查网络情况");
                        } else {
                            ToastUtils.showShortToastSafe(e.getMessage());
                        }
                        getMvpView().onGetValueDecryptionValueDetail(null);
                    }
                });
    }

    /**
     * 获取估值解密—VM因子
     */
    @Override
    public void doGetValueDecryptionVmFactor(Map<String, String> params) {
        // The shared flow once more, for the VM factor endpoint; its success and error branches
        // mirror the other methods.
        String content = new Gson().toJson(params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);

        Constant.MY_API.doGetValueDecryptionVmFactor(requestBody)
                .compose(RxUtils.applySchedulersLife())
                .subscribe(new RxObserver<ValueDecryptionVmFactorBean>() {
                    @Override
                    public void onNext(ValueDecryptionVmFactorBean bean) {
                        if (bean.getCode() == 200){
                            getMvpView().onGetValueDecryptionVmFactor(bean);
                        }else {
                            getMvpView().onGetValueDecryptionVmFactor(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!NetUtil.isNetworkAvailable()) {
                            ToastUtils.showShortToastSafe("当前网络不可用，请检查网络情况");
                        } else {
                            ToastUtils.showShortToastSafe(e.getMessage());
                        }
                        getMvpView().onGetValueDecryptionVmFactor(null);
                    }
                });
    }



}
