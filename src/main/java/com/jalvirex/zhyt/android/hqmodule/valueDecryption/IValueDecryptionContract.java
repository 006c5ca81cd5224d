/*
 * MVP contract for the value decryption screen. The presenter requests the list (from query
 * parameters, an addUrl string and the refresh view) and the image, and the view receives the list
 * data and an image URL.
 */
package com.jalvirex.zhyt.android.hqmodule.valueDecryption;

import com.jalvirex.android.rxandmvplib.mvp.IMvpView;
import com.jalvirex.zhyt.android.views.RefreshLoadMorePlusView;

import java.util.Map;

public interface IValueDecryptionContract {
    interface IValueDecryptionView extends IMvpView{

        void onGetValueDecryptionList(ValueDecryptionListBean.DataBean list);

        void onGetValueDecryptionImg(String imgUrl);
    }

    interface IValueDecryptionPresenter{
        void doGetValueDecryptionList(Map<String,Object> map, String addUrl, RefreshLoadMorePlusView refreshLoadMorePlusView);

        void doGetValueDecryptionImg(Map<String,String> map);
    }
}
