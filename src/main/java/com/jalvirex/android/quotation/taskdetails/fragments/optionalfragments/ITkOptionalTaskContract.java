/*
 * Declares the MVP contract for the watchlist host screen around the list. IOptionalView switches
 * the shown OptionalType and group, refreshes the top index beans one at a time or as a whole
 * list, redraws the index intraday chart from pushed JSON and takes editor and sort callbacks.
 * IOptionalAction picks the top index beans for an OptionalType and sends index subscription and
 * network requests, with lifecycle hooks to cancel and resume them.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments;

import android.support.annotation.NonNull;

import com.jalvirex.android.aqf.bean.CustomizeBean;
import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.aqf.bean.enums.OptionalType;
import com.jalvirex.android.aqf.interfaces.OptionalEditorConfirmInterface;
import com.jalvirex.android.aqf.interfaces.OptionalFragmentSortInterface;
import com.jalvirex.framework.support.mvp.TkMvpBaseView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Wraps the view and action interfaces of the host screen.
 */
public interface ITkOptionalTaskContract {

    /**
     * The two onRefreshIndexView overloads refresh either the whole index row from a list or one
     * bean at a given position.
     */
    interface IOptionalView extends TkMvpBaseView {

        //切换自选显示类型
        void changeOptionalShowType(OptionalType optionalType,String customizeName);

        //切换自选时，将选中样式设置为正常
        void changeSortNormal();

        //获取当前的自选类型（自选，沪A，沪B。。。。）
        OptionalType getOptionalType();

        //更改当前的自选类型（自选，沪A，沪B。。。。）
        void setOptionalShowType(OptionalType optionalType);

        //获取列表当前的自定义分组
        CustomizeBean getListCustomizeBean();

        //传入数据，刷新顶部大盘指数
        void onRefreshIndexView(ArrayList<OptionalBean> optionalBeens);

        //传入单个指数，刷新顶部大盘指数
        void onRefreshIndexView(OptionalBean optionalBean, int position);

        //获取设置的大盘指数
        OptionalBean getSHIndexBean();

        //获取设置的大盘指数
        OptionalBean getSZIndexBean();

        //更新顶部大盘指数
        void onUpdateHeadIndex();

        //推送回调更新分时图表
        void onRefreshIndexTimeSharingChart(int requestId, int market, @NonNull JSONObject json);

        /**
         * 设置编辑确认回调
         */
        void setEditorConfirmInterface(OptionalEditorConfirmInterface optionalConfirmInterface);

        //设置排序接口
        void setOptionalSortInterface(OptionalFragmentSortInterface optionalFragmentSortInterface);
    }


    /**
     * chanageTopIndexBean takes the same OptionalType the view reports from getOptionalType.
     */
    interface IOptionalAction {
        //根据自选类型切换顶部指数
        void chanageTopIndexBean(OptionalType optionalType);

        //获取首页大盘指数的bean
        ArrayList<OptionalBean> getTopIndexBean();

        //发送指数订阅请求
        void sendIndexSubRequest();

        //发送指数联网请求
        void sendIndexNetRequest();

        //取消订阅
        void cancelSubscribeRequest();

        /**
         * Takes no arguments, like onPause and onResume below.
         */
        void onDestroy();

        void onPause();

        void onResume();


    }


}
