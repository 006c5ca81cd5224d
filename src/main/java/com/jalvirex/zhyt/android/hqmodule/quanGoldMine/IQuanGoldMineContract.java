/*
 * Pairs the view callbacks with the presenter requests for this screen: the presenter loads an
 * image URL and list data from condition maps, and the view receives each through its own
 * callback.
 */
package com.jalvirex.zhyt.android.hqmodule.quanGoldMine;

import com.jalvirex.android.rxandmvplib.mvp.IMvpView;
import com.jalvirex.zhyt.android.views.RefreshLoadMorePlusView;

import java.util.Map;

public interface IQuanGoldMineContract {
    interface IQuanGoldMineView extends IMvpView {

        void onGetQuanGoldMineImg(String imgUrl);

        void onGetQuanGoldMineList(QuanGoldMineListBean.DataBean dataBean);
    }

    interface IQuanGoldMinePresenter {

        void doGetQuanGoldMineImg(Map<String, String> condition);

        void doGetQuanGoldMineList(Map<String, Object> condition, String type, RefreshLoadMorePlusView view);

    }
}
