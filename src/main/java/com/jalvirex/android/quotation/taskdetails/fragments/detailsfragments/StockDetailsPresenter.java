/*
 * Presenter for a stock detail screen. It subscribes to live quote pushes for the viewed security
 * and forwards them to the view and to a push-analysis helper. It also keeps a small table of
 * three market indices (SH000001, SZ399001, SZ399006) for a bottom bar. Index rows arrive from a
 * pan-kou module, either on request or on timer refresh, and showIndexData merges them and starts
 * the flipper, which rotates through them or shows the selected one. The lifecycle runs in order:
 * the constructor builds services and the timer, onResume starts the timer and subscribes, onPause
 * pauses the timer, cancels subscriptions and stops the helper, and onDestroy stops the flipper
 * and clears subscriptions.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.detailsfragments;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.jalvirex.framework.push.OnTkPushCallback;
import com.android.thinkive.framework.push.PushRequestService;
import com.android.jalvirex.framework.push.utils.SubscribePrice;
import com.drateto.core.OrderQuantityItem;
import com.drateto.core.QuoteItem;
import com.drateto.core.response.QuoteResponse;
import com.jalvirex.android.aqf.base.module.BaseModule;
import com.jalvirex.android.aqf.bean.DealDetailsBean;
import com.jalvirex.android.aqf.bean.fieldBean.BaseFieldBean;
import com.jalvirex.android.aqf.bean.fieldBean.StockFieldBean;
import com.jalvirex.android.aqf.requests.push.OnSzyPushCallback;
import com.jalvirex.android.aqf.requests.push.SzyPushRequestService;
import com.jalvirex.android.aqf.utils.DLOG;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.aqf.utils.TimerRefreshTask;
import com.jalvirex.android.aqf.utils.datasource.DataSource;
import com.jalvirex.android.aqf.utils.gson.ObjectUtil;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.aqf.utils.tkrxjave.LimitCompositeDisposable;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.module.OptionalModuleImpl;
import com.jalvirex.android.quotation.taskdetails.fragments.pankoufragments.module.BasePanKouModuleImpl;
import com.jalvirex.android.quotation.utils.cache.DetailStateCache;
import com.jalvirex.android.quotation.utils.factory.ServicesModuleFactory;
import com.jalvirex.android.view.quotationchartviews.SimpleChartView;
import com.jalvirex.android.view.quotationchartviews.bean.TimeSharingBean;
import com.jalvirex.android.view.quotationchartviews.util.IPushAnalysisUtils;
import com.jalvirex.framework.support.mvp.TkMvpPresenter;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subscribers.DisposableSubscriber;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Also registered by initOther as the data callback of pushAnalysisUtils, so the relaying methods
 * at the end answer both the fragment and that callback.
 */
public class StockDetailsPresenter extends TkMvpPresenter<StockDetailsFragmentTaskContract.FragmentView> implements StockDetailsFragmentTaskContract.FragmentAction {

    private final String TAG = "StockDetailsPresenter";

    IPushAnalysisUtils pushAnalysisUtils;

    BasePanKouModuleImpl mPanKouService = null;
    private OptionalModuleImpl optionalModule;

    /**
     * Keyed by market plus code, e.g. "SH" + "000001" gives "SH000001"; a later row with the same
     * key replaces the earlier one.
     */
    private LinkedHashMap<String, StockFieldBean> mBottomIndexData = new LinkedHashMap<>();

    /**
     * Keys in first-arrival order, so the flipper can address the map by position 0, 1 or 2.
     */
    private ArrayList<String> mBottomIndexDataKeys = new ArrayList<>();

    /**
     * Selected bottom index; these defaults are also what resetBottomIndexSelect restores in
     * scrolling mode.
     */
    private String mSelectIndexCode = "000001";
    private String mSelectIndexMarket = "SH";
    private double mSelectIndexYestClose = 0;

    /**
     * Field ids sent with every bottom-index request, passed in this order.
     */
    final private int[] panKouFields = {2, 1, 12, 3, 23, 24, 22, 21
    };

    /**
     * Handle of the five-second rotation; non-null and not disposed means a rotation is already
     * running.
     */
    private Disposable noticeTimer;
    /**
     * Holds the pan-kou subscriptions; cleared only in onDestroy.
     */
    LimitCompositeDisposable disposable = new LimitCompositeDisposable();

