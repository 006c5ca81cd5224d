/*
 * Turns live quote pushes for one stock into updates of the beans held by an IPushDataCallBack:
 * the quote panel fields (StockFieldBean), the order book and trade list (DealDetailsBean) and the
 * intraday chart series (TimeSharingBean). JSON pushes enter through pushQuotationData, which
 * drops them unless a callback is set and, for most ids, the pushed code matches the current
 * stock. It then routes them by id to refresh pipelines that re-read the JSON pushType, compute on
 * the computation scheduler and notify the callback on the UI scheduler; socket QuoteItems enter
 * through push instead. Every subscription goes into one LimitCompositeDisposable, which
 * resetStockInfo, onStop and an overflow check clear. The isNeedRefresh and isLastPush flags and
 * the mTempTurnover running sum carry state from one push to the next and decide whether a chart
 * point is added or refreshed.
 */
package com.jalvirex.android.view.quotationchartviews.util;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.jalvirex.framework.push.interfaces.IPush;
import com.drateto.core.OrderQuantityItem;
import com.drateto.core.QuoteItem;
import com.drateto.core.network.NetworkManager;
import com.drateto.core.response.QuoteResponse;
import com.jalvirex.android.aqf.bean.DealDetailsBean;
import com.jalvirex.android.aqf.bean.TransactionDetailsBean;
import com.jalvirex.android.aqf.bean.fieldBean.StockFieldBean;
import com.jalvirex.android.aqf.utils.DateUtils;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.aqf.utils.datasource.DataSource;
import com.jalvirex.android.aqf.utils.field.FieldTransFormUtils;
import com.jalvirex.android.aqf.utils.gson.ObjectUtil;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.aqf.utils.tkrxjave.LimitCompositeDisposable;
import com.jalvirex.android.view.chart.interfaces.IPushDataCallBack;
import com.jalvirex.android.view.chart.viewbeans.Histogram;
import com.jalvirex.android.view.quotationchartviews.SimpleChartView;
import com.jalvirex.android.view.quotationchartviews.bean.TimeSharingBean;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 行情推送解析工具类
 *
 */
public class IPushAnalysisUtils implements IPush, NetworkManager.IPush {
    public static final int DETAIL_LIST_MOST_SHOW_SIZE = 13;

    private static final String TAG = "IPushAnalysisUtils";
    /**
     * Push-type codes stamped on a DealDetailsBean and passed to updateDetailsUi and
     * showDetailsData so the callback knows which details section changed: 0 for the buy/sell
     * levels, 4 for the trade-by-trade list.
     */
    private static final int GET_DEAL_FIVE = 0;
    private static final int GET_PAGING_DETAILS = 4;
    /**
     * Source of every bean this class mutates and sink for every UI update. It stays null until
     * setDataCallBack is called, and while it is null pushQuotationData drops each message at its
     * start.
     */
    IPushDataCallBack dataCallBack;
    private String stockMarket;//股票市场
    private String stockCode;//股票代码
    private int stockType;//股票类型
    /**
     * Written by iPushAddPoint from the minute of each push it handles; while true, push10000
     * stops refreshing the current chart point.
     */
    private boolean isLastPush = false;//判断是否最后一次推送，影响时间序列点的生成机制，默认为false
    /**
     * Set true by iPushAddPoint on closing minutes and by push10000 after it adds a point;
     * iPushAddPoint sets it false again on any other minute, so the next push10000 adds a new
     * point.
     */
    private boolean isNeedRefresh = false;//用于控制分时刷新，默认false
    /**
     * Collects every subscription made here; cleared on stock reset, onStop, or when
     * pushQuotationData sees more than 50 entries.
     */
    private LimitCompositeDisposable disposable = new LimitCompositeDisposable();//disposable控制
    //是否是指数
    private boolean isIndex = false;
    /**
     * Volume summed into the current chart point; iPushAddPoint resets it to 0 on each push and
     * refreshPoint adds each push's thedeal through addTempTurnover.
     */
    private float mTempTurnover;
    /**
     * true:成交明细最新数据第一位
     * false:成交明细最新数据在最后
     */
    private boolean isMxReverse = false;

    /**
     * isIndex is derived once here and again in resetStockInfo, so a change of stock type must go
     * through one of the two to keep the index routing in pushQuotationData correct.
     */
    private IPushAnalysisUtils(String stockMarket, String stockCode, int stockType) {
        this.stockMarket = stockMarket;
        this.stockCode = stockCode;
        this.stockType = stockType;
        isIndex = StockTypeUtils.isIndex(this.stockType);
    }

    /**
     * 获取IPushAnalysisUtils实现类
     */
    public static IPushAnalysisUtils createIPushAnalysisUtils(String stockMarket, String stockCode, int stockType) {
        // The constructor is private, so this factory is the only way to build an instance; the
        // callback still has to be attached with setDataCallBack before pushes have any effect.
        return new IPushAnalysisUtils(stockMarket, stockCode, stockType);
    }

    /**
     * 重新设置股票基本信息
     *
     * @param stockMarket
     * @param stockCode
     * @param stockType
     */
    public void resetStockInfo(String stockMarket, String stockCode, int stockType) {
        // Pending pipelines are disposed before the stock fields change, so work started for the
        // previous stock cannot deliver into the callback after the switch.
        cleanDisposable();
        this.stockMarket = stockMarket;
        this.stockCode = stockCode;
        this.stockType = stockType;
        // Recomputed because pushQuotationData sends index pushes down a different path.
        isIndex = StockTypeUtils.isIndex(this.stockType);
    }


    /**
     * 验证Push传入的数据，Stock是否合法
     * <p>
     * 如果推送HK*****，证券代码中HK，用计算的方法截取长度
     *
     * @param result JSONObject
     * @param market 市场
     * @param code   代码
     * @param type   类型
     * @return true表示推送数据与当前股票不匹配
     */
    public boolean checkPushDataLegal(JSONObject result, String market, String code, int type) {
        // True means "does not match", so a push with no market, no code or no JSON is dropped by
        // the caller.
        if (TextUtils.isEmpty(market) || TextUtils.isEmpty(code) || ObjectUtil.isNUll(result)) {
            return true;
        }
        // optString yields an empty string when the key is absent, which the isEmpty checks below
        // turn into a mismatch.
        String mStockCode = result.optString("mStockCode");
        //港股的特殊判定
        if (StockTypeUtils.isHK(type)) {
            if (TextUtils.isEmpty(mStockCode)) {
                return true;
            }
            int length = code.length();
            // A pushed code shorter than the stock code cannot start with it, and this check also
            // keeps substring from throwing.
            if (mStockCode.length() < length) {
                return true;
            }
            String pushCode = mStockCode.substring(0, length);
            return !pushCode.equals(code);
        }
        if (TextUtils.isEmpty(mStockCode)) {
            return true;
        }
        // Example: market "SK" with code "123" must match "SK0123"; market "SH" with code "600000"
        // must match "SH600000" exactly.
        if ("SK".equals(market) || "HK".equals(market)) {//market为SK或HK时，推送代码中市场与代码之间多一个0
            return !mStockCode.equals(market + "0" + code);
        } else {
            return !mStockCode.equals(market + code);
        }
    }

    /**
     * 推送回调方法，解析数据之后得到结果的钩子
     *
     * @param pushId 推送Code
     * @param result json数据
     */
    @Override
    public synchronized void pushQuotationData(int pushId, @NonNull JSONObject result) {
        // Clearing disposes every pipeline still in flight, including ones not yet delivered, so a
        // burst of pushes can drop some updates in exchange for keeping the container bounded.
        if (disposable.size() > 50) {
            disposable.clear();//完全取消
        }
        // Without a callback there are no beans to update, so the push is ignored entirely.
        if (ObjectUtil.isNUll(dataCallBack)) {
            return;
        }
        // For index stocks, 10008, 10004 and 10005 carry up/flat/down counts that makeIndexZDP or
        // push10008 select by stockCode, so they go straight to the panel refresh and return
        // before the code check.
        if (isIndex) {
            if (pushId == 10008) {
                refreshSdPanKouView(result);
                return;
            } else {
                switch (pushId) {
                    case 10004:
                    case 10005:
                        refreshSdPanKouView(result);
                        return;
                }
            }
        }

        // These five ids are the server-time pushes; pushTimeData reads only their time fields, so
        // they are not matched against the current stock.
        if (pushId == 10011 || pushId == 10010 || pushId == 10012
                || pushId == 10014 || pushId == 10015) {
            //时间查询不进行校验
        } else if (checkPushDataLegal(result, stockMarket, stockCode, stockType)) {
            return;
        }
        // The refresh methods below choose their handler from the JSON's own "pushType" field, not
        // from pushId, so the two must agree for a push to do anything there.
        switch (pushId) {
            case 1001:
                refreshSdPanKouView(result);
                break;
            case 10001:
                refreshSdDetailView(result);
                break;
            // 10000 starts three independent pipelines on the same JSON, each with its own
            // subscription and its own UI callback.
            case 10000:
                refreshSdPanKouView(result);
                refreshSdDetailView(result);
                refreshSdTimeShareView(result);
                break;
            case 1008:
                refreshSdTimeShareView(result);
                break;
            case 10003:
                refreshSdTimeShareView(result);
                break;
            case 1002:
            case 1004:
                refreshSdDetailView(result);
                break;
            case 1011:
                push1011(pushId, result);
                break;
            case 1013:
                push1013(pushId, result);
                break;
            case 50000:
                push50000(pushId, result);
                break;
            case 50001:
                push50001(pushId, result);
                break;
            case 50003:
                push50003(pushId, result);
                break;
            // For a non-index stock these three ids pass the check but do nothing; index stocks
            // already returned above.
            case 10004:
                break;
            case 10005:
                break;
            case 10008:
                break;
            // All server-time ids share pushTimeData, which picks the time key by pushId on the UI
            // thread.
            case 10010:
                pushTimeData(pushId, result);
                break;
            case 10011:
                pushTimeData(pushId, result);
                break;
            case 10012:
                pushTimeData(pushId, result);
                break;
            case 10014:
                pushTimeData(pushId, result);
                break;
            case 10015:
                pushTimeData(pushId, result);
                break;
            // 10035 and 10037 reach push10003 inside refreshSdTimeShareView, the same handling as
            // 10003.
            case 10035:
            case 10037:
                refreshSdTimeShareView(result);
                break;
            case 10025:
                refreshSdTimeShareView(result);
                break;
            case 10009:
                push10009(pushId, result);
                break;
            case 10034:
                refreshSdPanKouView(result);
                refreshSdDetailView(result);
                break;
            default:
                break;
        }
    }

    /**
     * Used by resetStockInfo and onStop; the same container keeps accepting new subscriptions
     * afterwards.
     */
    public void cleanDisposable() {
        if (disposable != null) {
            disposable.clear();
        }
    }

    /**
     * Socket推送的Quote详情
     */
    private void pushQuoteItem(QuoteItem quoteItem) {
        // The order book is built only for non-index stocks; the panel update runs for both.
        pushSzyFieldObserver(quoteItem);
        if (!isIndex) {
            pushSzyFiveObserver(quoteItem);
        }
    }


