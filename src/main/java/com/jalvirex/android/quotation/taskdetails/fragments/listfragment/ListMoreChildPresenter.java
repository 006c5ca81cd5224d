/*
 * Presents a two-way scrolling quote list. It builds a QuoteListParameter from the current list
 * type, sort, order, type and paging, and asks ListMoreFragmentModuleImpl for data. Each returned
 * StockFieldBean becomes a TwoWayItemBean with one text and one color per column header, and the
 * view receives a copy of those rows. Data comes both from requests made in getDataList and from
 * pushes the module reports through the observer set up in the constructor, and both go through
 * showObserveData. Refresh, load more, sort clicks and resumes change the request fields and call
 * getDataList again, while the list's scroll state decides whether a result may be shown.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.listfragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.jalvirex.android.aqf.bean.fieldBean.BaseFieldBean;
import com.jalvirex.android.aqf.bean.fieldBean.StockFieldBean;
import com.jalvirex.android.aqf.utils.DateUtils;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.aqf.utils.datasource.DataSource;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.module.ListMoreFragmentModuleImpl;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.paramer.QuoteListParameter;
import com.jalvirex.android.quotation.views.twowaylistview.TwoWayHeadView;
import com.jalvirex.android.quotation.views.twowaylistview.TwoWayScrollView;
import com.jalvirex.android.quotation.views.twowaylistview.twowaylist.TwoWayHeadBean;
import com.jalvirex.android.quotation.views.twowaylistview.twowaylist.TwoWayItemBean;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.skin.content.res.SkinCompatResources;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.ArrayList;

/**
 * A single instance serves every listener role that registerListener wires up, so pull-to-refresh,
 * load more, header sorting, horizontal state and vertical scrolling all feed back into the same
 * request fields.
 */