    /**
     * Read once in init: 1 enables the JSON push path, 2 forces the level-2 subscription even for
     * types that don't show level 2.
     */
    private int sourceType;

    /**
     * Starts at -1 so the first tick increments it to 0.
     */
    private int selectIndex = -1;
    private TimerRefreshTask timerRefreshTask;

    private final BaseModule.RefreshDataObserver mIndexQuotaObserver = new BaseModule.RefreshDataObserver() {
        @Override
        @SuppressLint("CheckResult")
        public void refresh(int requestCode, @NonNull Flowable data) {
            disposable.add(data.observeOn(SchedulerProvider.getInstance().ui()).observeOn(SchedulerProvider.getInstance().ui()).subscribe(v -> showIndexData((ArrayList<StockFieldBean>) v), throwable -> {
            }));
        }
    };

    /**
     * 接收推送数据对象通知
     */
    private PushRequestService pushRequestService = new PushRequestService();
    /**
     * Level-2 push service; cancelPush cancels it together with pushRequestService.
     */
    private SzyPushRequestService szyPushRequestService = new SzyPushRequestService();
    private boolean isNeedIndexScroll = false;

    //////////////////////////////////////////////////Life Cycle//////////////////////////////////////////////////

    public StockDetailsPresenter() {
        // Boolean.valueOf is true only for "true" in any case, and false for null or any other
        // text.
        isNeedIndexScroll = Boolean.valueOf(QuotationConfigUtils.getConfigValue("NEED_DETAIL_INDEX_SCROLL"));
        init();

    }


    /**
     * Creates the pan-kou module only when absent, then the optional module, the source type and a
     * refresh timer whose observer reloads index data.
     */
    private void init() {
        if (mPanKouService == null) {
            mPanKouService = (BasePanKouModuleImpl) ServicesModuleFactory.getInstance().createPanKouModule(9);
        }
        optionalModule = OptionalModuleImpl.getInstance();
        // 确定是否推送
        sourceType = DataSource.getInstance().getSourceType();
        timerRefreshTask = new TimerRefreshTask();
        timerRefreshTask.addTimerRefreshObserver(new TimerRefreshTask.OnTimeRefreshObserver() {
            @Override
            public boolean isForceRefresh() {
                // Forced refresh is reported only for NDO stock types.
                String stock_type = getView().getStockType();
                if (StockTypeUtils.isNDO(stock_type)) {
                    return true;
                }
                return false;
            }

            @Override
            public boolean isAutoRefresh(long timeStampSlot) {
                // The pan-kou module decides whether this time slot needs a refresh.
                return mPanKouService.isRefresh(timeStampSlot);
            }

            @Override
            public boolean onInterceptAutoRefresh(long timeStampSlot) {
                return false;
            }

            @Override
            @SuppressLint("CheckResult")
            public void onAutoRefresh(long timeStampSlot) {
                // Reloads index rows with request code 7, as sendBottomIndexRequest does, and
                // merges them through showIndexData; errors are dropped.
                disposable.add(mPanKouService.getRefreshFlowAble(7).observeOn(SchedulerProvider.getInstance().ui()).observeOn(SchedulerProvider.getInstance().ui()).subscribe(v -> showIndexData((ArrayList<StockFieldBean>) v), throwable -> {
                }));
            }
        });
    }

    @Override
    public void initOther() {
        if (hasViewSubscribers()) {
            // Built only while a view is attached, so pushAnalysisUtils can stay null, which the
            // push callbacks check before use.
            pushAnalysisUtils = IPushAnalysisUtils.createIPushAnalysisUtils(getView().getStockMarket(), getView().getStockCode(), StockTypeUtils.type2int(getView().getStockType()));
            pushAnalysisUtils.setDataCallBack(this);
        }
    }

    @Override
    public boolean isNeedBottomIndexView() {
        return StockTypeUtils.isNeedPopIndexChart(getView().getStockType());
    }

