/*
 * Loads the value-decryption list and its picture carousel over the network and hands the results
 * to the attached MVP view. The list request sends its parameters as a JSON body, feeds the rows
 * into the shared refresh/load-more widget, and reports the first row to the view. The picture
 * request sends its parameters as a map and reports the swiper data. Both requests report null to
 * the view on error, so the view always gets a callback.
 */
package com.jalvirex.zhyt.android.hqmodule.valueDecryption;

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

public class ValueDecryptionPresenterImpl extends BasePresenter<IValueDecryptionContract.IValueDecryptionView> implements IValueDecryptionContract.IValueDecryptionPresenter{
    /**
     * Kept from the constructor but not used by either request method.
     */
    private LoadingSimpleUtil loadingUtil;
    public ValueDecryptionPresenterImpl(LoadingSimpleUtil loadingUtil){
        this.loadingUtil = loadingUtil;
    }
    @Override
    public void doGetValueDecryptionList(Map<String, Object> params,final String type, final RefreshLoadMorePlusView refreshView) {
        // The parameter map is serialised whole with Gson, so nested values become nested JSON
        // objects in the request body.
        String jsonStr = new Gson().toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        Constant.MY_API.doGetValueDecryptionList(body)
                .compose(RxUtils.<ValueDecryptionListBean>applySchedulersLife())
                .subscribe(new RxObserver<ValueDecryptionListBean>() {
                    @Override
                    public void onNext(ValueDecryptionListBean valueDecryptionListBean) {
                        // A missing data array is swapped for an empty list, so the widget calls
                        // and the isEmpty check below never see null.
                        List<ValueDecryptionListBean.DataBean> data = valueDecryptionListBean.getData();
                        if (data == null) {
                            data = new ArrayList<>();
                        }
                        // Only "refresh" and "loadMore" update the widget. Any other type skips
                        // the list update but still reports to the view below.
                        if(type.equals("refresh")){
                            refreshView.refreshOperation(data);
                            refreshView.setSwipeRefreshLayoutFalse();
                        }else if(type.equals("loadMore")){
                            refreshView.loadMoreOperation(data);
                            refreshView.setSwipeRefreshLayoutFalse();
                        }
                     // The view gets just the first row. For example, three rows pass row 0, and
                     // an empty result passes null.
                     if(!data.isEmpty()){
                         getMvpView().onGetValueDecryptionList(data.get(0));
                     }else{
                         getMvpView().onGetValueDecryptionList(null);
                     }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The toast-style message depends on connectivity. Offline gives the fixed
                        // network text, and online shows the exception's own message.
                        if(!NetUtil.isNetworkAvailable()){
                            refreshView.setErrorString("当前网络不可用，请检查网络情况");
                        }else{
                            refreshView.setErrorString(e.getMessage());
                        }
                        // An error reports null, the same value as an empty result, so the view
                        // cannot tell the two apart from this callback alone.
                        getMvpView().onGetValueDecryptionList(null);
                    }
                });
    }

    @Override
    public void doGetValueDecryptionImg(Map<String,String> params) {
        Constant.MY_API.getPicture(params)
                .compose(RxUtils.<ModulePictureBean>applySchedulersLife())
                .subscribe(new RxObserver<ModulePictureBean>() {
                    @Override
                    public void onNext(ModulePictureBean modulePictureBean) {
                        // Only response code 200 passes the swiper data on. Any other code is
                        // reported as null, just like a network error.
                        if(modulePictureBean.getCode()==200){
                            getMvpView().onGetValueDecryptionImg(modulePictureBean.getData().getSwiper());
                        }else{
                            getMvpView().onGetValueDecryptionImg(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(!NetUtil.isNetworkAvailable()){
                            ToastUtils.showShortToastSafe("当前网络不可用，请检查网络情况");
                        }else{
                            ToastUtils.showShortToastSafe(e.getMessage());
                        }
                        getMvpView().onGetValueDecryptionImg(null);
                    }
                });
    }
}