    /*===================================================================盘口数据==============================================*/

    /**
     * Socket推送的Quote  盘口数据
     */
    private void pushSzyFieldObserver(QuoteItem quoteItem) {
        // Socket quotes update the panel only when the data source type is 2; for any other source
        // this method does nothing.
        if (DataSource.getInstance().getSourceType() == 2) {
            // There is no observeOn before flatMap, so the transform runs synchronously on the
            // thread that called push; only the delivery moves to the UI scheduler.
            disposable.add(
                    Observable.just(quoteItem)
                            .flatMap(new Function<QuoteItem, ObservableSource<?>>() {
                                @Override
                                public ObservableSource<?> apply(QuoteItem quoteItem) throws Exception {
                                    // The callback's existing bean is updated in place by
                                    // szyTransForm; with no bean the stream completes empty and
                                    // nothing is shown.
                                    StockFieldBean stockFieldBean = (StockFieldBean) dataCallBack.getBaseFieldBean();
                                    if (stockFieldBean == null) {
                                        return Observable.empty();
                                    }
                                    FieldTransFormUtils.szyTransForm(quoteItem, stockFieldBean);
                                    return Observable.just(stockFieldBean);
                                }
                            })
                            .observeOn(SchedulerProvider.getInstance().ui())
                            .subscribe(new Consumer<Object>() {
                                @Override
                                public void accept(Object o) throws Exception {
                                    // The stream is typed Object, so the type check guards the
                                    // cast; the callback is read again here because
                                    // setDataCallBack can replace it between the two steps.
                                    if (o instanceof StockFieldBean) {
                                        StockFieldBean stockFieldBean = (StockFieldBean) o;
                                        if (dataCallBack != null)
                                            dataCallBack.showPanKouData(stockFieldBean.getPushType(), stockFieldBean);
                                    }
                                }
                            }));
        }
    }