    @Override
    public void resetBottomIndexSelect() {
        // In scrolling mode the selection always returns to SH000001. Otherwise type "18" or the
        // SZ399006 index itself selects SZ399006, an SH market selects SH000001 and an SZ market
        // selects SZ399001. Any other market keeps the previous selection.
        if (isNeedIndexScroll) {
            mSelectIndexCode = "000001";
            mSelectIndexMarket = "SH";
            mSelectIndexYestClose = 0;
        } else if (hasViewSubscribers()) {
            // Both tests ignore case: a view market "sz" with code "399006" matches "SZ399006".
            if (String.valueOf(18).equalsIgnoreCase(getView().getStockType()) || "SZ399006".equalsIgnoreCase(getView().getStockMarket() + getView().getStockCode())) {
                mSelectIndexMarket = "SZ";
                mSelectIndexCode = "399006";
                mSelectIndexYestClose = 0;
            } else if ("SH".equalsIgnoreCase(getView().getStockMarket())) {
                mSelectIndexMarket = "SH";
                mSelectIndexCode = "000001";
                mSelectIndexYestClose = 0;
            } else if ("SZ".equalsIgnoreCase(getView().getStockMarket())) {
                mSelectIndexMarket = "SZ";
                mSelectIndexCode = "399001";
                mSelectIndexYestClose = 0;
            }
        }

    }


    @SuppressLint("CheckResult")
    @Override
    public void sendBottomIndexRequest() {
        // Needs an attached view and a stock type that shows the bottom index chart.
        if (hasViewSubscribers() && isNeedBottomIndexView()) {
            if (mPanKouService == null) {
                init();
            }
            BasePanKouModuleImpl.PanKouModuleParameter parameter = new BasePanKouModuleImpl.PanKouModuleParameter();
            // All three indices come in one call, which is the full set the scrolling flipper
            // waits for.
            parameter.setStockCodes("SH:000001|SZ:399001|SZ:399006");
            parameter.setFields(panKouFields);
            disposable.add(mPanKouService.getPanKouData(7, parameter).observeOn(SchedulerProvider.getInstance().ui()).subscribe((Object o) -> showIndexData((ArrayList<StockFieldBean>) o), throwable -> {
            }));
        }
    }

    @Override
    public void sendDetailSubRequest() {

        // Subscribes by code + "." + level-2 market when the type shows level 2 or sourceType is
        // 2.
        if (hasViewSubscribers() && (StockTypeUtils.isLevel2Show(getView().getStockType()) || sourceType == 2)) {
            DLOG.i(TAG, "-----行情注册LV2推送----" + getView().getStockMarket() + getView().getStockCode());
            ArrayList<String> pushInfoList = new ArrayList<>();
            pushInfoList.add(getView().getStockCode() + "." + getView().getSzyStockMarket());
            szyPushRequestService.sendSubRequest(pushInfoList, new OnSzyPushCallback() {

                @Override
                public void push(QuoteItem quoteItem, ArrayList<OrderQuantityItem> buyOrderQuantityItem, ArrayList<OrderQuantityItem> sellOrderQuantityItem) {
                    if (hasViewSubscribers() && quoteItem != null) {
                        // Drops pushes whose symbol is empty or differs from code + "." +
                        // lower-cased market; equals is case-sensitive, so "600000.sh" matches
                        // only "600000.sh".
                        if (checkLV2PushID(quoteItem.symbol, getView().getStockCode() + "." + getView().getSzyStockMarket().toLowerCase())) {
                            return;
                        }
                        if (!ObjectUtil.isNUll(pushAnalysisUtils)) {
                            // The helper gets every matching push, but the view gets it only when
                            // the type shows level 2, which matters in the sourceType 2 case.
                            pushAnalysisUtils.push(quoteItem, buyOrderQuantityItem, sellOrderQuantityItem);
                        }
                        if (hasViewSubscribers() && StockTypeUtils.isLevel2Show(getView().getStockType())) {
                            getView().push(quoteItem, buyOrderQuantityItem, sellOrderQuantityItem);
                        }
                    }
                }

                @Override
                public void pushHttp(QuoteResponse quoteResponse) {
                    // HTTP responses pass to the view and the helper without a symbol check.
                    if (hasViewSubscribers()) {
                        getView().pushHttp(quoteResponse);
                    }
                    if (!ObjectUtil.isNUll(pushAnalysisUtils)) {
                        pushAnalysisUtils.pushHttp(quoteResponse);
                    }
                }

            });
        }
        // Runs independently of the block above, so a level-2 type with sourceType 1 subscribes
        // through both services; getView is used here without an attachment check.
        if (sourceType == 1) {
            String stockCode = getView().getStockCode();
            // Futures subscribe by bare code through the QQQH request.
            if (StockTypeUtils.isQH(getView().getStockType())) {
                ArrayList<String> pushInfo = new ArrayList<>();
                pushInfo.add(stockCode);
                pushRequestService.sendSubQQQHRequest(pushInfo, new OnTkPushCallback() {
                    @Override
                    public void pushQuotationData(int requestCode, @NonNull JSONObject data) {
                        if (!ObjectUtil.isNUll(pushAnalysisUtils)) {
                            pushAnalysisUtils.pushQuotationData(requestCode, data);
                        }
                        // Only request code 10000 carrying a stock code reaches the view; it is
                        // posted to the initializer's handler and the view is rechecked when the
                        // post runs, since it may have detached meanwhile.
                        if (data.has("mStockCode") && requestCode == 10000) {
                            JalvirexInitializer.getInstance().getHandler().post(() -> {
                                if (hasViewSubscribers()) {
                                    getView().pushIndexQuotes(data.optString("mStockCode"), data);
                                }
                            });
                        }
                    }
                });
            } else {
                ArrayList<String> pushInfoList = getPushInfoList();
                // A null or empty list means no subscription, e.g. when the view is detached or
                // code, market or type is empty.
                if (pushInfoList != null && pushInfoList.size() > 0) {
                    pushRequestService.sendSubRequest(pushInfoList, new OnTkPushCallback() {
                        @Override
                        public void pushQuotationData(int requestCode, @NonNull JSONObject data) {
                            // Push type 10037 payloads are cached per stock code as JSON text in
                            // DetailStateCache.
                            if (data.optInt("pushType") == 10037) {
                                String stockCode = data.optString("mStockCode");
                                DetailStateCache.getInstance().putAddChartPointDatas(stockCode, data.toString());
                            }
                            if (!ObjectUtil.isNUll(pushAnalysisUtils)) {
                                pushAnalysisUtils.pushQuotationData(requestCode, data);
                            }
                            if (data.has("mStockCode") && requestCode == 10000) {
                                JalvirexInitializer.getInstance().getHandler().post(() -> {
                                    if (hasViewSubscribers()) {
                                        getView().pushIndexQuotes(data.optString("mStockCode"), data);
                                    }
                                });
                            }
                        }
                    });
                }
            }
        }
    }

