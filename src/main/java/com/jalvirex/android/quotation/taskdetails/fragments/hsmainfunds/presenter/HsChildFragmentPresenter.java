/*
 * Drives a sortable two-way stock list: it builds a QuoteListParameter from the sort and paging
 * state and asks ListMoreFragmentModuleImpl for data. Lists from a direct request and lists the
 * module pushes to its data observer both go through showObserveData. That method turns
 * BaseFieldBean items into TwoWayItemBean rows on the computation scheduler, then hands them to
 * the view on the UI scheduler and ends the refresh indicator. State is shared in three places:
 * mResultList is guarded by its own lock, the scroll listener sets isCanLoadData, and
 * isDownRefresh picks which indicator to finish. onDestroy nulls the module, so later requests
 * return at once.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.hsmainfunds.presenter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.jalvirex.android.aqf.bean.fieldBean.BaseFieldBean;
import com.jalvirex.android.aqf.bean.fieldBean.StockFieldBean;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.quotation.bases.BasePresenter;
import com.jalvirex.android.quotation.taskdetails.fragments.hsmainfunds.fragment.IHsMainFundsContract;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.module.ListMoreFragmentModuleImpl;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.paramer.QuoteListParameter;
import com.jalvirex.android.quotation.views.twowaylistview.TwoWayHeadView;
import com.jalvirex.android.quotation.views.twowaylistview.twowaylist.TwoWayHeadBean;
import com.jalvirex.android.quotation.views.twowaylistview.twowaylist.TwoWayItemBean;
import com.jalvirex.framework.support.mvp.TkMvpPresenter;
import com.jalvirex.skin.content.res.SkinCompatResources;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.ArrayList;

import org.reactivestreams.Publisher;

/**
 * 行情列表默认presenter
 * 基本的行情接口调用
 */