    /**
     * Socket推送的QuoteItem   买卖五档数据
     *
     * @param quoteItem
     */
    private void pushSzyFiveObserver(QuoteItem quoteItem) {
        // Like the panel observer, the flatMap runs on the calling thread, so parseHandicapData
        // and its showDetailsData call happen there before the UI-thread notification.
        disposable.add(Observable.just(quoteItem)
                .flatMap(new Function<QuoteItem, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(QuoteItem quoteItem) throws Exception {
                        // Level-2 stocks get 10 levels per side, the rest 5; parseHandicapData
                        // pads shorter lists to this size.
                        int type = StockTypeUtils.isLevel2Show(stockType) ? 10 : 5;
                        DealDetailsBean detailsBean = parseHandicapData(quoteItem, type);
                        if (detailsBean == null) {
                            return Observable.empty();
                        }
                        return Observable.just(detailsBean);
                    }
                })
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        if (dataCallBack != null) {
                            // Only the section code is sent here; the rebuilt bean was already
                            // passed to showDetailsData inside parseHandicapData.
                            dataCallBack.updateDetailsUi(GET_DEAL_FIVE);
                        }
                    }
                }));
    }

    /**
     * 刷新盘口界面数据
     *
     * @param result
     */
    private void refreshSdPanKouView(JSONObject result) {
        // Builds or updates the panel bean on the computation scheduler and hands it to
        // showPanKouData on the UI scheduler.
        disposable.add(Observable.just(result)
                .observeOn(SchedulerProvider.getInstance().computation())
                .flatMap(new Function<JSONObject, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(JSONObject result) throws Exception {
                        // The handler is chosen by the JSON's pushType, which also becomes the
                        // type passed to showPanKouData.
                        int pushId = result.optInt("pushType");
                        StockFieldBean stockFieldBean = null;
                        if (dataCallBack != null) {
                            stockFieldBean = (StockFieldBean) dataCallBack.getBaseFieldBean();
                        }
                        if (stockFieldBean == null) {
                            // With no bean from the callback, a fresh one is filled and delivered
                            // instead, so fields not in this push stay at their defaults.
                            stockFieldBean = new StockFieldBean();
                        }

                        // Each handler mutates the bean in place; a pushType with no case ends the
                        // stream without a UI call.
                        switch (pushId) {
                            case 1001:
                                push1001(stockFieldBean, result);
                                break;
                            case 10000:
                                pushField10000(stockFieldBean, result);
                                break;
                            case 10004:
                                push10004(stockFieldBean, result);
                                break;
                            case 10005:
                                push10005(stockFieldBean, result);
                                break;
                            case 10008:
                                push10008(stockFieldBean, result);
                                break;
                            case 10034:
                                pushField10034(stockFieldBean, result);
                                break;
                            default:
                                return Observable.empty();
                        }
                        stockFieldBean.setPushType(pushId);
                        return Observable.just(stockFieldBean);
                    }
                })
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o instanceof StockFieldBean) {
                            StockFieldBean stockFieldBean = (StockFieldBean) o;
                            if (dataCallBack != null) {
                                dataCallBack.showPanKouData(stockFieldBean.getPushType(), stockFieldBean);
                            }
                        }
                    }
                }));
    }


    /*===================================================================分时数据==============================================*/

    /**
     * 刷新分时界面数据
     *
     * @param result
     */
    private void refreshSdTimeShareView(JSONObject result) {
        // Each handler returns an Observable of Boolean that is true only when chart data changed;
        // true leads to invalidateAllView on the UI thread.
        disposable.add(Observable.just(result)
                .observeOn(SchedulerProvider.getInstance().computation())
                .flatMap(new Function<JSONObject, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(JSONObject result) throws Exception {
                        int pushId = result.optInt("pushType");
                        // 10035 and 10037 share the 10003 handler; any other pushType falls
                        // through to false and no redraw.
                        switch (pushId) {
                            case 1008:
                                return push1008(result);
                            case 10003:
                                return push10003(result);
                            case 10025:
                                return push10025(result);
                            case 10035:
                            case 10037:
                                return push10003(result);
                        }
                        return Observable.just(false);
                    }
                }).observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o instanceof Boolean) {
                            boolean aBoolean = (boolean) o;
                            if (aBoolean) {
                                // A true value only comes from handlers that found a chart view,
                                // so the view is not null-checked again here.
                                if (dataCallBack != null)
                                    dataCallBack.getPushSimpleChartView().invalidateAllView();
                            }
                        }
                    }
                }));
    }

    /*==================================================================交易明细==================================================*/

    /**
     * 刷新交易明细
     */
    private void refreshSdDetailView(JSONObject result) {
        // Read once per call; for Level-2 stocks the 10000 and 10034 cases below leave the book
        // untouched, so those pushes do not overwrite the deeper book.
        boolean isLevel2 = StockTypeUtils.isLevel2Show(stockType);
        disposable.add(Observable.just(result)
                .observeOn(SchedulerProvider.getInstance().computation())
                .flatMap(new Function<JSONObject, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(JSONObject result) throws Exception {
                        int pushId = result.optInt("pushType");
                        switch (pushId) {
                            case 1002:
                                // The callback's bean is updated in place; push1002 writes fixed
                                // slots 0 to 9, so the lists must already hold ten entries.
                                DealDetailsBean detailsBean = dataCallBack.getDetailsBean();
                                if (ObjectUtil.isNUll(detailsBean)) {
                                    return Observable.empty();
                                }
                                push1002(detailsBean, result);
                                // The section code on the bean is what the subscriber passes to
                                // updateDetailsUi.
                                detailsBean.setPushType(GET_DEAL_FIVE);
                                return Observable.just(detailsBean);
                            case 1004:
                                DealDetailsBean dealBean = dataCallBack.getDealBean();
                                if (ObjectUtil.isNUll(dealBean)) {
                                    return Observable.empty();
                                }
                                push1004(dealBean, result);
                                dealBean.setPushType(GET_PAGING_DETAILS);
                                return Observable.just(dealBean);
                            case 10000:
                                DealDetailsBean detailsBean10000 = dataCallBack.getDetailsBean();
                                if (ObjectUtil.isNUll(detailsBean10000) || isLevel2) {
                                    return Observable.empty();
                                }
                                push10000Details(detailsBean10000, result);
                                // 0 is the same value as GET_DEAL_FIVE, the buy/sell levels
                                // section.
                                detailsBean10000.setPushType(0);
                                return Observable.just(detailsBean10000);
                            case 10001:
                                DealDetailsBean dealBean10001 = dataCallBack.getDealBean();
                                if (ObjectUtil.isNUll(dealBean10001)) {
                                    return Observable.empty();
                                }
                                push10001(dealBean10001, result);
                                dealBean10001.setPushType(GET_PAGING_DETAILS);
                                return Observable.just(dealBean10001);
                            case 10034:
                                DealDetailsBean detailsBean10034 = dataCallBack.getDetailsBean();
                                if (ObjectUtil.isNUll(detailsBean10034) || isLevel2) {
                                    return Observable.empty();
                                }
                                // The previous close is copied in before the book is rebuilt, so
                                // the UI colours the single level against it.
                                detailsBean10034.setYesterdayPrice(dataCallBack.getLastPrice());
                                detailsBean10034.setLastClosePrice((float) dataCallBack.getLastPrice());
                                push10034Details(detailsBean10034, result);
                                detailsBean10034.setPushType(GET_DEAL_FIVE);
                                return Observable.just(detailsBean10034);

                        }
                        // Unknown pushTypes complete empty, so no updateDetailsUi call is made.
                        return Observable.empty();
                    }
                }).observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o instanceof DealDetailsBean) {
                            DealDetailsBean detailsBean = (DealDetailsBean) o;
                            if (dataCallBack != null) {
                                dataCallBack.updateDetailsUi(detailsBean.getPushType());
                            }
                        }
                    }
                }));
    }

    /**
     * 处理行情推送的买卖五档明细
     *
     * @return 二级图封装Bean 如果Size不足，用 "--"代替
     */
    public DealDetailsBean parseHandicapData(QuoteItem quoteItem, int resultSize) {
        // Reuses the callback's details bean: both lists are cleared and rebuilt from the quote,
        // then the bean is passed to showDetailsData on the calling thread before being returned.
        DealDetailsBean detailsBean = dataCallBack.getDetailsBean();
        if (detailsBean == null) {
            return null;
        }
        detailsBean.getDealPriceList().clear();
        detailsBean.getDealAmountList().clear();

        detailsBean.getDealPriceList().clear();
        detailsBean.getDealAmountList().clear();

        // buyP holds the buy prices and sellP the buy volumes. Only when both exist are they
        // copied and reversed; if either is null neither is reversed, and the other is the
        // QuoteItem's own list, so padding below appends to it.
        ArrayList<String> buyP = quoteItem.buyPricesFormatted;
        ArrayList<String> sellP = quoteItem.buyVolumesFormatted;
        if (buyP != null && sellP != null) {
            buyP = new ArrayList<>(quoteItem.buyPricesFormatted);
            sellP = new ArrayList<>(quoteItem.buyVolumesFormatted);
            Collections.reverse(buyP);
            Collections.reverse(sellP);
        }
        // Short lists are padded with "--" at the end to resultSize; longer lists are not cut.
        if (buyP == null || buyP.size() < resultSize) {
            if (buyP == null) {
                buyP = new ArrayList<>();
            }
            int size = resultSize - buyP.size();
            for (int i = 0; i < size; i++) {
                buyP.add("--");
            }
        }

        if (sellP == null || sellP.size() < resultSize) {
            if (sellP == null) {
                sellP = new ArrayList<>();
            }
            int size = resultSize - sellP.size();
            for (int i = 0; i < size; i++) {
                sellP.add("--");
            }
        }

        // buyA holds the sell prices and sellA the sell volumes; they are used as the QuoteItem's
        // own lists, so padding appends to them directly.
        ArrayList<String> buyA = quoteItem.sellPricesFormatted;
        ArrayList<String> sellA = quoteItem.sellVolumesFormatted;

        if (buyA == null || buyA.size() < resultSize) {
            if (buyA == null) {
                buyA = new ArrayList<>();
            }
            int size = resultSize - buyA.size();
            for (int i = 0; i < size; i++) {
                buyA.add("--");
            }
        }

        if (sellA == null || sellA.size() < resultSize) {
            if (sellA == null) {
                sellA = new ArrayList<>();
            }
            int size = resultSize - sellA.size();
            for (int i = 0; i < size; i++) {
                sellA.add("--");
            }
        }

        // Sell entries are added from last index to first, then buy entries in their (reversed)
        // order. Example with resultSize 5, sells ["10.1","10.2"] and buys ["10.0","9.9"]:
        // --,--,--,10.2,10.1 then 9.9,10.0,--,--,--; every "--" goes through
        // NumberUtils.parseDouble like any other entry.
        for (int i = buyA.size() - 1; i >= 0; i--) {
            detailsBean.getDealPriceList().add(NumberUtils.parseDouble(buyA.get(i)));
            detailsBean.getDealAmountList().add(NumberUtils.parseDouble(sellA.get(i)));
        }

        for (int i = 0; i < buyP.size(); i++) {
            detailsBean.getDealPriceList().add(NumberUtils.parseDouble(buyP.get(i)));
            detailsBean.getDealAmountList().add(NumberUtils.parseDouble(sellP.get(i)));
        }
        detailsBean.setYesterdayPrice(NumberUtils.parseDouble(quoteItem.preClosePrice));
        float buyTotalVol = NumberUtils.parseFloat(quoteItem.sumBuy);
        float sellTotalVol = NumberUtils.parseFloat(quoteItem.sumSell);
        float avgBuyPice = NumberUtils.parseFloat(quoteItem.averageBuy);
        float avgSellPice = NumberUtils.parseFloat(quoteItem.averageSell);
        // A parsed zero leaves the earlier total or average in the bean, so a quote lacking these
        // fields does not blank them.
        if (buyTotalVol != 0) {
            detailsBean.setTotalBuyVol(buyTotalVol);
        }
        if (sellTotalVol != 0) {
            detailsBean.setTotalSellVol(sellTotalVol);
        }
        if (avgBuyPice != 0) {
            detailsBean.setAvgBuyPrice(avgBuyPice);
        }
        if (avgSellPice != 0) {
            detailsBean.setAvgSellPrice(avgSellPice);
        }

        dataCallBack.showDetailsData(0, detailsBean);
        return detailsBean;
    }

    /**
     * 沪深盘内刷新  1001
     *
     * @param panKouBean
     * @param result
     */
    @SuppressLint("CheckResult")
    private void push1001(StockFieldBean panKouBean, @NonNull JSONObject result) {
        // Without a positive previous close (from the callback) or a non-zero price, the ratios
        // below would divide by zero or be meaningless, so the bean is left as is; a missing
        // nowPrice reads as NaN, which is not 0 and passes this check.
        double mNowPri = result.optDouble("nowPrice");
        double prec = dataCallBack.getLastPrice();
        if (prec <= 0 || mNowPri == 0) {
            return;
        }
        panKouBean.setPrec(prec);
        double highPri = result.optDouble("highPrice");
        double lowPri = result.optDouble("lowPrice");
        double volume = result.optDouble("volume");
        double amount = result.optDouble("turnover");
        double openPrice = result.optDouble("openPrice");
        //数据的计算
        double change = mNowPri - prec;

        panKouBean.setHighPri((float) highPri);
        panKouBean.setCurPri((float) mNowPri);
        panKouBean.setLowPri((float) lowPri);
        panKouBean.setVolume((long) volume);
        panKouBean.setAmount((double) amount);

        panKouBean.setOpenPri((float) openPrice);
        // Amplitude and change are fractions of the previous close: high 10.5, low 9.9, close 10
        // gives flux 0.06; now 10.3 gives change 0.3 and changePer 0.03.
        panKouBean.setFlux((float) ((highPri - lowPri) / prec));
        panKouBean.setChange((float) change);
        panKouBean.setChangePer((float) (change / prec));

        //内外盘
        long inside = result.optLong("inside");
        long outside = result.optLong("outside");

        panKouBean.setInside(inside);
        panKouBean.setOutside(outside);


        // The chart's price axis is set to the day's high and low so the intraday chart matches
        // the panel.
        TimeSharingBean timeSharingBean = dataCallBack.getTimeShareBean();
        if (timeSharingBean != null) {
            timeSharingBean.setYMaxPrice((float) highPri);
            timeSharingBean.setYMinPrice((float) lowPri);
        }
    }

    /**
     * 1002 1档和5档的推送
     *
     * @param detailsBean
     * @param result
     */
    @SuppressLint("CheckResult")
    private void push1002(@NonNull DealDetailsBean detailsBean, @NonNull JSONObject result) {
        // Level-2 stocks return before showDetailsData; refreshSdDetailView still emits the bean
        // and calls updateDetailsUi.
        int type = stockType;
        if(StockTypeUtils.isLevel2Show(type)){
            return;
        }
        // "B" writes buy levels 1 to 5 into slots 5 to 9; "A" writes sell level 5 down to 1 into
        // slots 0 to 4, so sell level 1 at slot 4 sits next to buy level 1 at slot 5. List.set
        // throws if the lists hold fewer than ten entries; any other side leaves them unchanged.
        String orderSide = result.optString("orderSide");
        if ("B".equals(orderSide)) {//买单
            List<Double> dealPriceList = detailsBean.getDealPriceList();
            List<Double> dealAmountList = detailsBean.getDealAmountList();

            double price1 = result.optDouble("price1");
            double price2 = result.optDouble("price2");
            double price3 = result.optDouble("price3");
            double price4 = result.optDouble("price4");
            double price5 = result.optDouble("price5");
            double volume1 = result.optDouble("volume1");
            double volume2 = result.optDouble("volume2");
            double volume3 = result.optDouble("volume3");
            double volume4 = result.optDouble("volume4");
            double volume5 = result.optDouble("volume5");

            dealPriceList.set(5, price1);
            dealPriceList.set(6, price2);
            dealPriceList.set(7, price3);
            dealPriceList.set(8, price4);
            dealPriceList.set(9, price5);

            dealAmountList.set(5, volume1);
            dealAmountList.set(6, volume2);
            dealAmountList.set(7, volume3);
            dealAmountList.set(8, volume4);
            dealAmountList.set(9, volume5);
        } else if ("A".equals(orderSide)) {
            List<Double> dealPriceList = detailsBean.getDealPriceList();
            List<Double> dealAmountList = detailsBean.getDealAmountList();
            double sellPrice1 = result.optDouble("price1");
            double sellPrice2 = result.optDouble("price2");
            double sellPrice3 = result.optDouble("price3");
            double sellPrice4 = result.optDouble("price4");
            double sellPrice5 = result.optDouble("price5");
            double sellVolume1 = result.optDouble("volume1");
            double sellVolume2 = result.optDouble("volume2");
            double sellVolume3 = result.optDouble("volume3");
            double sellVolume4 = result.optDouble("volume4");
            double sellVolume5 = result.optDouble("volume5");

            dealPriceList.set(0, sellPrice5);
            dealPriceList.set(1, sellPrice4);
            dealPriceList.set(2, sellPrice3);
            dealPriceList.set(3, sellPrice2);
            dealPriceList.set(4, sellPrice1);

            dealAmountList.set(0, sellVolume5);
            dealAmountList.set(1, sellVolume4);
            dealAmountList.set(2, sellVolume3);
            dealAmountList.set(3, sellVolume2);
            dealAmountList.set(4, sellVolume1);
        }
        dataCallBack.showDetailsData(0, detailsBean);
    }

    /**
     * 1004 成交明细
     *
     * @param pagingDetailsBean
     * @param result
     */
    @SuppressLint("CheckResult")
    private void push1004(@NonNull DealDetailsBean pagingDetailsBean, @NonNull JSONObject result) {
        int sTime = result.optInt("sTime");
        double nowPrice = result.optDouble("nowPrice");
        int sFlag = result.optInt("sFlag");
        int theDeal = result.optInt("theDeal");

        // The reverse flag decides whether the newest trade is appended or placed first; both
        // branches build the same entry from sTime, nowPrice, sFlag and theDeal.
        if (!isMxReverse) {
            TransactionDetailsBean detailsBean = new TransactionDetailsBean();
            detailsBean.setMinute(sTime);
            detailsBean.setPrice(nowPrice);
            detailsBean.setFlag(sFlag);
            detailsBean.setNum(theDeal);
            pagingDetailsBean.getTransactionDetailsBeans().add(detailsBean);
        } else {
            TransactionDetailsBean detailsBean = new TransactionDetailsBean();
            detailsBean.setMinute(sTime);
            detailsBean.setPrice(nowPrice);
            detailsBean.setFlag(sFlag);
            detailsBean.setNum(theDeal);
            pagingDetailsBean.getTransactionDetailsBeans().add(0, detailsBean);
        }

        dataCallBack.showDetailsData(GET_PAGING_DETAILS, pagingDetailsBean);

    }

    /**
     * 1008  沪深盘内刷新和分时线
     *
     * @param result
     */
    private Observable<Boolean> push1008(@NonNull JSONObject result) {
        if (dataCallBack != null) {
            // Service type 1 builds chart points locally from the push; type 2 asks the callback
            // to reload the chart, posted to the main handler because this runs on the computation
            // scheduler, and returns false so no redraw happens here.
            if (dataCallBack.getPushServiceType() == 1) {
                return iPushAddPoint(result, dataCallBack.getTimeShareBean(), dataCallBack.getPushSimpleChartView());
            } else if (dataCallBack.getPushServiceType() == 2) {
                JalvirexInitializer.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        dataCallBack.onChartRefresh();
                    }
                });
            }
        }
        return Observable.just(false);
    }

    //=============================================刷新盘口============================================================//

    /**
     * 处理行情推送的盘口字段数据
     *
     * @param panKouBean
     * @param result
     */
    private void pushField10000(StockFieldBean panKouBean, @NonNull JSONObject result) throws JSONException {
        // Same panel fields as push1001 but from the 10000 key set ("now", "high", "low"), plus
        // valuation ratios from values already stored in the bean.
        double mNowPri = result.optDouble("now");
        double prec = dataCallBack.getLastPrice();
        if (prec <= 0 || mNowPri == 0) {
            return;
        }
        panKouBean.setPrec(prec);
        double highPri = result.optDouble("high");
        double lowPri = result.optDouble("low");
        double volume = result.optDouble("volume");
        //数据的计算
        double change = mNowPri - prec;

        // Volume ratio is updated only when the key is present; otherwise the earlier value stays.
        if (result.has("lbprice")) {
            panKouBean.setVolRate(result.optDouble("lbprice"));
        }

        panKouBean.setHighPri((float) highPri);
        panKouBean.setLowPri((float) lowPri);
        panKouBean.setCurPri((float) mNowPri);
        panKouBean.setVolume((float) volume);
        panKouBean.setAmount((float) result.optDouble("amount"));

        // The default "_" matches neither "T" nor "F", so a push without a state leaves the
        // suspension flag alone.
        String mStop = result.optString("state", "_");

        mStop = mStop.charAt(0) + "";
        String issuspend = panKouBean.getIssuspend();
        // Only a bean already marked "1" or "2" is switched: "T" gives "1", "F" gives "2"; any
        // other stored value is kept.
        if ("1".equals(issuspend) || "2".equals(issuspend)) {
            if ("T".equalsIgnoreCase(mStop)) {
                panKouBean.setIssuspend("1");
            } else if ("F".equalsIgnoreCase(mStop)) {
                panKouBean.setIssuspend("2");
            }
        }

        double ltag = panKouBean.getLtag();
        // Turnover rate is the volume's share of ltag, a fraction as the quote's field 8 holds it
        // (shown times 100). For example, a volume of 5000 on an ltag of 1000000 gives 0.005. An
        // ltag of zero gives 0 instead of dividing by zero.
        double hsl = ltag == 0 ? 0 : (float) (volume / ltag);
        panKouBean.setHsl(hsl);//换手率

        //总股本
        double zgb = panKouBean.getZgb();
        panKouBean.setZgb(zgb);

        // Index stocks skip both market values. Example: now 10 and zgb 50000 give a total market
        // value of 10 × 50000 × 10000 = 5,000,000,000, stored as a float.
        if (!StockTypeUtils.isIndex(stockType)) {//如果为股票
            panKouBean.setLtsz(ltag * (float) mNowPri);//流通市值

            float marketValue = (float) (mNowPri * zgb * 10000);
            panKouBean.setMarketValue(marketValue);//总市值
        }

        // Price-to-book is now divided by bvps: now 12 and bvps 4 give 3; a zero bvps gives 0
        // rather than a division by zero.
        double bvps = panKouBean.getBvps();
        if (bvps != 0) {
            panKouBean.setPb((float) mNowPri / bvps);//市净率
        } else {
            panKouBean.setPb(0.0);
        }

        panKouBean.setFlux((float) ((highPri - lowPri) / prec));
        panKouBean.setChange((float) change);
        panKouBean.setChangePer((float) (change / prec));

        double netProfit = panKouBean.getNetProfit();
        // 每股净利润
        double quarter = panKouBean.getQuarter();
        // Whatever mNowPri is, a zero netProfit gives a PE of 0 and any other value goes through
        // makeSLV.
        double mSLV = 0.0;
        if (mNowPri == 0) {
            if (netProfit == 0) {
                mSLV = 0.0;
            } else {
                mSLV = makeSLV(quarter, zgb, mNowPri, netProfit);
            }
        } else {
            if (netProfit == 0) {
                mSLV = 0.0;
            } else {
                mSLV = makeSLV(quarter, zgb, mNowPri, netProfit);
            }
        }
        panKouBean.setPe((float) mSLV);//市盈率

        // These three ratios divide the market value read back from the bean, so for an index they
        // use whatever value the bean already held; a zero divisor leaves the old ratio in place.
        if (panKouBean.getLastJlr() != 0) {//静态市盈率
            panKouBean.setJtPE((float) (panKouBean.getMarketValue() / panKouBean.getLastJlr()));
        }

        if (panKouBean.getJlr4() != 0) {//动态市盈率
            panKouBean.setTtmPE((float) (panKouBean.getMarketValue() / panKouBean.getJlr4()));
        }
        if (panKouBean.getMainIncome() != 0) {
            panKouBean.setSxl((float) (panKouBean.getMarketValue() / panKouBean.getMainIncome()));
        }
        //内外盘
        double inside = result.optDouble("inside");
        double outside = result.optDouble("outside");

        panKouBean.setInside((float) inside);
        panKouBean.setOutside((float) outside);

        // The check uses the bean's own type rather than the stockType field.
        if (!StockTypeUtils.isHK(panKouBean.getType())) {//港股没有买一卖一
            panKouBean.setBuyPri((float) result.optDouble("buyprice1"));
            panKouBean.setSellPri((float) result.optDouble("sellprice1"));
        }
        //委比数据
        double mBui5 = result.optDouble("buyvol1", 0) + result.optDouble("buyvol2", 0) + result.optDouble("buyvol3", 0)
                + result.optDouble("buyvol4", 0) + result.optDouble("buyvol5", 0);
        double mSell5 = result.optDouble("sellvol1", 0) + result.optDouble("sellvol2", 0) + result.optDouble("sellvol3", 0)
                + result.optDouble("sellvol4", 0) + result.optDouble("sellvol5", 0);
        double total = mBui5 + mSell5;

        if (total == 0) {
            panKouBean.setWb(0.0);
        } else {
            panKouBean.setWb((float) ((mBui5 - mSell5) / total));
        }
        panKouBean.setWc((float) (mBui5 - mSell5));

        // As in push1001, the chart's price axis follows the day's high and low.
        TimeSharingBean timeSharingBean = dataCallBack.getTimeShareBean();
        if (timeSharingBean != null) {
            timeSharingBean.setYMaxPrice((float) highPri);
            timeSharingBean.setYMinPrice((float) lowPri);
        }

    }



    /*=====================================================================交易明细数据=====================================================*/


    /**
     * 处理行情推送的盘口字段数据
     */
    private void pushField10034(StockFieldBean panKouBean, @NonNull JSONObject result) {
        //数据的计算
        double kcbTurnoverVolume = (double) result.optInt("tradeVolume");
        // Volume is read with optInt, so a fractional value is truncated before being stored as an
        // int.
        double kcbTurnoverAmt = result.optDouble("totalValueTraded");
        //委比数据
        double buyVol = result.optDouble("buyVol", 0);
        // Commission ratio from the single best buy and sell volumes: buyVol 300 and sellVol 100
        // give 0.5 and a difference of 200; both zero gives 0.
        double sellVol = result.optDouble("sellVol", 0);
        double total = buyVol + sellVol;
        if (total == 0) {
            panKouBean.setWb((float) (0));
        } else {
            panKouBean.setWb((float) ((buyVol - sellVol) / total));
        }
        panKouBean.setWc((float) (buyVol - sellVol));

        panKouBean.setKcbVolume((int) kcbTurnoverVolume);
        panKouBean.setKcbAmount(kcbTurnoverAmt);
    }


    /**
     * 处理行情推送的盘口字段数据
     */
    @SuppressLint("CheckResult")
    private void push10000(int forwardingId, @NonNull JSONObject result) {
        // Computes the same panel fields as pushField10000 inline, but the turnover rate is in
        // percent and the market values are set for every stock type. The error consumer below
        // does nothing, so if getDouble throws for a missing inside or outside, the fields already
        // written stay in the bean and showPanKouData is not called.
        disposable.add(Observable.just(result)
                .observeOn(SchedulerProvider.getInstance().computation())
                .flatMap(new Function<JSONObject, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(JSONObject result) throws Exception {
                        // A zero previous close or price completes empty, which avoids dividing by
                        // zero in flux and changePer.
                        double lastPrice = dataCallBack.getLastPrice();
                        if (lastPrice == 0 || result.optDouble("now") == 0) {
                            return Observable.empty();
                        }
                        double high = result.optDouble("high");
                        double low = result.optDouble("low");
                        double volume = result.optDouble("volume");
                        double now = result.optDouble("now");
                        //数据的计算
                        double change = now - dataCallBack.getLastPrice();

                        StockFieldBean panKouBean = (StockFieldBean) dataCallBack.getBaseFieldBean();

                        panKouBean.setHighPri((float) high);
                        panKouBean.setLowPri((float) low);
                        panKouBean.setCurPri((float) now);
                        panKouBean.setVolume((float) volume);
                        panKouBean.setAmount((float) result.optDouble("amount"));

                        String mStop = result.optString("state", "_");

                        mStop = mStop.charAt(0) + "";
                        String issuspend = panKouBean.getIssuspend();
                        if ("1".equals(issuspend) || "2".equals(issuspend)) {
                            if ("T".equalsIgnoreCase(mStop)) {
                                panKouBean.setIssuspend("1");
                            } else if ("F".equalsIgnoreCase(mStop)) {
                                panKouBean.setIssuspend("2");
                            }
                        }

                        double ltag = panKouBean.getLtag();
                        panKouBean.setLtsz(ltag * (float) now);//流通市值

                        // Percent form: a volume of 5000 on an ltag of 1,000,000 gives 0.5; ltag 0
                        // gives 0.
                        double hsl = ltag == 0 ? 0 : (float) (100d * volume / ltag);
                        panKouBean.setHsl(hsl);//换手率

                        //总股本
                        double zgb = panKouBean.getZgb();
                        panKouBean.setZgb(zgb);

                        float marketValue = (float) (now * zgb * 10000);
                        panKouBean.setMarketValue(marketValue);//总市值

                        double bvps = panKouBean.getBvps();
                        if (bvps != 0) {
                            double pb = (float) now / bvps;
                            panKouBean.setPb(pb);//市净率
                        } else {
                            panKouBean.setPb(0.0);
                        }

                        panKouBean.setFlux((float) ((high - low) / dataCallBack.getLastPrice()));
                        panKouBean.setChange((float) change);
                        panKouBean.setChangePer((float) (change / dataCallBack.getLastPrice()));

                        double netProfit = panKouBean.getNetProfit();
                        // 每股净利润 季度数据
                        double quarter = panKouBean.getQuarter();
                        double mSLV = 0.0;
                        if (now == 0) {
                            if (netProfit == 0) {
                                mSLV = 0.0;
                            } else {
                                mSLV = makeSLV(quarter, zgb, now, netProfit);
                            }
                        } else {
                            if (netProfit == 0) {
                                mSLV = 0.0;
                            } else {
                                mSLV = makeSLV(quarter, zgb, now, netProfit);
                            }
                        }
                        panKouBean.setPe((float) mSLV);//市盈率

                        if (panKouBean.getLastJlr() != 0) {//静态市盈率
                            panKouBean.setJtPE((float) (panKouBean.getMarketValue() / panKouBean.getLastJlr()));
                        }

                        if (panKouBean.getJlr4() != 0) {//动态市盈率
                            panKouBean.setTtmPE((float) (panKouBean.getMarketValue() / panKouBean.getJlr4()));
                        }

                        if (panKouBean.getMainIncome() != 0) {//市销率
                            panKouBean.setSxl((float) (panKouBean.getMarketValue() / panKouBean.getMainIncome()));
                        }
                        //内外盘
                        double inside = result.getDouble("inside");
                        double outside = result.getDouble("outside");

                        panKouBean.setInside((float) inside);
                        panKouBean.setOutside((float) outside);

                        if (!StockTypeUtils.isHK(panKouBean.getType())) {//港股没有买一卖一
                            panKouBean.setBuyPri((float) result.optDouble("buyprice1"));
                            panKouBean.setSellPri((float) result.optDouble("sellprice1"));
                        }
                        //委比数据
                        double mBui5 = result.optDouble("buyvol1", 0) + result.optDouble("buyvol2", 0) + result.optDouble("buyvol3", 0)
                                + result.optDouble("buyvol4", 0) + result.optDouble("buyvol5", 0);
                        double mSell5 = result.optDouble("sellvol1", 0) + result.optDouble("sellvol2", 0) + result.optDouble("sellvol3", 0)
                                + result.optDouble("sellvol4", 0) + result.optDouble("sellvol5", 0);
                        double total = mBui5 + mSell5;

                        if (total == 0) {
                            panKouBean.setWb(0.0);
                        } else {
                            panKouBean.setWb((float) ((mBui5 - mSell5) / total));
                        }
                        panKouBean.setWc((float) (mBui5 - mSell5));

                        TimeSharingBean timeSharingBean = dataCallBack.getTimeShareBean();
                        if (timeSharingBean != null) {
                            timeSharingBean.setYMaxPrice((float) high);
                            timeSharingBean.setYMinPrice((float) low);
                        }
                        return Observable.just(panKouBean);
                    }
                }).observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // forwardingId is the id this method was called with, not the JSON's
                        // pushType.
                        dataCallBack.showPanKouData(forwardingId, (StockFieldBean) o);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }));

        // addPoint and refreshPoint change the chart bean as soon as they are called, here on the
        // calling thread; only the coordinate work after observeOn runs on the computation
        // scheduler.
        if (dataCallBack.getPushServiceType() == 1) {
            // The first 10000 after isNeedRefresh goes false adds a point dated one minute after
            // the last (addPoint with pushType false); later ones refresh that point until
            // iPushAddPoint marks a last push.
            if (!isNeedRefresh) {//每个时间点第一次推送时生成时间序列
                isNeedRefresh = true;
                disposable.add(addPoint(result, dataCallBack.getTimeShareBean(), false)
                        .observeOn(SchedulerProvider.getInstance().computation())
                        .flatMap(new Function<TimeSharingBean, ObservableSource<?>>() {
                            @Override
                            public ObservableSource<?> apply(TimeSharingBean bean) throws Exception {
                                if (dataCallBack.getPushSimpleChartView() != null) {
                                    dataCallBack.getPushSimpleChartView().setPriceData(bean);
                                    dataCallBack.getPushSimpleChartView().calacCoordinatesValues(bean);
                                    TimeSharingBean pBean = dataCallBack.getTimeShareBean();
                                    if (pBean == null) {
                                        return Observable.just(false);
                                    }
                                    // isKCB is true when the chart's point count equals that of
                                    // SimpleChartView.ChartType.KCB_DAY.
                                    boolean isKCB = pBean.getDrawPointSize() == SimpleChartView.ChartType.KCB_DAY.getPointNum();
                                    KLinesUtils.calculationTimeChartValues(pBean, isKCB, stockType, 0, 5, 5, pBean.getYMaxPrice(), pBean.getYMinPrice(), pBean.getYMaxTurnover());//计算相关数据
                                    dataCallBack.getPushSimpleChartView().setCoordinatesValues(bean);
                                    return Observable.just(true);
                                }
                                return Observable.just(false);
                            }
                        })
                        .observeOn(SchedulerProvider.getInstance().ui())
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                if (o instanceof Boolean) {
                                    boolean aBoolean = (boolean) o;
                                    if (aBoolean) {
                                        if (dataCallBack != null) {
                                            dataCallBack.getPushSimpleChartView().invalidateAllView();
                                        }
                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        }));
            } else if (!isLastPush) {//除最后以外的每次时间点推送刷新当前点数据
                // Called directly rather than through iPushAddPoint, so mTempTurnover is not reset
                // and keeps summing thedeal over these refreshes.
                disposable.add(refreshPoint(result, dataCallBack.getTimeShareBean())
                        .observeOn(SchedulerProvider.getInstance().computation())
                        .flatMap(new Function<TimeSharingBean, ObservableSource<?>>() {
                            @Override
                            public ObservableSource<?> apply(TimeSharingBean bean) throws Exception {
                                if (dataCallBack.getPushSimpleChartView() != null) {
                                    dataCallBack.getPushSimpleChartView().setPriceData(bean);
                                    dataCallBack.getPushSimpleChartView().calacCoordinatesValues(bean);
                                    boolean isKCB = bean.getDrawPointSize() == SimpleChartView.ChartType.KCB_DAY.getPointNum();
                                    KLinesUtils.calculationTimeChartValues(dataCallBack.getTimeShareBean(), isKCB, stockType, 0, 5, 5, dataCallBack.getTimeShareBean().getYMaxPrice(), dataCallBack.getTimeShareBean().getYMinPrice(), dataCallBack.getTimeShareBean().getYMaxTurnover());//计算相关数据
                                    dataCallBack.getPushSimpleChartView().setCoordinatesValues(bean);
                                    return Observable.just(true);
                                }
                                return Observable.just(false);
                            }
                        })
                        .observeOn(SchedulerProvider.getInstance().ui())
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                if (o instanceof Boolean) {
                                    boolean aBoolean = (boolean) o;
                                    if (aBoolean) {
                                        if (dataCallBack != null) {
                                            dataCallBack.getPushSimpleChartView().invalidateAllView();
                                        }
                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                            }
                        }));
            }
        }
    }

    /**
     * 10000 本地刷新买卖五档
     *
     * @param dealFiveBean
     * @param result
     */
    private void push10000Details(@NonNull DealDetailsBean dealFiveBean, @NonNull JSONObject result) {
        // Rebuilds the ten-slot book: slots 0 to 4 hold sell levels 5 to 1, slots 5 to 9 buy
        // levels 1 to 5, the same layout push1002 writes into; missing keys become 0.
        dealFiveBean.setYesterdayPrice(dataCallBack.getLastPrice());
        dealFiveBean.setLastClosePrice((float) dataCallBack.getLastPrice());
        List<Double> dealPriceList = dealFiveBean.getDealPriceList();
        dealPriceList.clear();
        dealPriceList.add(result.optDouble("sellprice5", 0));
        dealPriceList.add(result.optDouble("sellprice4", 0));
        dealPriceList.add(result.optDouble("sellprice3", 0));
        dealPriceList.add(result.optDouble("sellprice2", 0));
        dealPriceList.add(result.optDouble("sellprice1", 0));

        dealPriceList.add(result.optDouble("buyprice1", 0));
        dealPriceList.add(result.optDouble("buyprice2", 0));
        dealPriceList.add(result.optDouble("buyprice3", 0));
        dealPriceList.add(result.optDouble("buyprice4", 0));
        dealPriceList.add(result.optDouble("buyprice5", 0));

        List<Double> dealAmountList = dealFiveBean.getDealAmountList();
        dealAmountList.clear();
        dealAmountList.add(result.optDouble("sellvol5", 0));
        dealAmountList.add(result.optDouble("sellvol4", 0));
        dealAmountList.add(result.optDouble("sellvol3", 0));
        dealAmountList.add(result.optDouble("sellvol2", 0));
        dealAmountList.add(result.optDouble("sellvol1", 0));

        dealAmountList.add(result.optDouble("buyvol1", 0));
        dealAmountList.add(result.optDouble("buyvol2", 0));
        dealAmountList.add(result.optDouble("buyvol3", 0));
        dealAmountList.add(result.optDouble("buyvol4", 0));
        dealAmountList.add(result.optDouble("buyvol5", 0));

        dataCallBack.showDetailsData(0, dealFiveBean);
    }


    /**
     * 10034 本地刷新买卖档位
     *
     * @param dealFiveBean
     * @param result
     */
    private void push10034Details(@NonNull DealDetailsBean dealFiveBean, @NonNull JSONObject result) {
        // Same ten-slot layout as push10034's caller expects, but only slot 4 (best sell) and slot
        // 5 (best buy) carry data; the other eight are 0.
        List<Double> dealPriceList = dealFiveBean.getDealPriceList();
        dealPriceList.clear();

        dealPriceList.add(0.0);
        dealPriceList.add(0.0);
        dealPriceList.add(0.0);
        dealPriceList.add(0.0);
        dealPriceList.add(result.optDouble("sellPrice", 0.0));
        dealPriceList.add(result.optDouble("buyPrice", 0.0));
        dealPriceList.add(0.0);
        dealPriceList.add(0.0);
        dealPriceList.add(0.0);
        dealPriceList.add(0.0);

        List<Double> dealAmountList = dealFiveBean.getDealAmountList();
        dealAmountList.clear();
        dealAmountList.add(0.0);
        dealAmountList.add(0.0);
        dealAmountList.add(0.0);
        dealAmountList.add(0.0);
        dealAmountList.add(result.optDouble("sellVol", 0.0));
        dealAmountList.add(result.optDouble("buyVol", 0.0));
        dealAmountList.add(0.0);
        dealAmountList.add(0.0);
        dealAmountList.add(0.0);
        dealAmountList.add(0.0);
        dataCallBack.showDetailsData(0, dealFiveBean);
    }

    /**
     * 10001 分笔成交
     *
     * @param pagingDetailsBean
     * @param result
     */
    @SuppressLint("CheckResult")
    private void push10001(@NonNull DealDetailsBean pagingDetailsBean, @NonNull JSONObject result) {
        // The 10001 key names ("minute", "now", "bsFlag", "thedeal") differ from 1004's, but the
        // entry built is the same.
        int sTime = result.optInt("minute");
        double nowPrice = result.optDouble("now");
        int sFlag = result.optInt("bsFlag");
        int theDeal = result.optInt("thedeal");

        if (!isMxReverse) {
            TransactionDetailsBean detailsBean = new TransactionDetailsBean();
            detailsBean.setMinute(sTime);
            detailsBean.setPrice(nowPrice);
            detailsBean.setFlag(sFlag);
            detailsBean.setNum(theDeal);
            pagingDetailsBean.getTransactionDetailsBeans().add(detailsBean);
        } else {
            TransactionDetailsBean detailsBean = new TransactionDetailsBean();
            detailsBean.setMinute(sTime);
            detailsBean.setPrice(nowPrice);
            detailsBean.setFlag(sFlag);
            detailsBean.setNum(theDeal);
            pagingDetailsBean.getTransactionDetailsBeans().add(0, detailsBean);
            // In reverse mode the new trade at index 0 is compared with the previous newest at
            // index 1: higher gives 0, lower 1, equal −1; for example 10.02 after 10.00 gives 0.
            // Appended entries get no flag.
            if (pagingDetailsBean.getTransactionDetailsBeans().size() >= 2) {
                TransactionDetailsBean detailsBeanTemp = pagingDetailsBean.getTransactionDetailsBeans().get(1);
                if (detailsBean.getPrice() > detailsBeanTemp.getPrice()) {
                    detailsBean.setUpDownFlag(0);
                } else if (detailsBean.getPrice() < detailsBeanTemp.getPrice()) {
                    detailsBean.setUpDownFlag(1);
                } else {
                    detailsBean.setUpDownFlag(-1);
                }
            }
        }
        dataCallBack.showDetailsData(GET_PAGING_DETAILS, pagingDetailsBean);
    }

    /*==================================================================指数盘口==================================================*/

    /**
     * 10003 分时线推送
     *
     * @param result
     */
    private Observable<Boolean> push10003(@NonNull JSONObject result) {
        // With no chart bean there is nothing to add to, so the callback is asked on the main
        // handler to reload the chart and the stream completes empty.
        TimeSharingBean timeShareBean = dataCallBack.getTimeShareBean();
        SimpleChartView pushSimpleChartView = dataCallBack.getPushSimpleChartView();
        if (timeShareBean == null) {
            JalvirexInitializer.getInstance().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    dataCallBack.onChartRefresh();
                }
            });
            return Observable.empty();
        }

        String mStockCode = result.optString("mStockCode");//推送的代码
        // Matching here is plain market plus code, without the adjustments checkPushDataLegal
        // makes for Hong Kong types or SK/HK markets.
        if ((stockMarket + stockCode).equals(mStockCode)) {//证券代码相同的情况，刷新分时数据
            if (pushSimpleChartView == null) {
                return Observable.empty();
            }
            if (dataCallBack.getPushServiceType() == 1) {
                return iPushAddPoint(result, timeShareBean, pushSimpleChartView);
            } else if (dataCallBack.getPushServiceType() == 2) {
                JalvirexInitializer.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        dataCallBack.onChartRefresh();
                    }
                });
            }
        } else {//推送的指数代码和分时数据代码不相等的时候，给其他指数的赋值
            // A comparison index is scaled onto this stock's price axis: now / comparison previous
            // close × this stock's previous close. Example: index at 3300 with a previous close of
            // 3000 and a stock close of 10 gives 11. Codes other than the three listed leave the
            // bean untouched.
            int length = timeShareBean.getPrices() == null ? 0 : timeShareBean.getPrices().length;
            double preClosePrice = timeShareBean.getYesterday();
            switch (mStockCode) {
                case "SH000001":
                    int s_length = timeShareBean.getSHRelativePrice() == null ? 0 : timeShareBean.getSHRelativePrice().length;
                    // An empty comparison series is only started while the main price series is
                    // also empty; otherwise it would begin in the middle of the day, so the push
                    // is skipped.
                    if (s_length == 0 && length != 0) {
                        return Observable.just(false);
                    }
                    float price = (float) (result.optDouble("now")
                            / timeShareBean.getContrast1YesPrice()
                            * preClosePrice);
                    timeShareBean.setSHRelativePrice(NumberUtils.ArrayIncrease(timeShareBean.getSHRelativePrice(), price));
                    break;
                case "SZ399001":
                    int z_length = timeShareBean.getSZRelativePrice() == null ? 0 : timeShareBean.getSZRelativePrice().length;
                    if (z_length == 0 && length != 0) {
                        return Observable.just(false);
                    }
                    float price1 = (float) (result.optDouble("now")
                            / timeShareBean.getContrast2YesPrice()
                            * preClosePrice);
                    timeShareBean.setSZRelativePrice(
                            NumberUtils.ArrayIncrease(timeShareBean.getSZRelativePrice(), price1));
                    break;
                case "SZ399006":
                    int c_length = timeShareBean.getCYRelativePrice() == null ? 0 : timeShareBean.getCYRelativePrice().length;
                    if (c_length == 0 && length != 0) {
                        return Observable.just(false);
                    }
                    float price2 = (float) (result.optDouble("now")
                            / timeShareBean.getContrast3YesPrice()
                            * preClosePrice);
                    timeShareBean.setCYRelativePrice(
                            NumberUtils.ArrayIncrease(timeShareBean.getCYRelativePrice(), price2));
                    break;
            }
        }
        // Comparison updates return false, so they do not trigger a redraw themselves.
        return Observable.just(false);
    }

    /**
     * 10004 大盘指数涨跌平家数
     *
     * @param panKouBean
     * @param result
     */
    private void push10004(StockFieldBean panKouBean, @NonNull JSONObject result) {
        makeIndexZDP(panKouBean, result);
    }

    /**
     * 10005 大盘指数涨跌平家数
     *
     * @param panKouBean
     * @param result
     */
    private void push10005(StockFieldBean panKouBean, @NonNull JSONObject result) {
        makeIndexZDP(panKouBean, result);
    }

    /**
     * 大盘指标刷新：上涨数、持平数、下跌数
     */
    private void makeIndexZDP(StockFieldBean panKouBean, @NonNull JSONObject result) {
        // The stockCode picks which set of counts applies: plain keys, or the "a", "b" or "c"
        // prefixed ones; missing keys read as 0 and other codes leave the bean unchanged.
        if ("000001".equals(stockCode) || "399001".equals(stockCode)) {
            panKouBean.setUpAmount(result.optInt("upNum"));
            panKouBean.setFlatAmount(result.optInt("sameNum"));
            panKouBean.setDownAmount(result.optInt("downNum"));
        } else if ("000002".equals(stockCode) || "399107".equals(stockCode)) {
            panKouBean.setUpAmount(result.optInt("aUpNum"));
            panKouBean.setDownAmount(result.optInt("aDownNum"));
            panKouBean.setFlatAmount(result.optInt("aSameNum"));
        } else if ("000003".equals(stockCode) || "399108".equals(stockCode)) {
            panKouBean.setUpAmount(result.optInt("bUpNum"));
            panKouBean.setDownAmount(result.optInt("bDownNum"));
            panKouBean.setFlatAmount(result.optInt("bSameNum"));
        } else if ("399006".equals(stockCode)) {
            panKouBean.setUpAmount(result.optInt("cUpNum"));
            panKouBean.setDownAmount(result.optInt("cDownNum"));
            panKouBean.setFlatAmount(result.optInt("cSameNum"));
        }
    }

    /**
     * 10008  恒生指数盘内刷新
     *
     * @param panKouBean
     * @param result
     */
    private void push10008(StockFieldBean panKouBean, @NonNull JSONObject result) {
        int hsiUpNum = result.optInt("HSIUpNum");
        int hsiDownNum = result.optInt("HSIDownNum");
        int hsiqualNum = result.optInt("HSIEqualNum");
        //国企指数
        int gqUpNum = result.optInt("GQUpNum");
        int gqDownNum = result.optInt("GQDownNum");
        int gqEqualNum = result.optInt("GQEqualNum");
        //红筹指数
        int hcUpNum = result.optInt("HCUpNum");
        int hcDownNum = result.optInt("HCDownNum");
        int hcEqualNum = result.optInt("HCEqualNum");

        result.optInt("GEMUpNum");
        result.optInt("GEMDownNum");
        result.optInt("GEMEqualNum");

        // The current stock code picks one of the three index count sets; any other code leaves
        // the bean unchanged.
        if ("0000100".equals(stockCode)) {
            panKouBean.setUpAmount(hsiUpNum);
            panKouBean.setDownAmount(hsiDownNum);
            panKouBean.setFlatAmount(hsiqualNum);
        } else if ("0001400".equals(stockCode)) {
            panKouBean.setUpAmount(gqUpNum);
            panKouBean.setDownAmount(gqDownNum);
            panKouBean.setFlatAmount(gqEqualNum);
        } else if ("0001500".equals(stockCode)) {
            panKouBean.setUpAmount(hcUpNum);
            panKouBean.setDownAmount(hcDownNum);
            panKouBean.setFlatAmount(hcEqualNum);
        }
    }

    /*==================================================================服务器时间==================================================*/

    private void push10010(int forwardingId, @NonNull JSONObject result) {
        // Each of these passes one time field straight to showServiceTime on the calling thread;
        // pushTimeData reads the same keys on the UI thread.
        dataCallBack.showServiceTime(forwardingId, result.optString("mSZHQTime"));
    }

    private void push10011(int forwardingId, @NonNull JSONObject result) {
        dataCallBack.showServiceTime(forwardingId, result.optString("mSHHQTime"));
    }

    private void push10012(int forwardingId, @NonNull JSONObject result) {
        dataCallBack.showServiceTime(forwardingId, result.optString("mGGTHQTime"));
    }

    private void push10014(int forwardingId, @NonNull JSONObject result) {
        dataCallBack.showServiceTime(forwardingId, result.optString("mSGTHQTime"));
    }

    private void push10015(int forwardingId, @NonNull JSONObject result) {
        dataCallBack.showServiceTime(forwardingId, result.optString("HKHQTime"));
    }

    /**
     * 在主线程回调服务器时间
     *
     * @param pushId     推送Code
     * @param jsonObject json数据
     */
    private void pushTimeData(final int pushId, final JSONObject jsonObject) {
        // Nothing is computed off the UI thread; the push is only moved onto the UI scheduler
        // before the time is read and shown.
        disposable.add(Observable.just(jsonObject)
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (dataCallBack != null) {
                            String time = "";
                            switch (pushId) {
                                case 10010:
                                    time = jsonObject.optString("mSZHQTime");
                                    break;
                                case 10011: {
                                    time = jsonObject.optString("mSHHQTime");
                                    // Only the 10011 time is also stored on the panel bean, and
                                    // only when it is non-empty.
                                    StockFieldBean stockFieldBean = (StockFieldBean) dataCallBack.getBaseFieldBean();
                                    if (stockFieldBean != null && !TextUtils.isEmpty(time)) {
                                        stockFieldBean.setSourceDate(time);
                                    }
                                    break;
                                }
                                case 10012:
                                    time = jsonObject.optString("mGGTHQTime");
                                    break;
                                case 10014:
                                    time = jsonObject.optString("mSGTHQTime");
                                    break;
                                case 10015:
                                    time = jsonObject.optString("HKHQTime");
                                    break;
                                default:
                                    break;
                            }
                            // Ids without a case pass an empty string.
                            dataCallBack.showServiceTime(pushId, time);
                        }
                    }
                }));
    }

    /**
     * 10025 分时连续值推送
     *
     * @param result
     */
    @SuppressLint("CheckResult")
    private Observable<Boolean> push10025(@NonNull JSONObject result) {
        // Only locally built charts (service type 1) for the exact market plus code are updated;
        // everything else returns false and no redraw.
        if (dataCallBack != null && dataCallBack.getPushServiceType() == 1) {
            String mStockCode = result.optString("mStockCode");
            if ((stockMarket + stockCode).equals(mStockCode)) {
                if (dataCallBack.getPushSimpleChartView() == null) {
                    return Observable.empty();
                }
                return Observable.just(result).observeOn(SchedulerProvider.getInstance().computation())
                        .flatMap(new Function<JSONObject, ObservableSource<TimeSharingBean>>() {
                            @Override
                            public ObservableSource<TimeSharingBean> apply(JSONObject result) throws Exception {
                                TimeSharingBean timeShareBean = dataCallBack.getTimeShareBean();
                                if (ObjectUtil.isNUll(timeShareBean)) {
                                    return Observable.empty();
                                }
                                int minute = result.optInt("minute");
                                // A flag of 0 becomes −1 and any other value 1, the form stored in
                                // the flag array and the histogram bars.
                                int flag = result.optInt("flag") == 0 ? -1 : 1;
                                double lxValue = result.optDouble("lxvalue");
                                double riseTendValue = result.optDouble("risetend");
                                // The first value starts all three arrays; a date is added only
                                // when the chart has none yet.
                                if (timeShareBean.getLxValues() == null) {
                                    timeShareBean.setLxValues(NumberUtils.ArrayIncrease(timeShareBean.getLxValues(), (float) lxValue));
                                    timeShareBean.setRiseTend(NumberUtils.ArrayIncrease(timeShareBean.getRiseTend(), (float) riseTendValue));
                                    timeShareBean.setFlag(NumberUtils.ArrayIncrease(timeShareBean.getFlag(), flag));
                                    if (timeShareBean.getDates().size() == 0) {
                                        timeShareBean.addDate(DateUtils.getTimeByMinute(minute));
                                    }
                                } else {
                                    //补齐缺少的点
                                    int missingPoints = DateUtils.getIntDate(timeShareBean.getDates().get(timeShareBean.getDates().size() - 1))
                                            - DateUtils.getTimePointBySize(timeShareBean.getLxValues().length);
                                    if (missingPoints > 0) {
                                        int index = 0;
                                        while (index < missingPoints) {
                                            try {
                                                float value = (float) lxValue;
                                                timeShareBean.setLxValues(NumberUtils.ArrayIncrease(timeShareBean.getLxValues(), value));
                                                timeShareBean.setRiseTend(NumberUtils.ArrayIncrease(timeShareBean.getRiseTend(), (float) riseTendValue));
                                                timeShareBean.setFlag(NumberUtils.ArrayIncrease(timeShareBean.getFlag(), flag));
                                                timeShareBean.setYMaxPrice(timeShareBean.getYMaxPrice() <= value ? value : timeShareBean.getYMaxPrice());
                                                // Keeps the smaller of the axis minimum and the
                                                // value; value is reassigned from lxValue on the
                                                // next pass.
                                                if (!(timeShareBean.getYMinPrice() >= value)) {
                                                    value = timeShareBean.getYMinPrice();
                                                }
                                                timeShareBean.setYMinPrice(value);
                                                timeShareBean.getRise().add(new Histogram.HistogramBean(flag,
                                                        timeShareBean.getRiseTend()[timeShareBean.getRiseTend().length - 1]));
                                                index++;
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                break;
                                            }
                                        }
                                    }
                                    int timePointBySize = DateUtils.getTimePointBySize(timeShareBean.getLxValues().length);
                                    int timeDiff = timePointBySize - minute;
                                    // Accepts timeDiff from −2 to 1. Example with the last slot at
                                    // minute 600: minute 600 refreshes it, 601 adds a point, 599
                                    // changes nothing, and a gap of 3 or more either way asks for
                                    // a chart reload.
                                    if (Math.abs(timeDiff) < 3 && timeDiff <= 1) {
                                        if (timePointBySize == minute) {//刷新最后一个点
                                            float[] lxValues = timeShareBean.getLxValues();
                                            float value = (float) lxValue;
                                            lxValues[lxValues.length - 1] = value;
                                            // The chained assignment writes the last riseTend
                                            // element and keeps the value for the histogram bar
                                            // below, which must already exist.
                                            float riseValue = timeShareBean.getRiseTend()[timeShareBean.getRiseTend().length - 1] = (float) riseTendValue;
                                            timeShareBean.getFlag()[timeShareBean.getFlag().length - 1] = flag;
                                            timeShareBean.setYMaxPrice(timeShareBean.getYMaxPrice() <= value ? value : timeShareBean.getYMaxPrice());
                                            timeShareBean.setYMinPrice(!(timeShareBean.getYMinPrice() >= value) ? timeShareBean.getYMinPrice() : value);
                                            Histogram.HistogramBean histogramBean = timeShareBean.getRise().get(timeShareBean.getRise().size() - 1);
                                            histogramBean.setIsUp(flag);
                                            histogramBean.setTurnover(riseValue);
                                        } else if (timePointBySize < minute) {//新增点
                                            float value = (float) lxValue;
                                            timeShareBean.setLxValues(NumberUtils.ArrayIncrease(timeShareBean.getLxValues(), value));
                                            float riseValue = (float) riseTendValue;
                                            timeShareBean.setRiseTend(NumberUtils.ArrayIncrease(timeShareBean.getRiseTend(), riseValue));
                                            timeShareBean.setFlag(NumberUtils.ArrayIncrease(timeShareBean.getFlag(), flag));
                                            timeShareBean.setYMaxPrice(timeShareBean.getYMaxPrice() <= value ? value : timeShareBean.getYMaxPrice());
                                            timeShareBean.setYMinPrice(!(timeShareBean.getYMinPrice() >= value) ? timeShareBean.getYMinPrice() : value);
                                            timeShareBean.getRise().add(new Histogram.HistogramBean(flag, riseValue));
                                        }
                                    } else {//时间相差过大，重新请求图表数据
                                        JalvirexInitializer.getInstance().getHandler().post(new Runnable() {
                                            @Override
                                            public void run() {
                                                dataCallBack.onChartRefresh();
                                            }
                                        });
                                    }
                                }
                                // The bean is emitted even when a reload was requested, so the
                                // chart is recalculated with the current data in the meantime.
                                return Observable.just(timeShareBean);
                            }
                        }).flatMap(new Function<TimeSharingBean, ObservableSource<Boolean>>() {
                            @Override
                            public ObservableSource<Boolean> apply(TimeSharingBean bean) throws Exception {
                                if (dataCallBack.getPushSimpleChartView() != null) {
                                    dataCallBack.getPushSimpleChartView().setPriceData(bean);
                                    dataCallBack.getPushSimpleChartView().calacCoordinatesValues(bean);
                                    TimeSharingBean pBean = dataCallBack.getTimeShareBean();
                                    if (pBean == null) {
                                        return Observable.just(false);
                                    }
                                    boolean isKCB = pBean.getDrawPointSize() == SimpleChartView.ChartType.KCB_DAY.getPointNum();
                                    KLinesUtils.calculationTimeChartValues(pBean, isKCB, stockType, 0, 5, 5, pBean.getYMaxPrice(), pBean.getYMinPrice(), pBean.getYMaxTurnover());//计算相关数据
                                    dataCallBack.getPushSimpleChartView().setCoordinatesValues(bean);
                                    return Observable.just(true);
                                }
                                return Observable.just(false);
                            }
                        });
            }
        }
        return Observable.just(false);
    }

    /*==================================================================象形推送==================================================*/
    private void push50000(int forwardingId, @NonNull JSONObject result) {


    }

    private void push50001(int forwardingId, @NonNull JSONObject result) {


    }

    private void push50003(int forwardingId, @NonNull JSONObject result) {


    }

    /*==================================================================实现IPush 接口的推送==================================================*/


    @SuppressLint("CheckResult")
    private void push1000(int forwardingId, @NonNull JSONObject result) {

    }

    private void push10009(int forwardingId, @NonNull JSONObject result) {

    }

    private void push1011(int forwardingId, @NonNull JSONObject result) {

    }

    private void push1013(int forwardingId, @NonNull JSONObject result) {

    }

    @Override
    public void push(QuoteItem quoteItem, ArrayList<OrderQuantityItem> detailBuyItems, ArrayList<OrderQuantityItem> detailSellItems) {
        if (quoteItem != null) {
            pushQuoteItem(quoteItem);
        }
    }

    @Override
    public void pushHttp(QuoteResponse quoteResponse) {

    }

    /*===========================================================估值计算===============================================================*/

    /**
     * 计算市盈率
     *
     * @param quarter   每股季度利润
     * @param mGZB      股本
     * @param mNowPri   当前价格
     * @param netProfit 净利润
     * @return
     */
    private double makeSLV(double quarter, double mGZB, double mNowPri, double netProfit) {
        // Example: quarter 2, mGZB 100, mNowPri 12 and netProfit 500 give 2 × 100 × 12 / (500 ×
        // 1.2) = 2400 / 600 = 4.
        return quarter * mGZB * mNowPri / (netProfit * 1.0 * 1.2);
    }

    /**
     * 生成时间序列点
     */
    @SuppressLint("CheckResult")
    public Observable<Boolean> iPushAddPoint(JSONObject result, @Nullable TimeSharingBean timeShareBean, SimpleChartView simpleChartView) {
        // Without a chart bean there is nothing to update, so no redraw follows.
        if (timeShareBean == null) {
            return Observable.empty();
        }
        return Observable.just(result).observeOn(SchedulerProvider.getInstance().computation())
                .flatMap(new Function<JSONObject, ObservableSource<TimeSharingBean>>() {
                    @Override
                    public ObservableSource<TimeSharingBean> apply(JSONObject result) throws Exception {
                        int minuteTime = result.optInt("minute");

                        // At the listed minute values both flags go true; any other minute clears
                        // both, so the flags describe only the latest push handled here.
                        if (StockTypeUtils.isGGT(stockType) || StockTypeUtils.isHK(stockType)) {
                            if (minuteTime == 720 || minuteTime == 960) {
                                //收盘时间
                                isNeedRefresh = true;
                                isLastPush = true;
                            } else {
                                isLastPush = false;
                                isNeedRefresh = false;
                            }
                        } else {
                            if (minuteTime == 690 || minuteTime == 900 || minuteTime == 930) {
                                isNeedRefresh = true;
                                isLastPush = true;
                            } else {
                                isLastPush = false;
                                isNeedRefresh = false;
                            }
                        }

                        // Because the sum restarts on every push, a refreshPoint reached from here
                        // sets the bar to this push's thedeal alone.
                        setTempTurnover(0);//刷新临时Turnover

                        if (timeShareBean.getDates().size() == 0) {//当显示的点是第一个点的时候,时间序列本来就没有点,直接add
                            return addFirstPoint(result, timeShareBean);
                        }
                        int lastTime = DateUtils.getIntDate(timeShareBean.getDates().get(timeShareBean.getDates().size() - 1));
                        DateUtils.getTimeByMinute(minuteTime);
                        int timeDiff = Math.abs(lastTime - minuteTime);
                        // Example with a last date of minute 600: minute 603 asks for a reload,
                        // 601 adds a point, 600 refreshes the last one, and 599 (difference 1, but
                        // earlier) completes empty.
                        if (timeDiff > 2) {// 如果接收返回结果的时间与上次返回结果的时间相差大于2分钟,重新刷新图表
                            JalvirexInitializer.getInstance().getHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    dataCallBack.onChartRefresh();
                                }
                            });
                            return Observable.empty();
                        } else if (lastTime < minuteTime) {//时间序列最后一个点在响应结果时间之前,则为添加点
                            return addPoint(result, timeShareBean, true);
                        } else if (lastTime == minuteTime) {
                            return refreshPoint(result, timeShareBean);
                        }
                        return Observable.empty();
                    }
                }).flatMap(new Function<TimeSharingBean, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(TimeSharingBean bean) throws Exception {
                        // The chart view is the one passed in; without it the data is still
                        // updated but false is returned and no redraw follows.
                        if (simpleChartView != null) {
                            simpleChartView.setPriceData(bean);
                            simpleChartView.calacCoordinatesValues(bean);
                            boolean isKCB = bean.getDrawPointSize() == SimpleChartView.ChartType.KCB_DAY.getPointNum();
                            KLinesUtils.calculationTimeChartValues(bean, isKCB, stockType, 0, 5, 5, bean.getYMaxPrice(), bean.getYMinPrice(), bean.getYMaxTurnover());//计算相关数据
                            simpleChartView.setCoordinatesValues(bean);
                            return Observable.just(true);
                        }
                        return Observable.just(false);
                    }
                });
    }

    /**
     * iPush 刷新点操作
     * 如果上次返回结果之后有time的时间序列,但时间等于走势图上的最后一个点，则刷新最后一个点
     * 并保持参考线不动。
     *
     * @param result
     */
    private Observable<TimeSharingBean> refreshPoint(JSONObject result, TimeSharingBean timeShareBean) {
        // Changes the bean immediately when called, not on subscription; the returned Observable
        // only carries the result.
        if (timeShareBean == null) {
            return Observable.empty();
        }
        if (timeShareBean.getDates().size() == 0) {
            // A chart with no dates gets "9:30" as its first date.
            timeShareBean.addDate("9:30");
        }
        float newPrice = (float) result.optDouble("now");
        // The last turnover bar is removed and replaced below by one holding the running
        // mTempTurnover.
        if (timeShareBean.getTurnovers().size() > 0) {//不为0才直接清空
            timeShareBean.getTurnovers().remove(timeShareBean.getTurnovers().size() - 1);
        }
        double thedeal = result.optDouble("thedeal");
        addTempTurnover((float) thedeal);
        Histogram.HistogramBean turnoverBean = new Histogram.HistogramBean();
        // With no price points the bar's sign is taken against the last close and no price is
        // changed; otherwise it is taken against the last point's price before that point is
        // overwritten.
        if (timeShareBean.getPrices().length == 0) {
            turnoverBean.setIsUp(newPrice - timeShareBean.getLastClosePrice());
        } else {
            turnoverBean.setIsUp(newPrice - timeShareBean.getPrices()[timeShareBean.getPrices().length - 1]);//涨跌量计算，当前减去前一个
            timeShareBean.getPrices()[timeShareBean.getPrices().length - 1] = newPrice;   //刷新当前点
            double avgPrice = result.optDouble("avgPrice");
            timeShareBean.getAverages()[timeShareBean.getPrices().length - 1] = (float) avgPrice;   //刷新均价点
        }
        turnoverBean.setTurnover(getTempTurnover());
        timeShareBean.getTurnovers().add(turnoverBean);
        int time = result.optInt("minute");
        DateUtils.getTimeByMinute(time);
        double avgPrice = result.optDouble("avgPrice");
        // The averages array must be at least as long as prices, and non-empty when prices is
        // empty, or this write throws.
        timeShareBean.getAverages()[
                timeShareBean.getPrices().length == 0 ? 0 : timeShareBean.getPrices().length - 1
                ] = (float) avgPrice;   //刷新当前点
        // The amount slot is refreshed only when the push carries "amount". A point added without
        // one has no slot yet, so the array is first padded to the points; the last element is then
        // the current point's.
        if (result.has("amount")) {
            if (timeShareBean.getAmount().length < timeShareBean.getPrices().length) {
                timeShareBean.setAmount(Arrays.copyOf(timeShareBean.getAmount(), timeShareBean.getPrices().length));
            }
            int length = timeShareBean.getAmount().length == 0 ? 0 : timeShareBean.getAmount().length - 1;
            timeShareBean.getAmount()[length] = (float) result.optDouble("amount");   //刷新当前点
        }
        // The axis range only widens to include the new price; it is never narrowed here.
        timeShareBean.setYMaxPrice(
                timeShareBean.getYMaxPrice() <= newPrice ? newPrice : timeShareBean.getYMaxPrice());
        timeShareBean.setYMinPrice(
                !(timeShareBean.getYMinPrice() >= newPrice) ? timeShareBean.getYMinPrice() : newPrice);
        return Observable.just(timeShareBean);
    }

    private Observable<TimeSharingBean> addFirstPoint(JSONObject result, TimeSharingBean timeShareBean) {
        if (timeShareBean == null) {
            return Observable.empty();
        }
        // Unlike addPoint, the work is deferred to the computation scheduler until subscription;
        // the axis range collapses to the first price and the bar's sign is taken against the
        // callback's previous close.
        return Observable.just(result).observeOn(SchedulerProvider.getInstance().computation())
                .flatMap(new Function<JSONObject, ObservableSource<TimeSharingBean>>() {
                    @Override
                    public ObservableSource<TimeSharingBean> apply(JSONObject result) throws Exception {
                        float ysClosePrice = (float) dataCallBack.getLastPrice();
                        timeShareBean.setYesterday(ysClosePrice);
                        float newPrice = (float) result.optDouble("now");
                        Histogram.HistogramBean turnoverBean = new Histogram.HistogramBean();
                        turnoverBean.setIsUp((double) newPrice - timeShareBean.getYesterday());
                        turnoverBean.setTurnover((float) result.optDouble("thedeal"));
                        timeShareBean.getTurnovers().add(turnoverBean);//设置turnover
                        timeShareBean.getDates().add(DateUtils.getTimeByMinute(result.optInt("minute")));//设置时间点
                        timeShareBean.setPrices(NumberUtils.ArrayIncrease(timeShareBean.getPrices(), newPrice));//新增当前价格点
                        double avgPrice = result.optDouble("avgPrice");
                        timeShareBean.setAverages(NumberUtils.ArrayIncrease(timeShareBean.getAverages(), (float) avgPrice));//新增均价点
                        timeShareBean.setYMaxPrice(newPrice);
                        timeShareBean.setYMinPrice(newPrice);
                        return Observable.just(timeShareBean);
                    }
                });
    }

    private Observable<TimeSharingBean> addPoint(JSONObject result, TimeSharingBean timeShareBean, boolean pushType) {
        //计算
        if (timeShareBean == null) {
            return Observable.empty();
        }
        // Runs immediately when called; the bean's price, average, date and turnover series each
        // grow by one point.
        float newPrice = (float) result.optDouble("now");
        // The up/down sign below is taken against the last price before newPrice is appended.
        float lastPrice = timeShareBean.getPrices().length == 0 ? (float) timeShareBean.getLastClosePrice() : timeShareBean.getPrices()[timeShareBean.getPrices().length - 1];
        timeShareBean.setPrices(NumberUtils.ArrayIncrease(timeShareBean.getPrices(), newPrice));
        if (result.has("amount")) {
            float amount = (float) result.optDouble("amount");
            timeShareBean.setAmount(NumberUtils.ArrayIncrease(timeShareBean.getAmount(), amount));
        }
        // Averages stay parallel to prices: the pushed avgPrice if present, otherwise the new
        // price for the first point, otherwise a copy of the last average.
        if (result.has("avgPrice")) {
            double avgPrice = result.optDouble("avgPrice");
            timeShareBean.setAverages(NumberUtils.ArrayIncrease(timeShareBean.getAverages(), (float) avgPrice));//新增均价点
        } else if (timeShareBean.getAverages().length <= 0) {
            timeShareBean.setAverages(NumberUtils.ArrayIncrease(timeShareBean.getAverages(), newPrice));
        } else {
            timeShareBean.setAverages(NumberUtils.ArrayIncrease(timeShareBean.getAverages(), timeShareBean.getAverages()[timeShareBean.getAverages().length - 1]));
        }
        // true takes the date from the push's minute; false uses "9:30" for an empty chart or one
        // minute after the last date, for example 600 becomes 601.
        if (pushType) {
            int time = result.optInt("minute");
            timeShareBean.addDate(DateUtils.getTimeByMinute(time));
        } else if (timeShareBean.getDates().size() == 0) {
            timeShareBean.addDate("9:30");
        } else {
            int lastTimeIndex = timeShareBean.getDates().size() == 0 ? 0 : timeShareBean.getDates().size() - 1;
            int lastTime = DateUtils.getIntDate(timeShareBean.getDates().get(lastTimeIndex));

            int time = lastTime + 1;
            timeShareBean.addDate(DateUtils.getTimeByMinute(time));
        }
        Histogram.HistogramBean turnoverBean = new Histogram.HistogramBean();

        turnoverBean.setIsUp(newPrice - lastPrice);
        // The new bar holds this push's thedeal alone, and its sign compares the new price with
        // the previous last price.
        turnoverBean.setTurnover((float) result.optDouble("thedeal"));
        timeShareBean.getTurnovers().add(turnoverBean);//设置turnover

        timeShareBean.setYMaxPrice(
                timeShareBean.getYMaxPrice() <= newPrice ? newPrice
                        : timeShareBean.getYMaxPrice());
        timeShareBean.setYMinPrice(
                !(timeShareBean.getYMinPrice() >= newPrice) ? timeShareBean.getYMinPrice()
                        : newPrice);
        return Observable.just(timeShareBean);
    }

    public float getTempTurnover() {
        return mTempTurnover;
    }

    public void setTempTurnover(float tempTurnover) {
        this.mTempTurnover = tempTurnover;
    }

    public IPushDataCallBack getDataCallBack() {
        return dataCallBack;
    }

    /**
     * Every pipeline reads this field at each step rather than capturing it, so replacing it
     * affects work already in flight.
     */
    public void setDataCallBack(IPushDataCallBack dataCallBack) {
        this.dataCallBack = dataCallBack;
    }

    /**
     * Only refreshPoint adds to the sum; iPushAddPoint and setTempTurnover reset it.
     */
    private void addTempTurnover(float plusTurnover) {
        mTempTurnover += plusTurnover;
    }

    /**
     * Disposes all pending pipelines; the callback and stock fields are kept.
     */
    public void onStop() {
        cleanDisposable();
    }

    public boolean isLastPush() {
        return isLastPush;
    }

    /**
     * The next push handled by iPushAddPoint overwrites this value from its minute.
     */
    public void setLastPush(boolean lastPush) {
        isLastPush = lastPush;
    }

    /**
     * Affects only trades added afterwards; entries already in the list keep their order.
     */
    public void setIsMxReverse(boolean reverse) {
        isMxReverse = reverse;
    }

    public boolean isNeedRefresh() {
        return isNeedRefresh;
    }

    /**
     * Setting false makes the next 10000 push in push10000 add a new chart point instead of
     * refreshing the last one.
     */
    public void setNeedRefresh(boolean needRefresh) {
        isNeedRefresh = needRefresh;
    }

}