    private void cancelPush() {
        pushRequestService.cancelSubscribe();
        szyPushRequestService.cancelSubscribe();
    }

    /**
     * Builds the level-1 subscription keys. For a type passing none of the exclusion checks, with
     * type2int 7, market "SH" and code "600000", it gives TS000001, SZ399001, SZ399006, SH000001,
     * SH600000.
     */
    private ArrayList<String> getPushInfoList() {
        ArrayList<String> pushInfoList = new ArrayList<>();
        if (!hasViewSubscribers()) {
            // Null rather than an empty list, so callers must check both.
            return null;
        }
        final String stockCode = getView().getStockCode();
        final String stockMarket = getView().getStockMarket();
        final String stockType = getView().getStockType();
        if (TextUtils.isEmpty(stockCode) || TextUtils.isEmpty(stockMarket) || TextUtils.isEmpty(stockType)) {
            return null;
        }

        DLOG.i(TAG, "-----行情注册LV1推送----" + stockMarket + stockCode);
        final int type = StockTypeUtils.type2int(stockType);

        // 股指期货
        if (StockTypeUtils.isQH(stockType)) {
            pushInfoList.add(stockCode);
            // Besides filling the list, this branch sends the futures subscription itself.
            SubscribePrice.sendSubQQQHRequest(pushInfoList);
        } else if (StockTypeUtils.isHK(stockType)) {
            // HK quotes add this prefix entry plus the code padded with NUL characters to eight:
            // "00700" gains three '\0' to reach length 8, and longer codes stay as they are.
            pushInfoList.add("TS000004");
            StringBuilder hkcode = new StringBuilder(stockCode);
            while (hkcode.length() < 8) {
                hkcode.append("\0");
            }
            pushInfoList.add(hkcode.toString());
        } else {
            // Types 7 and 15 add one prefix entry each; other types add none.
            if (type == 7) {
                pushInfoList.add("TS000001");
            } else if (type == 15) {
                pushInfoList.add("TS000002");
            }

            // The three index keys are added unless the type is HK, GGT, fund, third, bond or NDO.
            if (!(StockTypeUtils.isHK(getView().getStockType()) || StockTypeUtils.isGGT(getView().getStockType())
                    || StockTypeUtils.isfound(getView().getStockType()) || StockTypeUtils.isThird(getView().getStockType())
                    || StockTypeUtils.isbond(getView().getStockType()) || StockTypeUtils.isNDO(stockType))) {
                pushInfoList.add("SZ399001");
                pushInfoList.add("SZ399006");
                pushInfoList.add("SH000001");
            }

            if (StockTypeUtils.isGGT(stockType)) {
                // GGT keys put "0" between market and code, e.g. market "X" and code "123" give
                // "X0123".
                String stockhuItemCode = stockMarket + "0" + stockCode;
                // The contains check avoids a duplicate when the viewed security is itself one of
                // the three indices, e.g. SH000001.
                if (!pushInfoList.contains(stockhuItemCode)) {
                    pushInfoList.add(stockhuItemCode);
                }
            } else if (!StockTypeUtils.isNDO(stockType) && !StockTypeUtils.isBk(stockType)) {
                String stockItemCode = stockMarket + stockCode;
                if (!pushInfoList.contains(stockItemCode)) {
                    pushInfoList.add(stockItemCode);
                }
            }
        }

        return pushInfoList;
    }


