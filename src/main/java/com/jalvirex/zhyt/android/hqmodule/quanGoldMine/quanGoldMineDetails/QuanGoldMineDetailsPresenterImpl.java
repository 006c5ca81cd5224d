/*
 * Runs the two detail queries for the view. Each method turns the parameter map into a JSON body,
 * posts it through the shared API object and reports to the view: the parsed bean when its code is
 * 200, and null otherwise. Errors that reach onError show a toast and then also report null, so
 * the view must handle null in both callbacks.
 */
package com.jalvirex.zhyt.android.hqmodule.quanGoldMine.quanGoldMineDetails;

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

public class QuanGoldMineDetailsPresenterImpl extends BasePresenter<IQuanGoldMineDetailsContract.IQuanGoldMineDetailsView> implements IQuanGoldMineDetailsContract.IQuanGoldMineDetailsPresenter {
    @Override
    public void doGetQuanGoldMineLTech(Map<String, String> map) {
        // Gson writes the map as one flat JSON object of strings, for example {"a":"1"}; an empty
        // map gives {}.
        String route = new Gson().toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), route);
        Constant.MY_API.doGetQuanGoldMineLTech(body).compose(RxUtils.applySchedulersLife()).subscribe(new RxObserver<QuanGoldMineTechBean>() {
            @Override
            public void onNext(QuanGoldMineTechBean mineBean) {
                // Any code other than 200 is passed on as null, so the view cannot tell a
                // server-side failure from a failed request.
                if (mineBean.getCode() == 200) {
                    getMvpView().onGetQuanGoldMineLTech(mineBean);
                } else {
                    getMvpView().onGetQuanGoldMineLTech(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A device without network gets a fixed message; any other error shows its own
                // message as is.
                if (!NetUtil.isNetworkAvailable()) {
                    ToastUtils.showShortToastSafe("当前网络不可用，请检查网络情况");
                } else {
                    ToastUtils.showShortToastSafe(e.getMessage());
                }
                getMvpView().onGetQuanGoldMineLTech(null);
            }
        });
    }

    @Override
    public void doGetQuanGoldMineLTransaction(Map<String, String> map) {
        String route = new Gson().toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), route);
        // Same flow as the tech query, with the transaction endpoint and bean.
        Constant.MY_API.doGetQuanGoldMineLTransaction(body).compose(RxUtils.applySchedulersLife()).subscribe(new RxObserver<QuanGoldMineTransactionBean>() {
            @Override
            public void onNext(QuanGoldMineTransactionBean bean) {
                if (bean.getCode() == 200) {
                    getMvpView().onGetQuanGoldMineLTransaction(bean);
                } else {
                    getMvpView().onGetQuanGoldMineLTransaction(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (!NetUtil.isNetworkAvailable()) {
                    ToastUtils.showShortToastSafe("当前网络不可用，请检查网络情况");
                } else {
                    ToastUtils.showShortToastSafe(e.getMessage());
                }
                // Null is sent after the toast in both error cases.
                getMvpView().onGetQuanGoldMineLTransaction(null);
            }
        });
    }
}