public class HsChildFragmentPresenter extends TkMvpPresenter<IHsMainFundsContract.ICommonView>
        implements View.OnClickListener, OnLoadMoreListener, OnRefreshListener, BasePresenter, IHsMainFundsContract.ICommonAction, TwoWayHeadView.SortTextClickListener {

    // RecyclerView是否滚动结束 可以请求数据
    private boolean isCanLoadData = true;

    /**
     * Created by init in the constructor and nulled in onDestroy. Every method that uses it checks
     * for null first.
     */
    private ListMoreFragmentModuleImpl mModuleImpl;

    // normal color
    private int mNormalColor;

    /**
     * The same value registers the module's service type and fills the request's server type.
     */
    private int mListServiceType = 8001;

    private String mType = "0:2:9:18";

    /**
     * Starting sort field, sent as a string. sortOnClick replaces it with the tapped header's ID.
     */
    private int mSort = 138;

    // 排序方式
    private int mOrder = 0;

    /**
     * Paging never moves past page 1. Load-more grows mRowOfPage instead, so every request fetches
     * the whole list from the top.
     */
    private int mCurPage = 1;

    private int mRowOfPage = 20;

    // 下拉刷新/加载
    private boolean isDownRefresh;

    /**
     * Field IDs requested for the columns. While this is null, getDataList sends nothing.
     */
    private int[] mHeadFields;

    // 处理完成可以显示的数据
    private ArrayList<TwoWayItemBean> mResultList = new ArrayList<>();

    // 表头
    private ArrayList<TwoWayHeadBean> mHeadBeans;

    /**
     * init runs before initColor, so the module and its data observer exist before any view is
     * attached.
     */
    public HsChildFragmentPresenter(int[] headFiled, ArrayList<TwoWayHeadBean> headBeans) {
        mHeadBeans = headBeans;
        mHeadFields = headFiled;
        init();
        initColor();
    }

    public void init() {
        // The guard keeps a repeated init call from creating a second module with a second
        // observer.
        if (mModuleImpl == null) {
            mModuleImpl = new ListMoreFragmentModuleImpl();
            // 服务类型
            mModuleImpl.addServiceType(mListServiceType);
            // The service type in the callback is ignored. Every pushed flowable is handled
            // exactly like the result of getDataList.
            mModuleImpl.addDataObserver((serviceType, flowable) -> {
                showObserveData(flowable);
            });
        }
    }

    private void initColor() {
        // The normal color is read once, at construction. Rows built later use this stored value.
        mNormalColor = SkinCompatResources.getInstance()
                .getColor(com.jalvirex.android.tk_hq_quotation.R.color.tk_hq_main_tv_color);
    }

    @Override
    public void registerListener(int id, View targetView) {

        // The id says what kind of view targetView is: 9997 and 9996 must be SmartRefreshLayout,
        // 9994 a RecyclerView, 9995 a TwoWayHeadView. A mismatch throws ClassCastException.
        // Unknown ids are ignored.
        switch (id) {
            case 1:
                targetView.setOnClickListener(this);
                break;
            case 9997:
                ((SmartRefreshLayout) targetView).setOnRefreshListener(this);
                break;
            case 9996:
                ((SmartRefreshLayout) targetView).setOnLoadMoreListener(this);
                break;
            // RecyclerView滚动事件监听
            case 9994:
                ((RecyclerView) targetView).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    // isCanLoadData is read in onNext, so a result that arrives while the list is
                    // moving is not shown.
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {// 当屏幕停止滚动时
                            isCanLoadData = true;
                        } else {// 滚动中
                            isCanLoadData = false;
                        }
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                    }
                });
                break;
            case 9995:
                ((TwoWayHeadView) targetView).setSortTextClickListener(this);
                break;
        }
    }

    /**
     * 获取数据
     */
    @Override
    public void getDataList() {
        if (mModuleImpl == null || mHeadFields == null) {
            return;
        }
        // A new parameter is built for each call, and the numbers go as strings. For example, the
        // defaults send sort "138", order "0", page "1" and rows "20".
        QuoteListParameter parameter = new QuoteListParameter();
        parameter.setFields(mHeadFields);
        // 接口服务类型
        parameter.setListServerType(mListServiceType);
        parameter.setSortField(mSort + "");
        parameter.setSortOrder(mOrder + "");
        parameter.setType(mType);
        // 当前页码
        parameter.setCurPage(mCurPage + "");
        // 返回数据条数
        parameter.setRowOfPage(mRowOfPage + "");
        showObserveData(mModuleImpl.getListData(mListServiceType, parameter));
    }

    /**
     * 处理数据
     */
    private void showObserveData(Flowable<ArrayList<BaseFieldBean>> flowable) {
        // transData runs on the computation scheduler and refills mResultList in place under its
        // lock. Every emission hands the view its own copy of that list.
        flowable.observeOn(SchedulerProvider.getInstance().computation())
                .flatMap(new Function<ArrayList<BaseFieldBean>, Publisher<ArrayList<TwoWayItemBean>>>() {
                    @Override
                    public Publisher<ArrayList<TwoWayItemBean>> apply(ArrayList<BaseFieldBean> baseFieldBeans) throws Exception {
                        // 处理集合数据 然后进行展示
                        synchronized (mResultList) {
                            // transData clears the list before refilling it, so the list holds
                            // only this response.
                            transData(baseFieldBeans);

                            // The view gets a copy, so the next transData, which clears
                            // mResultList, cannot change rows the view already holds.
                            return Flowable.just(new ArrayList<>(mResultList));
                        }
                    }
                })
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(new DisposableSubscriber<ArrayList<TwoWayItemBean>>() {
                    @Override
                    public void onNext(ArrayList<TwoWayItemBean> beans) {
                        // While scrolling, the result is discarded, but the refresh indicator is
                        // still finished.
                        if (hasViewSubscribers() && isCanLoadData) {
                            getView().showListData(beans);
                        }
                        refreshComplete(true);
                        // Disposing after the first item cancels the upstream, so each
                        // subscription handles only one list. Every request and every push
                        // subscribes again.
                        dispose();
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (hasViewSubscribers()) {
                            // On error, the view gets null in place of rows, and the indicator is
                            // finished as failed.
                            getView().showListData(null);
                        }
                        refreshComplete(false);
                        dispose();
                    }

                    @Override
                    public void onComplete() {
                        // A flowable that completes with no item never calls refreshComplete, so
                        // the indicator is not finished on this path.
                        dispose();
                    }
                });
    }

    /**
     * 处理API返回的数据 然后进行展示
     *
     * @param baseFieldBeans API返回数据
     */
    private void transData(ArrayList<BaseFieldBean> baseFieldBeans) {
        // Because the list is cleared first, null or empty input leaves it empty, and the view
        // receives an empty list.
        mResultList.clear();
        if (baseFieldBeans != null && baseFieldBeans.size() > 0) {
            for (BaseFieldBean baseFieldBean : baseFieldBeans) {
                // Every item is cast to StockFieldBean. Any other subclass throws here, inside
                // flatMap, and the stream ends in onError.
                StockFieldBean bean = (StockFieldBean) baseFieldBean;
                TwoWayItemBean port = new TwoWayItemBean();
                // 名称
                port.setName(bean.getStockName());
                port.setMarket(bean.getMarket());
                port.setCode(bean.getStockCode());
                port.setType(bean.getType());
                port.setSubType(bean.getSubType());
                // One value and one color are added per recognized header, in header order. A
                // header name that matches no case adds to neither list, so both lists stay the
                // same length but can be shorter than mHeadBeans.
                ArrayList itemDatas = new ArrayList(mHeadBeans.size());

                ArrayList<Integer> colorsInt = new ArrayList(mHeadBeans.size());

                // 最新的字体颜色
                int upsAndDowns = 0;
                // The sign of change picks the color shared by the 最新 and 涨幅 columns: positive
                // gives up, negative gives down, zero gives normal.
                double change = bean.getChange();
                if (change > 0) {
                    upsAndDowns = QuotationConfigUtils.sPriceUpColorInt;
                } else if (change < 0) {
                    upsAndDowns = QuotationConfigUtils.sPriceDownColorInt;
                } else {
                    upsAndDowns = mNormalColor;
                }
                for (TwoWayHeadBean headBean : mHeadBeans) {
                    switch (headBean.getHeadName()) {
                        // 主力净流入
                        case "主力净流入":
                            double netIn = bean.getMainFundsFlow();
                            // The flow is multiplied by 10000 before it is formatted; for example,
                            // 1.5 is passed as 15000. Each colored column below picks its color
                            // from the sign of its own value.
                            itemDatas.add(NumberUtils.formatToChinese(netIn * 10000, 2, true));
                            colorsInt.add(netIn == 0 ? mNormalColor : (netIn > 0 ? QuotationConfigUtils.sPriceUpColorInt : QuotationConfigUtils.sPriceDownColorInt));
                            break;
                        case "最新":
                            itemDatas.add(NumberUtils.format(bean.getCurPri(), bean.getType()));
                            colorsInt.add(upsAndDowns);
                            break;
                        case "涨幅":
                            // The ratio is scaled to a percentage before formatting. For example,
                            // 0.0123 is passed as 1.23 with 2 as the second argument, and then "%"
                            // is appended.
                            itemDatas.add(NumberUtils.format(bean.getChangePer() * 100, 2) + "%");
                            colorsInt.add(upsAndDowns);
                            break;
                        // 主力流入
                        case "主力流入":
                            double in = bean.getMainFundsFlowIn();
                            itemDatas.add(NumberUtils.formatToChinese(in * 10000, 2, true));
                            colorsInt.add(in == 0 ? mNormalColor : (in > 0 ? QuotationConfigUtils.sPriceUpColorInt : QuotationConfigUtils.sPriceDownColorInt));
                            break;
                        // 主力流出
                        case "主力流出":
                            double out = bean.getMainFundsFlowOut();
                            itemDatas.add(NumberUtils.formatToChinese(out * 10000, 2, true));
                            colorsInt.add(out == 0 ? mNormalColor : (out > 0 ? QuotationConfigUtils.sPriceUpColorInt : QuotationConfigUtils.sPriceDownColorInt));
                            break;
                        case "10日涨幅":
                            double tenDayPer = bean.getTenDayPer();
                            itemDatas.add(NumberUtils.format(tenDayPer * 100, 2) + "%");
                            colorsInt.add(tenDayPer == 0 ? mNormalColor : (tenDayPer > 0 ? QuotationConfigUtils.sPriceUpColorInt : QuotationConfigUtils.sPriceDownColorInt));
                            break;
                        case "5日涨幅":
                            double fiveDayPer = bean.getFiveDayPer();
                            itemDatas.add(NumberUtils.format(fiveDayPer * 100, 2) + "%");
                            colorsInt.add(fiveDayPer == 0 ? mNormalColor : (fiveDayPer > 0 ? QuotationConfigUtils.sPriceUpColorInt : QuotationConfigUtils.sPriceDownColorInt));
                            break;
                        case "成交额":
                            // Turnover has its own formatter and always uses the normal color,
                            // whatever its sign.
                            itemDatas.add(NumberUtils.formatToChineseTurnover(bean.getAmount()));
                            colorsInt.add(mNormalColor);
                            break;
                        case "涨速":
                            double fiveChange = bean.getFiveChange();
                            // Unlike the other percentage columns, this value is not multiplied by
                            // 100 before "%" is appended.
                            itemDatas.add(NumberUtils.format(fiveChange, 2) + "%");
                            colorsInt.add(fiveChange > 0 ? QuotationConfigUtils.sPriceUpColorInt : fiveChange < 0 ? QuotationConfigUtils.sPriceDownColorInt : mNormalColor);
                            break;
                    }
                }
                port.setColorsInt(colorsInt);
                port.setItemDatas(itemDatas);
                mResultList.add(port);
            }
        }
    }

    @Override
    public void onResume() {
        if (mModuleImpl != null) {
            mModuleImpl.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mModuleImpl != null) {
            // Pausing the screen stops the module, and onResume starts it again.
            mModuleImpl.onStop();
        }
    }

    @Override
    public void onDestroy() {
        if (mModuleImpl != null) {
            mModuleImpl.onRelease();
        }
        // Nulling the module after release makes later getDataList, onResume and onPause calls do
        // nothing.
        mModuleImpl = null;
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void sortOnClick(View v, int position, TwoWayHeadBean headBean, int
            order) {
        // Only the sort changes. The grown row count and isDownRefresh stay as they were, so the
        // reply finishes whichever indicator was used last.
        mSort = headBean.getHeadID();
        mOrder = order;
        // 请求数据
        getDataList();
    }

    /**
     * 滚动条加载更多的操作
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        isDownRefresh = false;
        // Each load-more widens the page from the top. Rows go 20, then 40, then 60, always on
        // page 1.
        mCurPage = 1;
        mRowOfPage += 20;
        getDataList();
    }

    /**
     * 下拉刷新 操作
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        isDownRefresh = true;
        mCurPage = 1;
        // A pull-to-refresh puts the row count back to the first page's 20.
        mRowOfPage = 20;
        getDataList();
    }

    /**
     * 刷新控件 结束刷新
     */
    public void refreshComplete(boolean success) {
        if (hasViewSubscribers()) {
            if (getView().getSmartRefreshLayout() != null) {
                // isDownRefresh starts as false, so a reply to the first load finishes the
                // load-more indicator. A pull-to-refresh is finished with an 800 ms delay.
                if (isDownRefresh) {
                    getView().getSmartRefreshLayout().finishRefresh(800, success);
                } else {
                    getView().getSmartRefreshLayout().finishLoadMore(success);
                }
            }
        }
    }
}