    @Override
    public Boolean isAddedOptional(String stockCode, String stockMarket, String stockType) {
        return optionalModule.isAddedOptional(stockCode, stockMarket, stockType);
    }

    /**
     * Only stops the helper; the pan-kou subscriptions stay until onDestroy.
     */
    private void cleanDisposable() {
        if (pushAnalysisUtils != null) {
            pushAnalysisUtils.onStop();
        }
    }

    @Override
    public void startFlipper() {
        // Scrolling mode runs one interval whose first tick fires at once, then every five
        // seconds; the early return keeps repeated showIndexData calls from stacking timers.
        if (isNeedIndexScroll) {
            if (noticeTimer != null && !noticeTimer.isDisposed()) {
                return;
            }
            // 设置上下滚动五秒一次轮询
            noticeTimer = Flowable.interval(0L, 5L, TimeUnit.SECONDS).observeOn(SchedulerProvider.getInstance().ui()).subscribeWith(new DisposableSubscriber<Long>() {
                @Override
                public void onNext(Long aLong) {
                    selectIndex++;

                    // 只会拿到0，1,2三个index值
                    selectIndex = selectIndex % 3;
                    // Nothing is shown until all three indices are loaded, though ticks keep
                    // advancing selectIndex.
                    if (mBottomIndexData.size() == 3) {
                        if (!hasViewSubscribers() && noticeTimer != null) {
                            // The timer disposes itself on the first tick after the view detaches,
                            // once all three indices are loaded.
                            noticeTimer.dispose();
                            return;
                        }

                        if (hasViewSubscribers()) {
                            // Position maps through the key list, so rotation follows
                            // first-arrival order.
                            getView().moveNextFlipper(mBottomIndexData.get(mBottomIndexDataKeys.get(selectIndex)));
                        }
                    }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            if (hasViewSubscribers()) {
                // Shows the selected index; the map returns null if that key hasn't been loaded
                // yet.
                getView().moveNextFlipper(mBottomIndexData.get(mSelectIndexMarket + mSelectIndexCode));
            }
        }
    }

    @Override
    public void stopFlipper() {
        if (noticeTimer != null && !noticeTimer.isDisposed()) {
            noticeTimer.dispose();
        }
    }

    @Override
    public LinkedHashMap<String, StockFieldBean> getIndexBottomData() {
        return mBottomIndexData;
    }

    @Override
    public void onResume() {
        // Logs through getView without an attachment check, so a view must be attached here.
        DLOG.i("   ===== detail presenter  onResume ====   getStockCode:" + getView().getStockCode());
        timerRefreshTask.start();
        sendDetailSubRequest();
    }

    @Override
    public void onPause() {
        DLOG.i("   ===== detail presenter  onPause ====   getStockCode:" + getView().getStockCode());
        // Pausing the timer, cancelling both push services and stopping the helper undo what
        // onResume and initOther started.
        timerRefreshTask.pause();
        cancelPush();
        cleanDisposable();
    }

    @Override
    public void onRelease() {
        // The timer is gone after this, so onResume and onPause must not run later.
        timerRefreshTask.destroy();
        timerRefreshTask = null;
    }

    @Override
    public void onDestroy() {
        stopFlipper();
        disposable.clear();
        // cancelPush uses this service, so onPause must not run after onDestroy.
        pushRequestService = null;
    }

    @Override
    public String getIndexStockCode() {
        return mSelectIndexCode;
    }

    @Override
    public String getIndexStockMarket() {
        return mSelectIndexMarket;
    }

    @Override
    public void setIndexStockCode(String mSelectIndexCode) {
        this.mSelectIndexCode = mSelectIndexCode;
    }

    @Override
    public void setIndexStockMarket(String mSelectIndexMarket) {
        this.mSelectIndexMarket = mSelectIndexMarket;
    }

    @Override
    public void setIndexStockYestClose(double mSelectIndexYestClose) {
        this.mSelectIndexYestClose = mSelectIndexYestClose;
    }

    @Override
    public boolean isNeedIndexScroll() {
        return isNeedIndexScroll;
    }

    /**
     * Merges rows into the map and adds only unseen keys to the order list; an empty list changes
     * nothing and doesn't start the flipper.
     */
    final void showIndexData(@NonNull ArrayList<StockFieldBean> beans) {
        if (beans.size() > 0) {
            StockFieldBean stockFieldBean;
            for (int i = 0; i < beans.size(); i++) {
                stockFieldBean = beans.get(i);
                String key = stockFieldBean.getMarket() + stockFieldBean.getStockCode();
                if (!mBottomIndexDataKeys.contains(key)) {
                    mBottomIndexDataKeys.add(key);
                }
                mBottomIndexData.put(key, stockFieldBean);
            }
            startFlipper();
        }
    }

    public boolean isNormalTrade() {
        // False when no view is attached.
        return hasViewSubscribers() && getView().isNormalTrade();
    }

    /**
     * Returns true when the push should be ignored: either id is empty or the two differ.
     */
    private boolean checkLV2PushID(String pushId, String stockId) {
        if (TextUtils.isEmpty(pushId)
                || TextUtils.isEmpty(stockId)
                || !pushId.equals(stockId)) {
            return true;
        }
        return false;
    }

    /**
     * This and the getters below fall back to null, or 0 for numbers, when no view is attached.
     */
    @Override
    public TimeSharingBean getTimeShareBean() {
        return hasViewSubscribers() ? getView().getTimeShareBean() : null;
    }

    @Override
    public DealDetailsBean getDealBean() {
        return hasViewSubscribers() ? getView().getDealBean() : null;
    }

    @Override
    public DealDetailsBean getDetailsBean() {
        return hasViewSubscribers() ? getView().getDetailsBean() : null;
    }

    @Override
    public SimpleChartView getPushSimpleChartView() {
        return hasViewSubscribers() ? getView().getPushSimpleChartView() : null;
    }

    /**
     * This and the forwarders below drop the call when no view is attached.
     */
    @Override
    public void showDetailsData(int currentTab, DealDetailsBean dealDetailsBean) {
        if (hasViewSubscribers()) {
            getView().showDetailsData(currentTab, dealDetailsBean);
        }
    }

    @Override
    public void updateDetailsUi(int currentTab) {
        if (hasViewSubscribers()) {
            getView().updateDetailsUi(currentTab);
        }
    }

    @Override
    public BaseFieldBean getBaseFieldBean() {
        return hasViewSubscribers() ? getView().getBaseFieldBean() : null;
    }

    @Override
    public double getLastPrice() {
        return hasViewSubscribers() ? getView().getLastPrice() : 0;
    }

    @Override
    public int getPushServiceType() {
        return hasViewSubscribers() ? getView().getPushServiceType() : 0;
    }

    @Override
    public void onChartRefresh() {
        if (hasViewSubscribers()) {
            getView().onChartRefresh();
        }
    }

    @Override
    public void showPanKouData(int code, BaseFieldBean baseFieldBean) {
        if (hasViewSubscribers()) {
            getView().showPanKouData(code, baseFieldBean);
        }
    }

    @Override
    public void showServiceTime(int currentTab, String serviceTime) {
        if (hasViewSubscribers()) {
            getView().showServiceTime(currentTab, serviceTime);
        }
    }
}
