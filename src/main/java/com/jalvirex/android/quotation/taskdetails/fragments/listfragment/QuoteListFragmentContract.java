/*
 * Declares the presenter and view contracts for the quote list screens: one base pair, then one
 * presenter/view pair per list group. Each group presenter extends QuoteListPresenter and adds a
 * GROUP_NAME constant, and sometimes calls for its own data such as quota, new-stock info or
 * refresh-aware lists. Each group view extends QuoteListView, typed by the presenter it pairs
 * with. Quote data reaches presenters as RxJava Flowable streams of bean lists, and the view
 * methods take lists of header beans to display.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.listfragment;

import android.os.Parcelable;

import com.jalvirex.android.aqf.bean.parameter.BasicServiceParameter;
import com.jalvirex.android.quotation.bases.BasePresenter;
import com.jalvirex.android.quotation.bases.BaseView;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.bean.GGTQuotaBean;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.bean.QuoteListConfigBean;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.BaseQuoteListHeadBean;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteListItemBean;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.holder.QuoteListRGHeadHolder;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.holder.QuoteListRGHeadHolder2;

import io.reactivex.Flowable;

import java.util.ArrayList;

/**
 * Has no members of its own; it only groups the nested interfaces so that each presenter sits next
 * to its view type.
 */
public interface QuoteListFragmentContract {

    /**
     * Base for every group presenter below. getListData is overloaded three ways: with no
     * arguments, with a child index and a config bean, or with a prepared BasicServiceParameter.
     * HSListPresenter adds a fourth overload that takes an isRefresh flag first.
     */
    interface QuoteListPresenter extends BasePresenter {

        /**
         * 缓存数据获取
         */
        void getCacheData();

        /**
         * 网格列表数据获取通用  根据这个获取共同的参数
         */
        void getListData();

        /**
         * 网格列表数据获取通用  根据这个获取共同的参数
         */
        void getListData(int childIndex, QuoteListConfigBean configBean);

        /**
         * 标签内数据获取通用 在此方法里处理返回数据
         * @param parameter 请求参数
         */
        void getListData(BasicServiceParameter parameter);

        /**
         * 显示子列表的行情数据
         * @param position 子列表索引
         * @param configBean 子列表配置
         * @param quoteListItemBeanFlowable 股票当前的价格信息
         */
        void showObserveData(int position, QuoteListConfigBean configBean, Flowable<ArrayList<QuoteListItemBean>> quoteListItemBeanFlowable);

        /**
         * 根据position获取resultList
         */
        ArrayList<? extends Parcelable> getResultListByServerType(int position);

        /**
         * 根据Group索引获取其子列表的配置属性
         *
         * @param position Group的索引
         */
        ArrayList<QuoteListConfigBean> getSubModuleConfigBeans(int position);

        /**
         * 通用获取到焦点 请求数据
         */
        void onVisible();


        /**
         * 异常提示隐藏
         */
        void onHint();

        /**
         * 异常提示 处理前去刷新
         */
        void onRefresh();
    }

    /**
     * T is passed on to BaseView without a bound here. Every group view below bounds it by
     * QuoteListPresenter, except KCBListView, which bounds it by KCBListPresenter.
     */
    interface QuoteListView<T> extends BaseView<T> {

        /**
         * 显示列表数据
         */
        void showData(ArrayList<BaseQuoteListHeadBean> data);

        /**
         * 没有数据时处理
         */
        void showEmptyData(ArrayList<BaseQuoteListHeadBean> headList);

        /**
         * 获取当前列表的配置
         */
        QuoteListConfigBean getFragmentConfig();
    }

    /**
     * 沪深列表Presenter
     */
    interface HSListPresenter extends QuoteListPresenter {
        /**
         * Interface fields are implicitly public static final, so this is a constant read as
         * HSListPresenter.GROUP_NAME. Each group presenter declares its own, so a class
         * implementing two of them must qualify the name, because an unqualified GROUP_NAME would
         * be ambiguous.
         */
        String GROUP_NAME = "\u6caa\u6df1\u5217\u8868";

        /**
         * The two setChecked overloads differ only in the holder type, so the static type of the
         * holder at the call site decides which one runs. checkedRadio is passed as a plain int,
         * and no range is given here.
         */
        void setChecked(int childIndex, QuoteListRGHeadHolder quoteListRGHeadHolder,int checkedRadio);

        void setChecked(int childIndex, QuoteListRGHeadHolder2 quoteListRGHeadHolder,int checkedRadio);

        /**
         * 显示子列表数据
         *
         * @param isRefresh true 表示是刷新
         * @param childIndex             子列表Index
         * @param configBean             子列表配置对象
         * @param FlowableObserveHKStock 真实的值
         */
        void showObserveData(boolean isRefresh, int childIndex, QuoteListConfigBean configBean, Flowable<ArrayList<QuoteListItemBean>> FlowableObserveHKStock);

        /**
         * 初始化的时候需要批量查询的索引
         */
        void initHSIndexList();

