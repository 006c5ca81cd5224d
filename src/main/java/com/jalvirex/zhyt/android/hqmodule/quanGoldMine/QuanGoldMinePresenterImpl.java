/*
 * Fetches a list of rows and a set of pictures for one screen, each through an Rx pipeline, and
 * hands the results to the attached view. The list call turns the caller's map into a JSON body
 * and passes the returned rows to the supplied list widget, for either a refresh or a load-more.
 * It then reports the first row, or null, to the view. The picture call passes its map as is and
 * reports the swiper payload or null. A failure reports null in both, so the view's null branch
 * covers empty, rejected and failed responses alike.
 */
package com.jalvirex.zhyt.android.hqmodule.quanGoldMine;

import com.google.gson.Gson;
import com.jalvirex.android.rxandmvplib.mvp.BasePresenter;
import com.jalvirex.zhyt.android.beans.ModulePictureBean;
import com.jalvirex.zhyt.android.retrofit.Constant;
import com.jalvirex.zhyt.android.retrofit.NetUtil;
import com.jalvirex.zhyt.android.retrofit.RxObserver;
import com.jalvirex.zhyt.android.retrofit.RxUtils;
import com.jalvirex.zhyt.android.utils.LoadingSimpleUtil;
import com.jalvirex.zhyt.android.utils.ToastUtils;
import com.jalvirex.zhyt.android.views.RefreshLoadMorePlusView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class QuanGoldMinePresenterImpl extends BasePresenter<IQuanGoldMineContract.IQuanGoldMineView> implements IQuanGoldMineContract.IQuanGoldMinePresenter {

    private LoadingSimpleUtil loadingUtil;

    public QuanGoldMinePresenterImpl(LoadingSimpleUtil loadingUtil) {
        this.loadingUtil = loadingUtil;
    }

    /**
     * loadType must be non-null, since equals is called on it. Only "refresh" and "loadMore" reach
     * the list widget; any other value skips the widget but still notifies the view.
     */
    @Override
    public void doGetQuanGoldMineList(Map<String, Object> paramsMap, String loadType, RefreshLoadMorePlusView listView) {


        String param = new Gson().toJson(paramsMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param);

        Constant.MY_API.doGetQuanGoldMineList(body)
                .compose(RxUtils.applySchedulersLife())
                .subscribe(new RxObserver<QuanGoldMineListBean>() {
                    @Override
                    public void onNext(QuanGoldMineListBean moreGoldMineListBean) {
                        List<QuanGoldMineListBean.DataBean> data = moreGoldMineListBean.getData();
                        // A null list becomes empty, so the widget calls and the isEmpty check
                        // below never meet null.
                        if (data == null) {
                            data = new ArrayList<>();
                        }

                        //刷新和加载数据
                        if (loadType.equals("refresh")) {
                            // Both branches hand over the rows first and then stop the
                            // swipe-refresh indicator.
                            listView.refreshOperation(data);
                            listView.setSwipeRefreshLayoutFalse();
                        } else if (loadType.equals("loadMore")) {
                            listView.loadMoreOperation(data);
                            listView.setSwipeRefreshLayoutFalse();
                        }

                        // Only the first row reaches the view. A page of three rows passes row 0,
                        // and an empty page passes null, the same as the error path.
                        if (!data.isEmpty()) {
                            getMvpView().onGetQuanGoldMineList(data.get(0));
                        } else {
                            getMvpView().onGetQuanGoldMineList(null);
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        //判断网络是否可用
                        if (!NetUtil.isNetworkAvailable()) {
                            listView.setErrorString("当前网络不可用，请检查网络情况");
                        } else {
                            // On a working network the exception's own message is shown, which can
                            // be null for exceptions built without one.
                            listView.setErrorString(e.getMessage());
                        }
                        getMvpView().onGetQuanGoldMineList(null);

                    }
                });


    }

    /**
     * 获取图片
     */
    @Override
    public void doGetQuanGoldMineImg(Map<String, String> paramsMap) {
        // Unlike the list request, these parameters go straight to the API call without JSON
        // encoding.
        Constant.MY_API.getPicture(paramsMap)
                .compose(RxUtils.applySchedulersLife())
                .subscribe(new RxObserver<ModulePictureBean>() {


                    @Override
                    public void onNext(ModulePictureBean modulePictureBean) {


                        // Only code 200 yields the swiper payload; any other code is reported as
                        // null, just like a failure.
                        if (modulePictureBean.getCode() == 200) {
                            getMvpView().onGetQuanGoldMineImg(modulePictureBean.getData().getSwiper());
                        } else {
                            getMvpView().onGetQuanGoldMineImg(null);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        //判断网络是否可用
                        if (!NetUtil.isNetworkAvailable()) {
                            ToastUtils.showShortToastSafe("当前网络不可用，请检查网络情况");
                        } else {
                            ToastUtils.showShortToastSafe(e.getMessage());
                        }

                        getMvpView().onGetQuanGoldMineImg(null);
                    }
                });
    }
}
