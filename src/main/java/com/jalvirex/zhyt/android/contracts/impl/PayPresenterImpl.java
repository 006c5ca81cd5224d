/*
 * Drives the payment screen: it starts a WeChat payment, fetches product prices and creates
 * orders, reporting results to the IPay view. WeChat payment posts a JSON body through
 * Constant.MY_API with RxUtils scheduling. Price and order calls go through payInfoService, built
 * from ZHYWFactory, and are observed on the main thread. Toasts use MobSDK.getContext() because
 * the presenter holds no context of its own.
 */
package com.jalvirex.zhyt.android.contracts.impl;

import android.widget.Toast;

import com.google.gson.Gson;
import com.mob.MobSDK;
import com.jalvirex.android.rxandmvplib.mvp.BasePresenter;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetResultErrorException;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetWorkBuilder;
import com.jalvirex.android.rxandmvplib.rxnetwork.subscriber.MyDisposableSubscriber;
import com.jalvirex.zhyt.android.api.IPayInfoService;
import com.jalvirex.zhyt.android.beans.OrderBean;
import com.jalvirex.zhyt.android.beans.ProductPrice;
import com.jalvirex.zhyt.android.beans.WeiXinPayBean;
import com.jalvirex.zhyt.android.contracts.IPay;
import com.jalvirex.zhyt.android.factory.ZHYWFactory;
import com.jalvirex.zhyt.android.retrofit.Constant;
import com.jalvirex.zhyt.android.retrofit.NetUtil;
import com.jalvirex.zhyt.android.retrofit.RxObserver;
import com.jalvirex.zhyt.android.retrofit.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PayPresenterImpl extends BasePresenter<IPay.PayView> implements IPay.PayPresenter {

    /**
     * Service proxy for the price and order endpoints. WeChat payment does not use it.
     */
    private IPayInfoService payInfoService;

    public PayPresenterImpl() {
        payInfoService = new NetWorkBuilder().setNetFactory(new ZHYWFactory()).create(IPayInfoService.class);
    }

    /**
     * 微信支付
     */
    @Override
    public void doWeiXinPay(String orderNumber, String label, String userId, int paymentType) {
        // Every value is sent as a string. paymentType 3 becomes "3". Gson writes the map as a
        // flat JSON object such as
        // {"orderNumber":"N1","label":"L","userId":"U","paymentType":"3"}, although key order is
        // not fixed for a HashMap.
        Map<String, String> data = new HashMap<>();
        data.put("orderNumber", orderNumber);
        data.put("label", label);
        data.put("userId", userId);
        data.put("paymentType", "" + paymentType);
        String json = new Gson().toJson(data);
        // Sent as a raw UTF-8 JSON body instead of form fields.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Constant.MY_API.weiXinPay(body)
                .compose(RxUtils.applySchedulersLife())
                .subscribe(new RxObserver<WeiXinPayBean>() {
                    @Override
                    public void onNext(WeiXinPayBean weiXinPayBean) {
                        if(isViewAttached()) {

                            // Only code 200 counts as success. Any other code shows the server's
                            // msg as a toast and does not call the view's failure method.
                            if(weiXinPayBean.getCode() == 200) {

                                getMvpView().onWeiXinPaySuccess(weiXinPayBean.getData());
                            } else {
                                Toast.makeText(MobSDK.getContext(), weiXinPayBean.getMsg(), Toast.LENGTH_SHORT)
                                        .show();
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors that happen while offline are silent. Otherwise the view gets the
                        // exception message through onWeiXinPayFailed.
                        if(!NetUtil.isNetworkAvailable()) {
                            return;
                        }
                        if(isViewAttached()) {
                            getMvpView().onWeiXinPayFailed(e.getMessage());
                        }
                    }
                });
    }

    /**
     * 获取产品价格
     */
    @Override
    public void doProductPrice(String goodId, String channelId) {
        payInfoService.getProductPrice(goodId, channelId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyDisposableSubscriber<ProductPrice>() {
                    @Override
                    public void onNext(ProductPrice productPrice) {
                        if(isViewAttached()) {
                            // Results are forwarded only when error_no is 0. Other values are
                            // dropped without notifying the view.
                            if(productPrice.getError_no() == 0) {
                                getMvpView().onProductPrice(productPrice.getResults());
                            }
                        }
                    }

                    @Override
                    public void onFailed(NetResultErrorException e) {
                        if(isViewAttached()) {
                            Toast.makeText(MobSDK.getContext(), e.getMessage(), Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                });
    }

    /**
     * 创建订单
     */
    @Override
    public void doCreateOrder(String goodId, int purchaseQuantity, int channelType) {
        payInfoService.createOrder(goodId, purchaseQuantity, channelType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyDisposableSubscriber<OrderBean>() {
                    @Override
                    public void onNext(OrderBean orderBean) {
                        if(isViewAttached()) {
                            if(orderBean.getError_no() == 0) {
                                // Only the first result of a successful order response is passed
                                // to the view.
                                getMvpView().onCreateOrder(orderBean.getResults().get(0));
                            }
                        }
                    }

                    @Override
                    public void onFailed(NetResultErrorException e) {
                        // Network or result failures show the exception message as a toast, only
                        // while a view is attached.
                        if(isViewAttached()) {
                            Toast.makeText(MobSDK.getContext(), e.getMessage(), Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                });
    }
}