        /**
         * 获取子列表数据
         *
         * @param isRefresh true 表示是刷新
         * @param childIndex 子列表Index
         * @param configBean 子列表配置对象
         */
        void getListData(boolean isRefresh,int childIndex, QuoteListConfigBean configBean);

    }

    interface HSListView<T extends QuoteListPresenter> extends QuoteListView<T> {

        /**
         * Overloads the inherited showData with an isRefresh flag, matching the flag carried by
         * this group's getListData and showObserveData.
         */
        void showData(ArrayList<BaseQuoteListHeadBean> headList, boolean isRefresh);
    }

    /**
     * 港股通列表Presenter
     */
    interface GGTListPresenter extends QuoteListPresenter {
        /**
         * Besides list quotes, this group receives quota data through showQuotaData as a separate
         * Flowable of GGTQuotaBean lists.
         */
        String GROUP_NAME = "\u6e2f\u80a1\u901a\u5217\u8868";

        /**
         * 显示港股通额度数据
         * @param position 子列表索引
         * @param configBean 子列表配置
         * @param ggtData 额度数据
         */
        void showQuotaData(int position, QuoteListConfigBean configBean, Flowable<ArrayList<GGTQuotaBean>> ggtData);
    }

    /**
     * Adds nothing to QuoteListView; it exists so this group's presenter has a matching view type.
     */
    interface GGTListView<T extends QuoteListPresenter> extends QuoteListView<T> {
    }

    /**
     * 指数列表Presenter
     */
    interface IndexListPresenter extends QuoteListPresenter {
        String GROUP_NAME = "\u6307\u6570\u5217\u8868";
    }

    interface IndexListView<T extends QuoteListPresenter> extends QuoteListView<T> {
    }

    /**
     * 科创版列表Presenter
     */
    interface KCBListPresenter extends QuoteListPresenter {
        String GROUP_NAME = "\u79d1\u521b\u7248\u5217\u8868";
    }

    /**
     * Unlike the other group views, T here must be a KCBListPresenter, so a view of this group
     * cannot be typed with a general QuoteListPresenter.
     */
    interface KCBListView<T extends KCBListPresenter> extends QuoteListView<T> {
    }

    /**
     * 板块列表Presenter
     */
    interface PlateListPresenter extends QuoteListPresenter {
        String GROUP_NAME = "\u677f\u5757\u5217\u8868";
    }

    interface PlateListView<T extends QuoteListPresenter> extends QuoteListView<T> {
    }

    /**
     * 新股列表Presenter
     */
    interface NewStockListPresenter extends QuoteListPresenter {
        /**
         * showNewStockInfo takes a raw Flowable, so the compiler does not check what the new-stock
         * stream emits, and implementations must cast its items.
         */
        String GROUP_NAME = "\u65b0\u80a1\u5217\u8868";

        /**
         * 显示新股信息
         *
         * @param position     分类Index
         * @param configBeans  子列表配置对象
         * @param newStockData 新股数据
         */
        void showNewStockInfo(int position, QuoteListConfigBean configBeans, Flowable newStockData);
    }

    interface NewStockListView<T extends QuoteListPresenter> extends QuoteListView<T> {
    }

    /**
     * 全球指数列表Presenter
     */
    interface GlobalIndexListPresenter extends QuoteListPresenter {
        /**
         * Like HKListPresenter, this adds closeTimeTipView to the base calls. The two interfaces
         * are otherwise unrelated, so code that handles both must name each type.
         */
        String GROUP_NAME = "\u5168\u7403\u6307\u6570";

        /**
         * 关闭时间提示
         */
        void closeTimeTipView();
    }

    interface GlobalIndexListView<T extends QuoteListPresenter> extends QuoteListView<T> {
    }

    /**
     * 国际期货列表Presenter
     */
    interface FuturesInListPresenter extends QuoteListPresenter {
        String GROUP_NAME = "\u56fd\u9645\u671f\u8d27";
    }

    interface FuturesInListView<T extends QuoteListPresenter> extends QuoteListView<T> {
    }

    /**
     * 港股列表Presenter
     */
    interface HKListPresenter extends QuoteListPresenter {
        String GROUP_NAME = "\u6e2f\u80a1\u5217\u8868";

        /**
         * 关闭时间提示
         */
        void closeTimeTipView();
    }

    interface HKListView<T extends QuoteListPresenter> extends QuoteListView<T> {
    }

    /**
     * 基金列表Presenter
     */
    interface FundListPresenter extends QuoteListPresenter {
        String GROUP_NAME = "\u57fa\u91d1\u5217\u8868";
    }

    interface FundListView<T extends QuoteListPresenter> extends QuoteListView<T> {
    }

    /**
     * 债券列表Presenter
     */
    interface BondListPresenter extends QuoteListPresenter {
        /**
         * Like the index, KCB, plate, futures and fund groups, this adds only its GROUP_NAME
         * constant to the base presenter.
         */
        String GROUP_NAME = "\u503a\u5238\u5217\u8868";
    }

    /**
     * Adds nothing to QuoteListView, the same as the other empty group views.
     */
    interface BondListView<T extends QuoteListPresenter> extends QuoteListView<T> {
    }

}
