/*
 * Acts as presenter for a detail screen: it loads summary data (service type 6) and paged detail
 * records (service type 4) through a PanKouModule chosen by stock type, and hands the results to
 * the view. The module also pushes updates back through refresh(), which it calls because this
 * presenter is registered as its data observer. Live quotes arrive over one of two channels picked
 * by DataSource.getSourceType(), 1 for PushMangerHelper with SubscribePrice and 2 for
 * NetworkManager with TCPManager. They are passed into an IPushAnalysisUtils, which calls back
 * into this class. onResume registers and subscribes, onStop clears subscriptions and
 * unsubscribes, and the paging fields are shared by the refresh, load-more and refreshComplete
 * handlers.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.chartfragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.jalvirex.framework.push.interfaces.IPush;
import com.android.jalvirex.framework.push.interfaces.IPushLifeCycle;
import com.android.jalvirex.framework.push.utils.SubscribePrice;
import com.android.thinkive.framework.push.utils.manger.PushMangerHelper;
import com.drateto.core.OrderQuantityItem;
import com.drateto.core.QuoteItem;
import com.drateto.core.network.NetworkManager;
import com.drateto.core.network.TCPManager;
import com.drateto.core.response.QuoteResponse;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.jalvirex.android.aqf.base.module.BaseModule;
import com.jalvirex.android.aqf.base.module.BaseModuleImpl;
import com.jalvirex.android.aqf.base.module.ModuleLifeCircle;
import com.jalvirex.android.aqf.bean.DealDetailsBean;
import com.jalvirex.android.aqf.bean.fieldBean.BaseFieldBean;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.aqf.utils.datasource.DataSource;
import com.jalvirex.android.aqf.utils.gson.ObjectUtil;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.aqf.utils.tkrxjave.LimitCompositeDisposable;
import com.jalvirex.android.quotation.taskdetails.fragments.pankoufragments.StockPanKouStructureUtil;
import com.jalvirex.android.quotation.taskdetails.fragments.pankoufragments.module.BasePanKouModuleImpl;
import com.jalvirex.android.quotation.taskdetails.fragments.pankoufragments.module.PanKouModule;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.android.view.chart.interfaces.IPushDataCallBack;
import com.jalvirex.android.view.quotationchartviews.SimpleChartView;
import com.jalvirex.android.view.quotationchartviews.bean.TimeSharingBean;
import com.jalvirex.android.view.quotationchartviews.util.IPushAnalysisUtils;

import io.reactivex.Flowable;
import io.reactivex.internal.operators.flowable.FlowableError;

import java.util.ArrayList;

import org.json.JSONObject;

public class FenShiDetailsPresenter extends RecyclerView.OnScrollListener implements View.OnClickListener, IPush, IPushLifeCycle,
        NetworkManager.IPush, OnLoadMoreListener, OnRefreshListener, BaseModule.RefreshDataObserver, FenShiDetailsContract.DetailsPresenter, IPushDataCallBack {

    private FenShiDetailsContract.DetailsView mView;
    private Context mContext;
    private PanKouModule mPanKouService = null;
    /**
     * Holds every Rx subscription made here; cleared in both onStop and release so no callback
     * reaches the view after those points.
     */
    private LimitCompositeDisposable disposable = new LimitCompositeDisposable();
    /**
     * Set by onRefresh and onLoadMore so that refreshComplete knows which SmartRefreshLayout
     * animation to finish.
     */
    private boolean isDownRefresh;
    /**
     * Always reset to 1 before a request; load-more works by enlarging mPageNum instead of
     * advancing the page.
     */
    private int mCurPage = 1;
    /**
     * Grows by 20 on each load-more and returns to 20 on pull-down, e.g. 20, then 40, then 60, so
     * each request refetches everything from page 1.
     */
    private int mPageNum = 20;

    private IPushAnalysisUtils pushAnalysisUtils;

    public FenShiDetailsPresenter(FenShiDetailsContract.DetailsView view, Context context) {
        this.mContext = context;
        this.mView = view;
        // The view gets its presenter before initParam runs, and initParam reads the stock code,
        // market and type from the view.
        view.setPresenter(this);
        initParam();
    }

    /**
     * Creates the module only if none exists, then registers service types 6 and 4 plus this
     * observer; the casts require the module to be a BaseModuleImpl.
     */
    private void initParam() {
        if (null == mPanKouService) {
            mPanKouService = StockPanKouStructureUtil.createModule(mView.getStockTypeInt());
        }
        ((BaseModuleImpl) mPanKouService).addServiceType(6);//盘口数据
        ((BaseModuleImpl) mPanKouService).addServiceType(4);//盘口详情
        ((BaseModuleImpl) mPanKouService).addDataObserver(this);

        //初始化股票接入工具
        pushAnalysisUtils = IPushAnalysisUtils.createIPushAnalysisUtils(mView.getStockMarket(), mView.getStockCode(), mView.getStockTypeInt());
        // Parsed push data comes back through the IPushDataCallBack methods at the end of this
        // class, most of which forward to mView.
        pushAnalysisUtils.setDataCallBack(this);
        //明细方向改为前端处理
        pushAnalysisUtils.setIsMxReverse(true);
    }

    @Override
    public void registerListener(int type, View view) {
        // Maps a numeric type code to the listener to attach; unknown codes are ignored, and a
        // view of the wrong class for its code throws ClassCastException.
        switch (type) {
            case 1:
                view.setOnClickListener(this);
                break;
            case 9996:
                ((SmartRefreshLayout) view).setOnLoadMoreListener(this);
                break;
            case 9997:
                ((SmartRefreshLayout) view).setOnRefreshListener(this);
                break;
            case 9995:
                ((RecyclerView) view).addOnScrollListener(this);
                break;
        }
    }

    @Override
    public void loadPanKouData() {
        if (mPanKouService == null || mView == null) {
            return;
        }
        BasePanKouModuleImpl.PanKouModuleParameter parameter = new BasePanKouModuleImpl.PanKouModuleParameter();
        parameter.setStockCode(mView.getStockCode());//设置股票代码
        parameter.setStockMarket(mView.getStockMarket());//设置市场
        // The requested field set depends on both the stock type and its sub type.
        parameter.setFields(StockPanKouStructureUtil.createParam(mView.getStockTypeInt(), mView.getSubType()));
        // A failed request is swallowed by the empty error handler, leaving the view unchanged.
        disposable.add(mPanKouService
                .getPanKouData(6, parameter)
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(baseFieldBean -> {
                            if (null != mView) {
                                mView.showBaseData(baseFieldBean);
                            }
                        }, throwable -> {

                        }
                ));
    }

    @Override
    public void loadDetailsData() {
        if (mView == null) {
            return;
        }
        BasePanKouModuleImpl.PanKouModuleParameter parameter = new BasePanKouModuleImpl.PanKouModuleParameter();
        parameter.setStockCode(mView.getStockCode());//设置股票代码
        parameter.setStockMarket(mView.getStockMarket());//设置市场
        // The module takes paging values as strings.
        parameter.setCurPage("" + mCurPage);
        parameter.setPageNum("" + mPageNum);
        parameter.setReverse(true);
        // The result reaches the view through transData and then updateDetailsUi(4), as described
        // in getHandicapDetailsData.
        getHandicapDetailsData(4, parameter);
    }

    @SuppressLint("CheckResult")
    public void getHandicapDetailsData(int serviceType, final BasePanKouModuleImpl.PanKouModuleParameter moduleParameter) {
        if (mPanKouService != null) {
            mPanKouService.reqPanKouData(serviceType, moduleParameter, new ICallBack() {
                @Override
                public void successCallBack(Object object) {
                    /**
                     * 后台线程进行数据转换
                     */
                    transData(object);
                    JalvirexInitializer.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (null != mView) {
                                mView.updateDetailsUi(4);
                                refreshComplete(true);
                            }
                        }
                    });

                }

                @Override
                public void failCallBack(String errorCode, String errorMsg) {
                    JalvirexInitializer.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            refreshComplete(false);
                        }
                    });
                }
            });
        }
    }

    /**
     * 返回数据给UI前，把各个字段的实体转换为各种不同的字段实体 数据转换，返回接收的数据
     *
     * @param object 原实体数据
     * @return 转换后的数据
     */
    private DealDetailsBean transData(Object object) {
        // A FlowableError or null input yields null without touching the view; any other object
        // that is not a DealDetailsBean makes the view receive null.
        if (object instanceof FlowableError || object == null) {
            return null;
        }
        /**后台把数据转化完毕*/
        DealDetailsBean dealBean = null;
        if (object instanceof DealDetailsBean) {
            dealBean = (DealDetailsBean) object;
        }
        /**将得到的数据返回给UI*/
        if (null != mView) {
            // Runs off the UI thread: on the computation scheduler from refresh() and on the
            // callback thread from getHandicapDetailsData.
            mView.showDetailsData(dealBean);
        }
        /**返回处理好的数据*/
        return dealBean;
    }

    @Override
    public void release() {
        // After this, loadPanKouData and getHandicapDetailsData return early because the module is
        // null.
        disposable.clear();
        if (mPanKouService != null) {
            ((BaseModuleImpl) mPanKouService).reMoveDataObserver(this);
        }
        mPanKouService = null;
    }

    @Override
    public void onResume() {
        if (mPanKouService != null) {
            ((ModuleLifeCircle) mPanKouService).onResume();
        }
        // The receiver is registered before initPush subscribes, so pushes that arrive right after
        // subscribing have a handler.
        register();
        initPush();
    }

    @Override
    public void onStop() {
        // Subscriptions are dropped first so that no pending module result updates the view while
        // it is stopped.
        disposable.clear();
        if (mPanKouService != null) {
            ((ModuleLifeCircle) mPanKouService).onStop();
        }
        unRegister();
        cancelPush();
        cleanDisposable();

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the back icon is handled; any other view registered under type 1 is ignored.
        if (id == R.id.fragment_hq_fenshi_details_layout_back_iv) {
            mView.goBack();
        }
    }

    @Override
    public void refresh(int serverType, @NonNull Flowable flowable) {
        switch (serverType) {
            case 4:
                disposable.add(flowable.observeOn(SchedulerProvider.getInstance().computation())
                        .flatMap(baseFieldBean -> Flowable.just(transData(baseFieldBean)))
                        .observeOn(SchedulerProvider.getInstance().ui())
                        .subscribe(dealDetailsBean -> {
                            if (null != mView) {
                                mView.updateDetailsUi(4);
                            }
                        }, throwable -> {

                        }));
                break;
            case 6:
                disposable.add(flowable
                        .observeOn(SchedulerProvider.getInstance().ui())
                        .observeOn(SchedulerProvider.getInstance().ui())
                        .subscribe(baseFieldBean -> {
                                    if (null != mView) {
                                        mView.showBaseData(baseFieldBean);
                                    }

                                }, throwable -> {

                                }
                        ));
                break;
        }
    }

    /**
     * 上拉加载更多
     *
     * @param refreshLayout 刷新控件
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Keeps page 1 but asks for 20 more rows than before, so the list is reloaded with a
        // larger window rather than appended.
        isDownRefresh = false;
        mCurPage = 1;
        mPageNum = mPageNum + 20;
        this.loadDetailsData();
    }

    /**
     * 下拉刷新
     *
     * @param refreshLayout 刷新控件
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        isDownRefresh = true;
        mCurPage = 1;
        mPageNum = 20;
        //下拉，加载第一页数据
        loadDetailsData();
    }

    /**
     * A pull-down refresh finishes with a 500 ms delay and a load-more finishes immediately;
     * nothing happens if the view or its layout is gone.
     */
    public void refreshComplete(boolean isSuccess) {
        if (null != mView && null != mView.getSmartRefreshLayout()) {
            if (isDownRefresh) {
                mView.getSmartRefreshLayout().finishRefresh(500, isSuccess);
            } else {
                mView.getSmartRefreshLayout().finishLoadMore(isSuccess);
            }
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void pushQuotationData(int status, @NonNull JSONObject jsonObject) {
        if (!ObjectUtil.isNUll(pushAnalysisUtils)) {
            pushAnalysisUtils.pushQuotationData(status, jsonObject);
        }
    }

    public void cleanDisposable() {
        pushAnalysisUtils.cleanDisposable();
    }

    /**
     * 长连接推送
     */
    @Override
    public void push(QuoteItem item, ArrayList<OrderQuantityItem> buy, ArrayList<OrderQuantityItem> sell) {
        if (mView == null || item == null) {
            return;
        }
        // The symbol must equal code plus "." plus the lower-cased market, e.g. code "ABC" and
        // market "XY" require "ABC.xy"; any other symbol is dropped.
        if (checkLV2PushID(item.symbol, mView.getStockCode() + "." + mView.getStockMarket().toLowerCase())) {
            return;
        }
        if (!ObjectUtil.isNUll(pushAnalysisUtils)) {
            pushAnalysisUtils.push(item, buy, sell);
        }
    }

    /**
     * 检查ID是否符合
     */
    private boolean checkLV2PushID(String sp_id, String id) {
        // Returns true when the push should be rejected, meaning either id is empty or the two
        // differ.
        return TextUtils.isEmpty(sp_id)
                || TextUtils.isEmpty(id)
                || !sp_id.equals(id);
    }

    /**
     * 初始化推送
     */
    @Override
    public void initPush() {
        if (mView == null) {
            return;
        }
        // Source type 2 subscribes on TCP with code plus "." plus the view's szy market, the same
        // key cancelPush later unsubscribes.
        if (DataSource.getInstance().getSourceType() == 2) {
            TCPManager.getInstance().subscribe(mView.getStockCode() + "." + mView.getSzyStockMarket());
        } else if (DataSource.getInstance().getSourceType() == 1) {
            String strTableName = mView.getStockMarket();
            String stockCode = mView.getStockCode();
            int szyCategory = mView.getStockTypeInt();
            try {
                ArrayList<String> subs = new ArrayList<>();
                // Each branch builds a single key in a fresh list, and the format depends on the
                // category.
                if (StockTypeUtils.isQH(szyCategory)) {
                    subs.add(stockCode);
                    SubscribePrice.sendSubQQQHRequest(subs);
                } else if (StockTypeUtils.isHK(szyCategory)) {
                    // Right-pads the code with NUL characters to 8 characters, e.g. a 5-character
                    // code gets three; longer codes are left unchanged.
                    StringBuilder stockHKCode = new StringBuilder(stockCode);
                    while (stockHKCode.length() < 8) {
                        stockHKCode.append("\0");
                    }
                    subs.add(stockHKCode.toString());
                    SubscribePrice.sendSubRequest(subs);
                } else if (StockTypeUtils.isGGT(szyCategory)) {
                    // This category inserts "0" between market and code, while the default branch
                    // joins them directly.
                    String temp = strTableName + "0" + stockCode;
                    if (!subs.contains(temp)) {
                        subs.add(temp);
                    }
                    SubscribePrice.sendSubRequest(subs);
                } else {
                    String temp = strTableName + stockCode;
                    if (!subs.contains(temp)) {
                        subs.add(temp);
                    }
                    SubscribePrice.sendSubRequest(subs);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 手动暂停推送
     */
    @Override
    public void cancelPush() {
        // Type 1 cancels through SubscribePrice.cancelRequest without a key, while type 2 removes
        // exactly the key that initPush subscribed.
        if (DataSource.getInstance().getSourceType() == 2) {
            TCPManager.getInstance().unsubscribe(new String[]{mView.getStockCode() + "." + mView.getSzyStockMarket()});
        } else if (DataSource.getInstance().getSourceType() == 1) {
            // 切换任务，取消先前的订阅
            SubscribePrice.cancelRequest();
        }
    }

    @Override
    public void register() {
        if (DataSource.getInstance().getSourceType() == 1) {
            // The class simple name is the registration key, so unRegister must use the same name
            // to remove it.
            PushMangerHelper.getInstance().register(FenShiDetailsPresenter.class.getSimpleName(), this);
        } else if (DataSource.getInstance().getSourceType() == 2) {
            // For source type 2 this presenter becomes NetworkManager's push target, and
            // unRegister clears it by setting null.
            NetworkManager.getInstance().setIPush(this);
        }
    }

    @Override
    public void unRegister() {
        if (DataSource.getInstance().getSourceType() == 1) {
            PushMangerHelper.getInstance().unRegister(FenShiDetailsPresenter.class.getSimpleName());
        } else if (DataSource.getInstance().getSourceType() == 2) {
            NetworkManager.getInstance().setIPush(null);
        }
    }

    @Override
    public void onChartRefresh() {

    }

    @Override
    public TimeSharingBean getTimeShareBean() {
        return null;
    }

    @Override
    public DealDetailsBean getDetailsBean() {
        return null;
    }

    @Override
    public DealDetailsBean getDealBean() {
        // Returns the view's current bean, or null once the view is gone; the next few callbacks
        // also delegate to mView only when present.
        return mView == null ? null : mView.getDealBean();
    }

    @Override
    public void showDetailsData(int serverType, DealDetailsBean dealBean) {
        if (mView != null) {
            mView.showDetailsData(serverType, dealBean);
        }
    }

    @Override
    public void updateDetailsUi(int serverType) {
        if (mView != null) {
            mView.updateDetailsUi(serverType);
        }
    }

    @Override
    public BaseFieldBean getBaseFieldBean() {
        return mView == null ? null : mView.getBaseFieldBean();
    }

    @Override
    public void showPanKouData(int serviceType, BaseFieldBean baseFieldBean) {
        if (mView != null) {
            mView.showBaseData(baseFieldBean);
        }
    }

    @Override
    public SimpleChartView getPushSimpleChartView() {
        return null;
    }

    @Override
    public int getPushServiceType() {
        return 0;
    }

    @Override
    public void pushHttp(QuoteResponse quoteResponse) {

    }

    @Override
    public double getLastPrice() {
        // Falls back to 0 when there is no view.
        return mView == null ? 0 : mView.getLastPrice();
    }

    @Override
    public void showServiceTime(int serviceType, String baseFieldBean) {

    }
}
