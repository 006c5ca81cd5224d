/*
 * Declares the MVP contract for the watchlist list screen. IOptionalListView is what the list
 * presenter calls on its view: sort state, group display, list refresh hooks that take Flowable
 * sources, push callbacks for quote and depth data, and the refresh animation. IOptionalListAction
 * is what the view calls on its presenter: paged database queries narrowed by OptionalType and
 * group name, subscription and network requests, lifecycle hooks and sorting. Several methods on
 * the two sides share a name and argument type, so calls can be forwarded directly from one side
 * to the other.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments;

import android.content.Context;
import android.support.annotation.NonNull;

import com.drateto.core.OrderQuantityItem;
import com.drateto.core.QuoteItem;
import com.jalvirex.android.aqf.bean.CustomizeBean;
import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.aqf.bean.enums.OptionalType;
import com.jalvirex.android.aqf.interfaces.OptionalFragmentSortInterface;
import com.jalvirex.framework.support.mvp.TkMvpBaseView;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

/**
 * Groups the view side and the action side of the list screen so each implementation names one
 * nested interface.
 */
public interface ITkOptionalListTaskContract {

    /**
     * Extends TkMvpBaseView; getSortBy/setSortBy and getSortOrder/setSortOrder keep the sort state
     * on the view, so a presenter reads it from here.
     */
    interface IOptionalListView extends TkMvpBaseView {

        //回调选中的自定义分组
        void selectCustomize(CustomizeBean customizeBean);

        //设置自选列表可见
        void setVisible(int position, int visible);

        //获取上下文
        Context getContext();

        //获取列表数量
        int getListCount();

        //获取自选类型（自选，沪A。沪B。。。。。。）
        OptionalType getOptionalType();

        //获取自选排序方式
        int getSortOrder();

        //设置自选排序方式
        void setSortOrder(int sortOrder);

        //设置自选排序字段
        void setSortBy(int sortBy);

        //获取自选排序字段
        int getSortBy();

        //刷新自选列表
        void reFreshDataList(Flowable<List<OptionalBean>> listFlowable);

        //刷新自选列表
        void reFreshAllDataList(Flowable<List<OptionalBean>> listFlowable);

        //设置列表刷新数据
        void setOnRefreshData(List<OptionalBean> setSortParams);

        //将上次点击的列表头部要刷新状态为正常
        void setLastClickNormal();

        //检查自选数量
        void checkOptionSize();

        //设置排序接口
        void setOptionalSortInterface(OptionalFragmentSortInterface optionalSortInterface);

        //点击"排序"按钮将显示的是“取消按钮”
        void showSortCancelButton();

        //点击"取消按钮"
        void closeSortCancelButton();

        //显示所选分组的自选数据
        void showOptionalData(OptionalType optionalType, String customizeName);

        //展示分组数据
        void showOptionalGroup(List<CustomizeBean> list);

        /**
         * Takes the same List of CustomizeBean as showOptionalGroup.
         */
        void refreshOptionalGroup(List<CustomizeBean> list);

        //手动重置排序列表为正常排序
        void changeSortNormal();

        //横屏排序
        void sortShowOptionalData();

        //回调分组管理界面  参数分组位置
        void showMangerListFragment(int position);

        //推送回调刷新深圳直报
        void onRefreshSzyPushListView(QuoteItem quoteItem, ArrayList<OrderQuantityItem> arrayBuy, ArrayList<OrderQuantityItem> arraySale);

        //推送回调刷新深度数据
        void onRefreshSdPushListView(int type, @NonNull JSONObject data);

        //开启自选列表刷新动画
        void startRefresh();

        //停止自选列表刷新动画
        void stopRefresh();



    }

    /**
     * The four getOptionalDbList overloads narrow a query in steps: group name only, then a
     * first-page count, then a start and count for paging, then a sort parameter as well.
     */
    interface IOptionalListAction {

        // hands a new or re-sorted list to the view
        void reFreshDataList(Flowable<List<OptionalBean>> flowable);

        /**
         * Has the same name and Flowable argument as IOptionalListView.reFreshAllDataList, so an
         * implementation can pass the flowable straight to the view.
         */
        void reFreshAllDataList(Flowable<List<OptionalBean>> flowable);

        // hands the increment of the list to the view
        void setOnRefreshData(List<OptionalBean> data);



        //根据分组名称筛选
        Flowable<List<OptionalBean>> getOptionalDbList(OptionalType type, String customizeName);

        //根据分组名称和首页数据加载数量筛选
        Flowable<List<OptionalBean>> getOptionalDbList(OptionalType type, String customizeName, int idexOnePageCount);

        //根据开始位置和分页请求的数据数量和分组名称筛选
        Flowable<List<OptionalBean>> getOptionalDbList(OptionalType type, int start, int count, String customizeName);

        //根据开始位置和分页请求的数据数量和分组名称,已经排序规则筛选
        Flowable<List<OptionalBean>> getOptionalDbList(OptionalType type, int start, int count, String customizeName,int sortParam);

        //根据沪A.，沪B。。。。获取数量
        Flowable<Integer> getOptionalListSize();

        //构造订阅数据
        void sendOptionListSubRequest(ArrayList<String> optionParams);

        //发送网络请求数据
        void sendOptionListNetRequest(OptionalType optionalType);

        //获取列表请求的计数器
        CountDownLatch getCountDownLatch();

        //列表请求计数
        void onCountDownLatch(int startPostion);

        //主界面从后台切换到前台时调用
        void setListOnResume();

        //主界面从前台切换到后台时调用
        void setListOnStop();

        //获取当前自选类型（自选，沪A，沪B。。。。）
        OptionalType getOptionalType();

        //设置当前显示的自选（自选，沪A，沪B。。。。）
        void setOptionalType(OptionalType optionalType, String customizeName);

        //更新列表数据
        void setRefreshListStrData(String customizeName);

        //取消订阅推送
        void cancelSubscribeRequest();

        void notifyCacheMapUpData();

        /**
         * Lifecycle hook that takes no arguments, alongside onResume, onPause, setListOnResume and
         * setListOnStop.
         */
        void onDestroy();

        //显示添加自选按钮
        void showAddCustomize();

        /**
         * 加载自定义分组
         * */
        void loadCustomizeList();

        //页面恢复
        void onResume();

        //页面暂停
        void onPause();

        //排序
        void sort(OptionalType optionalType, int sortBy, int sortOrder);

        /**
         * Returns a group name as a String, the same type setOptionalType and the
         * getOptionalDbList overloads take to select a group.
         */
        String getCustomizeName();

        //从自选列表中删除指定股票
        void deleteMarketCode(String marketCode);

    }
}