public class ListMoreChildPresenter extends RecyclerView.OnScrollListener implements OnLoadMoreListener, OnRefreshListener
        , ListMoreFragmentContract.ListMoreChildPresenter, TwoWayHeadView.SortTextClickListener, TwoWayScrollView.LeftRightStateListener {

    /**
     * The view gets this presenter back through setPresenter and is asked for its
     * SmartRefreshLayout again whenever a refresh or load more is finished.
     */
    private ListMoreFragmentContract.ListMoreChildView mView = null;
    /**
     * Set to null by onDestroy; getDataList checks it first, so no request is made after that.
     */
    private ListMoreFragmentModuleImpl mModuleImpl = null;

    private Disposable[] disposables = new Disposable[1];

    // 请求的相关参数
    private int mCurPage = 1;
    /**
     * Load more grows this by 20 while the page stays at 1, so each load more requests the whole
     * list again from the top with more rows; refresh and both getDataList overloads that take a
     * type put it back to 20.
     */
    private int mRowOfPage = 20;

    // 请求参数根据界面onClick改变
    private int mListType;
    /**
     * mType, mSort and mOrder are sent as the request's type, sort field and sort order; after a
     * header click mSort holds that header's ID.
     */
    private String mType;
    private int mSort;
    private int mOrder;

    // 数据显示相关
    private ArrayList<TwoWayHeadBean> mHeadBeans;
    /**
     * The same list instance is cleared and refilled on every conversion, and showListData
     * receives a copy of it each time.
     */
    private ArrayList<TwoWayItemBean> mResultList = new ArrayList<>();
    /**
     * Field IDs sent as the request's fields; when null, getDataList makes no request at all.
     */
    private int[] mHeadFields;

    // 是否为下拉刷新
    private boolean isDownRefresh;

    // A refresh or load more is waiting for its result
    private boolean isWaitingLoad;

    // 列表停止滚动时才刷新数据
    private boolean isCanLoadData = true;
    // 颜色
    private int mPriceUpColor;
    private int mPriceDownColor;
    private int mNormalColor;
    /**
     * List type whose service type was last added to the module, so that a change of mListType can
     * remove the old one first.
     */
    private int mLastListType;
    /**
     * Read once when the presenter is created; it only decides how the 涨跌家数 cell is built for list
     * types 1002, 1003, 1004 and 1019.
     */
    private boolean isSzy = DataSource.getInstance().getSourceType() == 2;

    // 首次onResume时不重复请求
    private boolean isFirstInit = true;

    /**
     * Stores the starting request fields and sets mLastListType equal to mListType, so the first
     * getDataList removes no service type. It then links itself to the view and, when a module is
     * given, subscribes to its pushes.
     */
    public ListMoreChildPresenter(ListMoreFragmentContract.ListMoreChildView view,
                                  ListMoreFragmentModuleImpl baseMoudle,
                                  ArrayList<TwoWayHeadBean> headBeans,
                                  int[] heads, int listType, String type, int sort, int order) {
        this.mView = view;
        this.mModuleImpl = baseMoudle;
        this.mHeadBeans = headBeans;
        this.mHeadFields = heads;
        this.mListType = listType;
        this.mLastListType = listType;
        this.mType = type;
        this.mOrder = order;
        this.mSort = sort;
        this.mView.setPresenter(this);
        if (baseMoudle != null) {
            // Every flowable the module pushes, whatever its service type, goes through the same
            // conversion and display path as a requested one.
            mModuleImpl.addDataObserver((serviceType, flowable) -> {
                showObserveData(flowable);
            });
        }
        initColor();
    }

    /**
     * Up and down colors come from QuotationConfigUtils' static values and the neutral color from
     * the current skin resources; onResume calls this again before reloading, so the cells use the
     * values current at that time.
     */
    private void initColor() {
        mPriceUpColor = QuotationConfigUtils.sPriceUpColorInt;
        mPriceDownColor = QuotationConfigUtils.sPriceDownColorInt;
        mNormalColor = SkinCompatResources.getInstance().getColor(R.color.tk_hq_main_tv_color);
    }

    /**
     * Each flag value decides which view type v is cast to and which listener role this presenter
     * takes on it. A view of another type throws ClassCastException, and flags with no case are
     * ignored.
     */
    @Override
    public void registerListener(int idFlag, View v) {
        switch (idFlag) {
            case 9997:
                ((SmartRefreshLayout) v).setOnRefreshListener(this);
                break;
            case 9996:
                ((SmartRefreshLayout) v).setOnLoadMoreListener(this);
                break;
            case 9993:
                ((TwoWayHeadView) v).setStateListener(this);
                break;
            case 9995:
                ((TwoWayHeadView) v).setSortTextClickListener(this);
                break;
            case 9994:
                ((RecyclerView) v).addOnScrollListener(this);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the request from the current fields and feeds the module's result into
     * showObserveData. Callers change paging, type or sort fields first, then call this.
     */
    @Override
    public void getDataList() {
        // This is also the state after onDestroy has cleared the module reference.
        if (mModuleImpl == null || mHeadFields == null) {
            return;
        }

        // 列表类型变化时移除上次的服务类型
        if (mLastListType != mListType) {
            mModuleImpl.reMoveServiceType(mLastListType);
            mLastListType = mListType;
        }
        // Runs on every request, including repeats with an unchanged list type.
        mModuleImpl.addServiceType(mListType);

        QuoteListParameter parameter = new QuoteListParameter();
        parameter.setFields(mHeadFields);
        parameter.setListServerType(mListType);
        // Numeric fields go out as strings; for example mSort 5, mOrder 1, page 1 and 40 rows
        // become "5", "1", "1" and "40".
        parameter.setSortField(mSort + "");
        parameter.setSortOrder(mOrder + "");
        parameter.setType(mType);
        parameter.setCurPage(mCurPage + "");
        parameter.setRowOfPage(mRowOfPage + "");
        // This result and any the module pushes later take the same display path.
        showObserveData(mModuleImpl.getListData(mListType, parameter));
    }

    /**
     * Each call attaches a new subscriber that takes one converted list and then disposes itself;
     * nothing here keeps a reference to that subscriber.
     */
    private void showObserveData(Flowable<ArrayList<BaseFieldBean>> listFlowable) {
        // Conversion is moved off the UI thread. Any exception thrown while converting, such as a
        // failed cast to StockFieldBean, reaches onError rather than onNext.
        listFlowable.observeOn(SchedulerProvider.getInstance().computation()).flatMap((datas) -> {
            // Several subscriptions may be converting at once on computation threads, and all of
            // them clear and refill the one shared mResultList; the lock keeps each clear, fill
            // and copy sequence from interleaving with another.
            synchronized (mResultList) {
                transData(datas);
                // A copy is emitted, so a later conversion that clears mResultList cannot change
                // the list the view already holds.
                return Flowable.just(new ArrayList<TwoWayItemBean>(mResultList));
            }
        }).observeOn(SchedulerProvider.getInstance().ui()).subscribe(new DisposableSubscriber<ArrayList<TwoWayItemBean>>() {
            @Override
            public void onNext(ArrayList<TwoWayItemBean> twoWayItemList) {
                // While the list is scrolling, isCanLoadData is false. Unless a refresh or load
                // more is waiting, the converted rows are then dropped, and refreshComplete is not
                // called for this emission; the subscriber is still disposed.
                if (mView != null && (isCanLoadData || isWaitingLoad)) {
                    isWaitingLoad = false;
                    mView.showListData(twoWayItemList);
                    refreshComplete(true);
                }
                // Disposing after the first value means later emissions from the same flowable are
                // not received by this subscriber.
                dispose();
            }

            // A failed request or conversion passes null to the view, drops the waiting flag and
            // finishes the refresh or load more as unsuccessful.
            @Override
            public void onError(Throwable t) {
                if (mView != null) {
                    mView.showListData(null);
                }
                isWaitingLoad = false;
                refreshComplete(false);
                dispose();
            }

            // Completion without a value leaves the view and the refresh indicator as they were.
            @Override
            public void onComplete() {
                dispose();
            }
        });
    }

    /**
     * Rebuilds mResultList in place from beanList, choosing the cell layout by mListType. For each
     * bean, one text and one color are appended for every header whose name matches a case, in
     * header order, so the two lists keep the same length; a header with no matching case adds no
     * cell.
     */
    private void transData(ArrayList<BaseFieldBean> beanList) {
        mResultList.clear();
        // A null or empty input, or a list type matched by no case, leaves mResultList empty, so
        // an empty list is shown.
        if (beanList != null && beanList.size() > 0) {
            switch (mListType) {
                case 20000:
                    for (BaseFieldBean bean : beanList) {
                        // A bean of any other BaseFieldBean subtype fails this cast, and the whole
                        // conversion then ends in onError.
                        StockFieldBean data = (StockFieldBean) bean;
                        TwoWayItemBean itemBean = new TwoWayItemBean();
                        itemBean.setName(data.getStockName());
                        itemBean.setMarket(data.getMarket());
                        itemBean.setCode(data.getStockCode());
                        itemBean.setType(data.getType());
                        itemBean.setSubType(data.getSubType());
                        // Sized from the header count, which is the most cells a row can receive.
                        ArrayList<String> strings = new ArrayList<>(mHeadBeans.size());

                        ArrayList<Integer> colors = new ArrayList<>(mHeadBeans.size()); // 用于列表展示的颜色数组，需初始化
                        // Row color rule: a positive change takes the up color, a negative one the
                        // down color and zero the neutral color; the 最新, 涨幅, 涨跌 and 今开 cells share
                        // it.
                        double change = data.getChangePer();
                        int priceColor = change > 0 ? mPriceUpColor : (change < 0 ? mPriceDownColor : mNormalColor);
                        for (TwoWayHeadBean bean1 : mHeadBeans) {
                            switch (bean1.getHeadName()) {
                                case "最新":
                                    strings.add(NumberUtils.format(data.getCurPri(), data.getType()));
                                    colors.add(priceColor);
                                    break;
                                case "涨幅":
                                    // The ratio is scaled by 100 before formatting; a change of
                                    // 0.0123 becomes 1.23, and "%" is appended afterwards.
                                    strings.add(NumberUtils.format(data.getChangePer() * 100, 2) + "%");
                                    colors.add(priceColor);
                                    break;
                                case "涨跌":
                                    strings.add(NumberUtils.format(data.getChange(), data.getType()));
                                    colors.add(priceColor);
                                    break;
                                case "最高":
                                    // High and low are colored against getPrec rather than by the
                                    // row's change. With a prec of 10.00, a high of 10.50 gives
                                    // +0.50 and the up color, while a low of 10.00 gives 0 and the
                                    // neutral color.
                                    double chaMan = data.getHighPri() - data.getPrec();
                                    int colorWatch = chaMan == 0 ? mNormalColor : (chaMan > 0 ? mPriceUpColor : mPriceDownColor);
                                    strings.add(NumberUtils.formatType2(data.getHighPri(), data.getType()));
                                    colors.add(colorWatch);
                                    break;
                                case "昨结":
                                    strings.add(NumberUtils.format(data.getPrec(), data.getType()));
                                    colors.add(mNormalColor);
                                    break;
                                case "最低":
                                    chaMan = data.getLowPri() - data.getPrec();
                                    colorWatch = chaMan == 0 ? mNormalColor : (chaMan > 0 ? mPriceUpColor : mPriceDownColor);
                                    strings.add(NumberUtils.formatType2(data.getLowPri(), data.getType()));
                                    colors.add(colorWatch);
                                    break;
                                case "成交量":
                                    strings.add(NumberUtils.formatToChineseCount(data.getVolume()));
                                    colors.add(mNormalColor);
                                    break;
                                case "持仓量":
                                    strings.add(NumberUtils.formatToChinese(data.getHoldingHand(), 2, false));
                                    colors.add(mNormalColor);
                                    break;
                                case "今开":
                                    strings.add(NumberUtils.formatType2(data.getOpenPri(), data.getType()));
                                    colors.add(priceColor);
                                    break;
                            }
                        }
                        // Texts and colors are attached in matching order, so index i of each list
                        // belongs to the same cell.
                        itemBean.setColorsInt(colors);
                        itemBean.setItemDatas(strings);
                        mResultList.add(itemBean);
                    }
                    break;
                // These four list types share one layout; unlike the 20000 branch, 最新 is formatted
                // with a fixed 2 rather than the bean's type.
                case 1002:
                case 1003:
                case 1004:
                case 1019:
                    for (BaseFieldBean bean : beanList) {
                        StockFieldBean data = (StockFieldBean) bean;
                        TwoWayItemBean itemBean = new TwoWayItemBean();
                        itemBean.setName(data.getStockName());
                        itemBean.setCode(data.getStockCode());
                        itemBean.setType(data.getType());
                        itemBean.setMarket(data.getMarket());
                        itemBean.setSubType(data.getSubType());

                        ArrayList<String> strings = new ArrayList<>(mHeadBeans.size());//数据

                        ArrayList<Integer> colors = new ArrayList<>(mHeadBeans.size()); // 用于列表展示的颜色数组，需初始化
                        double change = data.getChangePer();
                        // Read once per row for the 涨速 color; this value is formatted as it is,
                        // without scaling by 100.
                        double fiveMinChange = data.getFiveChange();
                        int priceColor = change > 0 ? mPriceUpColor : (change < 0 ? mPriceDownColor : mNormalColor);
                        for (TwoWayHeadBean bean1 : mHeadBeans) {
                            switch (bean1.getHeadName()) {
                                case "最新":
                                    strings.add(NumberUtils.format(data.getCurPri(), 2));
                                    colors.add(priceColor);
                                    break;
                                case "涨幅":
                                    strings.add(NumberUtils.format(data.getChangePer() * 100, 2) + "%");
                                    colors.add(priceColor);
                                    break;
                                case "总手":
                                    strings.add(NumberUtils.formatToChineseCount(data.getVolume()));
                                    colors.add(mNormalColor);
                                    break;
                                case "换手":
                                    // When isGGT accepts the type, the value is formatted as it
                                    // stands; otherwise it is scaled by 100, so 0.025 becomes 2.5
                                    // before "%" is added. Zero or negative values show "0.00%"
                                    // either way.
                                    if (StockTypeUtils.isGGT(data.getType())) {
                                        strings.add(data.getHsl() <= 0 ? "0.00%" : (NumberUtils.format(data.getHsl(), 2) + "%"));
                                    } else {
                                        strings.add(data.getHsl() <= 0 ? "0.00%" : (NumberUtils.format(data.getHsl() * 100, 2) + "%"));
                                    }
                                    colors.add(mNormalColor);
                                    break;
                                case "领涨股":
                                    strings.add(data.getTopStockName());
                                    colors.add(mNormalColor);
                                    break;
                                case "涨跌家数":
                                    // With isSzy set, the text comes whole from
                                    // getSzyUpDownAmount; otherwise up and down counts are joined,
                                    // so 12 and 30 give "12/30".
                                    strings.add(isSzy ? data.getSzyUpDownAmount() : (data.getUpAmount() + "/" + data.getDownAmount()));
                                    colors.add(mNormalColor);
                                    break;
                                case "涨速":
                                    strings.add(NumberUtils.format(data.getFiveChange(), 2) + "%");
                                    int color = fiveMinChange == 0 ? mNormalColor : (fiveMinChange > 0 ? mPriceUpColor : mPriceDownColor);
                                    colors.add(color);
                                    break;
                                case "成交额":
                                    strings.add(NumberUtils.formatToChineseTurnover(data.getAmount()));
                                    colors.add(mNormalColor);
                                    break;
                                case "总市值":
                                    // A market value of zero or less is shown as "--" instead of
                                    // being formatted.
                                    strings.add(data.getMarketValue() <= 0 ? "--" : NumberUtils.formatToChinese(data.getMarketValue(), 2, true));
                                    colors.add(mNormalColor);
                                    break;
                                case "流通市值":
                                    strings.add(data.getLtsz() <= 0 ? "--" : NumberUtils.formatToChinese(data.getLtsz(), 2, true));
                                    colors.add(mNormalColor);
                                    break;
                            }
                        }
                        itemBean.setColorsInt(colors);
                        itemBean.setItemDatas(strings);
                        mResultList.add(itemBean);
                    }
                    break;
                // Same cell rules as the 1002 group, except that 涨跌家数 is always built from up and
                // down counts without the isSzy choice, and 总市值 and 流通市值 have no case.
                case 2002:
                    for (BaseFieldBean bean : beanList) {
                        StockFieldBean data = (StockFieldBean) bean;
                        TwoWayItemBean itemBean = new TwoWayItemBean();
                        itemBean.setName(data.getStockName());
                        itemBean.setCode(data.getStockCode());
                        itemBean.setType(data.getType());
                        itemBean.setSubType(data.getSubType());
                        ArrayList<String> strings = new ArrayList<>(mHeadBeans.size());

                        ArrayList<Integer> colors = new ArrayList<>(mHeadBeans.size()); // 用于列表展示的颜色数组，需初始化
                        double change = data.getChangePer();
                        double fiveMinChange = data.getFiveChange();
                        int priceColor = change > 0 ? mPriceUpColor : (change < 0 ? mPriceDownColor : mNormalColor);
                        for (TwoWayHeadBean bean1 : mHeadBeans) {
                            switch (bean1.getHeadName()) {
                                case "最新":
                                    strings.add(NumberUtils.format(data.getCurPri(), 2));
                                    colors.add(priceColor);
                                    break;
                                case "涨幅":
                                    strings.add(NumberUtils.format(data.getChangePer() * 100, 2) + "%");
                                    colors.add(priceColor);
                                    break;
                                case "总手":
                                    strings.add(NumberUtils.formatToChineseCount(data.getVolume()));
                                    colors.add(mNormalColor);
                                    break;
                                case "换手":
                                    if (StockTypeUtils.isGGT(data.getType())) {
                                        strings.add(data.getHsl() <= 0 ? "0.00%" : (NumberUtils.format(data.getHsl(), 2) + "%"));
                                    } else {
                                        strings.add(data.getHsl() <= 0 ? "0.00%" : (NumberUtils.format(data.getHsl() * 100, 2) + "%"));
                                    }
                                    colors.add(mNormalColor);
                                    break;
                                case "领涨股":
                                    strings.add(data.getTopStockName());
                                    colors.add(mNormalColor);
                                    break;
                                case "涨跌家数":
                                    strings.add(data.getUpAmount() + "/" + data.getDownAmount());
                                    colors.add(mNormalColor);
                                    break;
                                case "涨速":
                                    strings.add(NumberUtils.format(data.getFiveChange(), 2) + "%");
                                    colors.add(fiveMinChange == 0 ? mNormalColor : (fiveMinChange > 0 ? mPriceUpColor : mPriceDownColor));
                                    break;
                                case "成交额":
                                    strings.add(NumberUtils.formatToChineseTurnover(data.getAmount()));
                                    colors.add(mNormalColor);
                                    break;
                            }
                        }
                        itemBean.setColorsInt(colors);
                        itemBean.setItemDatas(strings);
                        mResultList.add(itemBean);
                    }
                    break;
                // The widest layout, shared by the largest group of list types. Its row color
                // follows the sign of getChange, where the other branches use getChangePer.
                case 1005:
                case 1006:
                case 1007:
                case 1008:
                case 1009:
                case 1010:
                case 1011:
                case 1012:
                case 1013:
                case 1014:
                case 1015:
                case 1016:
                case 1017:
                case 1018:
                case 1020:
                case 3001:
                case 3002:
                case 3003:
                case 3004:
                case 3005:
                case 3006:
                case 3007:
                case 3008:
                case 3009:
                case 4002:
                case 4003:
                case 7001:
                case 7002:
                case 7003:
                case 7004:
                case 7005:
                case 7006:
                case 7007:
                case 7008:
                case 7009:
                case 7010:
                case 7011:
                case 7012:
                case 8001:
                case 8002:
                case 8003:
                case 8004:
                case 8007:
                case 8008:
                case 8009:
                case 8010:
                case 8011:
                case 8012:
                case 9001:
                case 9002:
                case 9003:
                case 9007:
                case 9008:
                case 9009:
                case 10002:
                case 30001:
                case 30002:
                case 30003:
                case 30004:
                    for (BaseFieldBean bean : beanList) {
                        StockFieldBean data = (StockFieldBean) bean;
                        TwoWayItemBean itemBean = new TwoWayItemBean();
                        itemBean.setName(data.getStockName());
                        itemBean.setMarket(data.getMarket());
                        itemBean.setCode(data.getStockCode());
                        itemBean.setType(data.getType());
                        itemBean.setSubType(data.getSubType());
                        ArrayList<String> strings = new ArrayList<>(mHeadBeans.size());

                        ArrayList<Integer> colors = new ArrayList<>(mHeadBeans.size()); // 用于列表展示的颜色数组，需初始化
                        double change = data.getChange();
                        int priceColor = change > 0 ? mPriceUpColor : (change < 0 ? mPriceDownColor : mNormalColor);
                        for (TwoWayHeadBean bean1 : mHeadBeans) {
                            switch (bean1.getHeadName()) {
                                case "最新":
                                    strings.add(NumberUtils.format(data.getCurPri(), data.getType()));
                                    colors.add(priceColor);
                                    break;
                                case "涨幅":
                                    strings.add(NumberUtils.format(data.getChangePer() * 100, 2) + "%");
                                    colors.add(priceColor);
                                    break;
                                case "累计涨幅":
                                    // 累计涨幅 carries its own sign color: a total change of -0.05 is
                                    // scaled to -5 before formatting and takes the down color.
                                    double totalChange = data.getTotalChange();
                                    strings.add(NumberUtils.format(data.getTotalChange() * 100, 2) + "%");
                                    colors.add(totalChange > 0 ? mPriceUpColor : (totalChange == 0 ? mNormalColor : mPriceDownColor));
                                    break;
                                case "涨跌":
                                    strings.add(NumberUtils.format(data.getChange(), data.getType()));
                                    colors.add(priceColor);
                                    break;
                                case "昨收":
                                    strings.add(NumberUtils.formatType2(data.getPrec(), data.getType()));
                                    colors.add(mNormalColor);
                                    break;
                                case "成交量":
                                    strings.add(NumberUtils.formatToChineseCount(data.getVolume()));
                                    colors.add(mNormalColor);
                                    break;
                                case "成交额":
                                    strings.add(NumberUtils.formatToChineseTurnover(data.getAmount()));
                                    colors.add(mNormalColor);
                                    break;
                                case "最高":
                                    double chaMan = data.getHighPri() - data.getPrec();
                                    int colorWatch = chaMan == 0 ? mNormalColor : (chaMan > 0 ? mPriceUpColor : mPriceDownColor);
                                    strings.add(NumberUtils.formatType2(data.getHighPri(), data.getType()));
                                    colors.add(colorWatch);
                                    break;
                                case "最低":
                                    chaMan = data.getLowPri() - data.getPrec();
                                    colorWatch = chaMan == 0 ? mNormalColor : (chaMan > 0 ? mPriceUpColor : mPriceDownColor);
                                    strings.add(NumberUtils.formatType2(data.getLowPri(), data.getType()));
                                    colors.add(colorWatch);
                                    break;
                                case "换手":
                                    if (StockTypeUtils.isGGT(data.getType())) {
                                        strings.add(data.getHsl() <= 0 ? "0.00%" : (NumberUtils.format(data.getHsl(), 2) + "%"));
                                    } else {
                                        strings.add(data.getHsl() <= 0 ? "0.00%" : (NumberUtils.format(data.getHsl() * 100, 2) + "%"));
                                    }
                                    colors.add(mNormalColor);
                                    break;
                                case "振幅":
                                    // 振幅 is scaled by 100 and always takes the neutral color,
                                    // whatever its sign.
                                    strings.add(NumberUtils.format(data.getFlux() * 100, 2) + "%");
                                    colors.add(mNormalColor);
                                    break;
                                case "量比":
                                    strings.add(NumberUtils.formatType2(data.getVolRate(), 2));
                                    colors.add(mNormalColor);
                                    break;
                                case "委比":
                                    double wb = data.getWb();
                                    strings.add(NumberUtils.format(wb * 100, 2) + "%");
                                    colors.add(wb > 0 ? mPriceUpColor : (wb == 0 ? mNormalColor : mPriceDownColor));
                                    break;
                                case "市盈(动)":
                                    strings.add(NumberUtils.format(data.getPe(), 2));
                                    colors.add(mNormalColor);
                                    break;
                                case "市净率":
                                    strings.add(NumberUtils.format(data.getPb(), 2));
                                    colors.add(mNormalColor);
                                    break;
                                case "流入金额":
                                    // Fund values are multiplied by 10000 before formatToChinese;
                                    // a getFundIn of 3.5 becomes 35000.
                                    strings.add(NumberUtils.formatToChinese(data.getFundIn() * 10000, 2, true));
                                    colors.add(mNormalColor);
                                    break;
                                case "流出金额":
                                    strings.add(NumberUtils.formatToChinese(data.getFundOut() * 10000, 2, true));
                                    colors.add(mNormalColor);
                                    break;
                                case "净流入":
                                    // Net flow is scaled the same way and, unlike the inflow and
                                    // outflow cells, colored by its sign.
                                    double moneyFlow = data.getMoneyFlow();
                                    strings.add(NumberUtils.formatToChinese(moneyFlow * 10000, 2, true));
                                    colors.add(moneyFlow == 0 ? mNormalColor : (moneyFlow > 0 ? mPriceUpColor : mPriceDownColor));
                                    break;
                                case "总市值":
                                    strings.add(data.getMarketValue() <= 0 ? "--" : NumberUtils.formatToChinese(data.getMarketValue(), 2, true));
                                    colors.add(mNormalColor);
                                    break;
                                case "流通市值":
                                    strings.add(data.getLtsz() <= 0 ? "--" : NumberUtils.formatToChinese(data.getLtsz(), 2, true));
                                    colors.add(mNormalColor);
                                    break;
                                case "连续涨停":
                                    // Three outcomes: a market date that DateUtils.isToday accepts
                                    // shows "今日上市"; otherwise a type and subtype accepted by isKCB
                                    // show "--"; otherwise the day count is followed by "日:" and
                                    // then a space or "(未破板)" depending on isBrokenPate. For
                                    // example, 3 days with isBrokenPate false gives "3日:(未破板)".
                                    if (DateUtils.isToday(data.getMarketDate() + "")) {
                                        strings.add("今日上市");
                                    } else {
                                        if (StockTypeUtils.isKCB(data.getType(), data.getSubType())) {
                                            strings.add("--");
                                        } else {
                                            strings.add(data.getContinueLimitDays() + "日:" + (data.isBrokenPate() ? " " : "(未破板)"));
                                        }
                                    }
                                    colors.add(mNormalColor);
                                    break;
                                // A price of zero shows "--" in the neutral color and leaves the
                                // case early. Otherwise the price is colored by its difference
                                // from getPrec, so a buy price of 9.98 against 10.00 takes the
                                // down color.
                                case "买入价":
                                    double buy = data.getBuyPri() - data.getPrec();
                                    if (data.getBuyPri() == 0) {
                                        strings.add("--");
                                        colors.add(mNormalColor);
                                        break;
                                    }
                                    strings.add(NumberUtils.format(data.getBuyPri(), data.getType()));
                                    colors.add(buy == 0 ? mNormalColor : (buy > 0 ? mPriceUpColor : mPriceDownColor));
                                    break;
                                // Same rule as 买入价, applied to the sell price.
                                case "卖出价":
                                    double sell = data.getSellPri() - data.getPrec();
                                    if (data.getSellPri() == 0) {
                                        strings.add("--");
                                        colors.add(mNormalColor);
                                        break;
                                    }
                                    strings.add(NumberUtils.format(data.getSellPri(), data.getType()));
                                    colors.add(sell == 0 ? mNormalColor : (sell > 0 ? mPriceUpColor : mPriceDownColor));
                                    break;
                                case "反向汇率":
                                    strings.add(NumberUtils.format(data.getReverseRate(), data.getType()));
                                    colors.add(mNormalColor);
                                    break;
                                case "涨速":
                                    // Colored by sign like the other cells, here written as an if
                                    // chain; the value is not scaled by 100.
                                    double speed = data.getFiveChange();
                                    strings.add(NumberUtils.format(speed, 2) + "%");
                                    if (speed > 0) {
                                        colors.add(mPriceUpColor);
                                    } else if (speed < 0) {
                                        colors.add(mPriceDownColor);
                                    } else {
                                        colors.add(mNormalColor);
                                    }
                                    break;
                            }
                        }
                        itemBean.setColorsInt(colors);
                        itemBean.setItemDatas(strings);
                        mResultList.add(itemBean);
                    }
                    break;
                // Shorter layout without the money-flow, market-value and limit-day cells; the row
                // color follows getChangePer.
                case 2003:
                case 2004:
                case 2005:
                case 2006:
                case 2007:
                case 2008:
                case 2009:
                case 2010:
                case 2011:
                case 8005:
                case 8006:
                case 9004:
                case 9005:
                case 9006:
                    for (BaseFieldBean bean : beanList) {
                        StockFieldBean data = (StockFieldBean) bean;
                        TwoWayItemBean itemBean = new TwoWayItemBean();
                        itemBean.setName(data.getStockName());
                        itemBean.setMarket(data.getMarket());
                        itemBean.setCode(data.getStockCode());
                        itemBean.setType(data.getType());
                        itemBean.setSubType(data.getSubType());

                        ArrayList<String> strings = new ArrayList<>(mHeadBeans.size());//数据

                        ArrayList<Integer> colors = new ArrayList<>(mHeadBeans.size()); // 用于列表展示的颜色数组，需初始化
                        double change = data.getChangePer();
                        int priceColor = change > 0 ? mPriceUpColor : (change < 0 ? mPriceDownColor : mNormalColor);
                        for (TwoWayHeadBean bean1 : mHeadBeans) {
                            switch (bean1.getHeadName()) {
                                case "最新":
                                    strings.add(NumberUtils.format(data.getCurPri(), data.getType()));
                                    colors.add(priceColor);
                                    break;
                                case "涨幅":
                                    strings.add(NumberUtils.format(data.getChangePer() * 100, 2) + "%");
                                    colors.add(priceColor);
                                    break;
                                case "涨跌":
                                    strings.add(NumberUtils.format(data.getChange(), data.getType()));
                                    colors.add(priceColor);
                                    break;
                                case "成交量":
                                    strings.add(NumberUtils.formatToChineseCount(data.getVolume()));
                                    colors.add(mNormalColor);
                                    break;
                                case "成交额":
                                    strings.add(NumberUtils.formatToChineseTurnover(data.getAmount()));
                                    colors.add(mNormalColor);
                                    break;
                                case "换手":
                                    if (StockTypeUtils.isGGT(data.getType())) {
                                        strings.add(data.getHsl() <= 0 ? "0.00%" : (NumberUtils.format(data.getHsl(), 2) + "%"));
                                    } else {
                                        strings.add(data.getHsl() <= 0 ? "0.00%" : (NumberUtils.format(data.getHsl() * 100, 2) + "%"));
                                    }
                                    colors.add(mNormalColor);
                                    break;
                                case "最高":
                                    double chaMan = data.getHighPri() - data.getPrec();
                                    int colorWatch = chaMan == 0 ? mNormalColor : (chaMan > 0 ? mPriceUpColor : mPriceDownColor);
                                    strings.add(NumberUtils.formatType2(data.getHighPri(), data.getType()));
                                    colors.add(colorWatch);
                                    break;
                                case "最低":
                                    chaMan = data.getLowPri() - data.getPrec();
                                    colorWatch = chaMan == 0 ? mNormalColor : (chaMan > 0 ? mPriceUpColor : mPriceDownColor);
                                    strings.add(NumberUtils.formatType2(data.getLowPri(), data.getType()));
                                    colors.add(colorWatch);
                                    break;
                                case "昨收":
                                    strings.add(NumberUtils.formatType2(data.getPrec(), data.getType()));
                                    colors.add(mNormalColor);
                                    break;
                                case "振幅":
                                    strings.add(NumberUtils.format(data.getFlux() * 100, 2) + "%");
                                    colors.add(mNormalColor);
                                    break;
                                case "量比":
                                    double volRate = data.getVolRate();
                                    strings.add(NumberUtils.formatType2(data.getVolRate(), 2));
                                    colors.add(mNormalColor);
                                    break;
                                case "委比":
                                    double wb = data.getWb();
                                    strings.add(NumberUtils.format(wb * 100, 2) + "%");
                                    colors.add(wb > 0 ? mPriceUpColor : (wb == 0 ? mNormalColor : mPriceDownColor));
                                    break;
                                case "市盈(动)":
                                    strings.add(NumberUtils.format(data.getPe(), 2));
                                    colors.add(mNormalColor);
                                    break;
                                case "市净率":
                                    strings.add(NumberUtils.format(data.getPb(), 2));
                                    colors.add(mNormalColor);
                                    break;
                            }
                        }
                        itemBean.setColorsInt(colors);
                        itemBean.setItemDatas(strings);
                        mResultList.add(itemBean);
                    }
                    break;
            }
        }
    }

    /**
     * The clicked header's ID becomes the sort field and the new order is stored, then the list is
     * requested again. Paging is left unchanged and isWaitingLoad is not set, so a result that
     * arrives while the list is scrolling is dropped by showObserveData.
     */
    @Override
    public void sortOnClick(View v, int position, TwoWayHeadBean data, int order) {
        mSort = data.getHeadID();
        mOrder = order;
        getDataList(); // 重新请求
    }

    /**
     * Switches the type and resets paging to page 1 with 20 rows before requesting.
     */
    @Override
    public void getDataList(String type) {
        mCurPage = 1;
        mRowOfPage = 20;
        mType = type;
        getDataList();
    }

    /**
     * Also switches the list type, and getDataList then removes the previous service type. A
     * listType that is not a decimal integer makes Integer.parseInt throw NumberFormatException,
     * after paging and mType have already been changed.
     */
    @Override
    public void getDataList(String type, String listType) {
        mCurPage = 1;
        mRowOfPage = 20;
        mType = type;
        mListType = Integer.parseInt(listType);
        getDataList();
    }

    /**
     * The first resume only clears isFirstInit and sends no request; each later resume re-reads
     * the colors and requests the list again. The module's own onResume runs in both cases.
     */
    @Override
    public void onResume() {
        if (!isFirstInit) {
            initColor();
            getDataList();
        }else{
            isFirstInit = false;
        }
        if (mModuleImpl != null) {
            mModuleImpl.onResume();
        }
    }

    /**
     * Only the module is stopped; the presenter keeps its fields for the next onResume.
     */
    @Override
    public void onPause() {
        if (mModuleImpl != null) {
            mModuleImpl.onStop();
        }
    }

    /**
     * After release the module reference is dropped, so later getDataList calls return without
     * requesting, while the view reference is kept.
     */
    @Override
    public void onDestroy() {
        if (mModuleImpl != null) {
            mModuleImpl.onRelease();
        }
        mModuleImpl = null;
    }

    /**
     * Marks the next result as a pull-down refresh, so refreshComplete calls finishRefresh, and
     * sets isWaitingLoad so the result is shown even while the list scrolls. Paging returns to
     * page 1 with 20 rows.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {// 下拉刷新
        isDownRefresh = true;
        isWaitingLoad = true;
        mCurPage = 1;
        mRowOfPage = 20;
        getDataList();
    }

    /**
     * Adds 20 rows rather than moving to the next page: starting from 20, successive loads request
     * 40, 60 and 80 rows, always from page 1. With isDownRefresh false, refreshComplete calls
     * finishLoadMore.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {// 加载更多
        isDownRefresh = false;
        isWaitingLoad = true;
        mCurPage = 1;
        mRowOfPage += 20;
        getDataList();
    }

    /**
     * Finishes whichever gesture isDownRefresh last recorded. It also runs whenever onNext shows a
     * pushed update, and then finishes that same gesture type again. For a pull-down refresh, 800
     * is passed to finishRefresh as the delay in milliseconds.
     */
    public void refreshComplete(boolean success) {
        // Nothing happens when the view or its refresh layout is missing.
        if (mView != null && mView.getSmartRefreshLayout() != null) {
            if (isDownRefresh) {
                mView.getSmartRefreshLayout().finishRefresh(800, success);
            } else {
                mView.getSmartRefreshLayout().finishLoadMore(success);
            }
        }
    }

    /**
     * RecyclerView calls this on the main thread, the same thread onNext runs on, so isCanLoadData
     * is written and read on one thread.
     */
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Results are shown only while the list is idle, or when a refresh or load more waits;
        // otherwise any dragging or settling state blocks them.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {  // 停下来了
            isCanLoadData = true;
        } else {
            isCanLoadData = false;
        }
    }

    /**
     * Left empty; horizontal position changes do not affect requests or display.
     */
    @Override
    public void onScroll(int horX, int vetY) {

    }

    /**
     * Reaching the start of the horizontal scroll triggers nothing.
     */
    @Override
    public void isStart() {

    }

    /**
     * Reaching the end of the horizontal scroll triggers nothing.
     */
    @Override
    public void isEnd() {
    }


}
