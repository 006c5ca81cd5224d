/*
 * Keeps a list of OptionalBean entries in memory, fetches quotes for them and hands a merged,
 * optionally sorted list to the presenter. generateSDStockCodes or generateSZStockCodes first turn
 * a bean list into "|"-separated code strings kept in StringBuffer fields, with one set for the CC
 * group and one for every other group; getOptionalNetData, getOptionalRefreshData and
 * getOptionalSZData later read those buffers to build requests. Each response becomes OptionalBean
 * objects passed to sortFromNetOptionalList, which overlays them by market plus code on the list
 * given to initializationCodeMap, writes them to the database and sorts them. For the socket path,
 * getOptionalNetData counts the requests it sends, gives that count to the presenter's latch, and
 * makeRequest counts the latch down once per request, on success or failure. Sort field and
 * direction are static, so every instance shares them.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.module;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.network.CacheType;
import com.android.thinkive.framework.network.socket.SocketType;
import com.google.gson.reflect.TypeToken;
import com.drateto.core.QuoteItem;
import com.drateto.core.response.QuoteResponse;
import com.jalvirex.android.aqf.base.module.BaseModuleImpl;
import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.aqf.bean.enums.OptionalType;
import com.jalvirex.android.aqf.bean.reflection.HighEfficiencyAnalysisObjectBean;
import com.jalvirex.android.aqf.requests.RequestObservableHelper;
import com.jalvirex.android.aqf.requests.ResponseBean;
import com.jalvirex.android.aqf.requests.SzyCallBackEnqueueHandler;
import com.jalvirex.android.aqf.utils.DateUtils;
import com.jalvirex.android.aqf.utils.DisposableUtils;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.aqf.utils.StringUtils;
import com.jalvirex.android.aqf.utils.SzyTransUtil;
import com.jalvirex.android.aqf.utils.datasource.DataSource;
import com.jalvirex.android.aqf.utils.gson.ObjectUtil;
import com.jalvirex.android.aqf.utils.reflect.HighEfficiencyCustomizeTypeAdapter;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.aqf.utils.tkrxjave.LimitCompositeDisposable;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.TkOptionalListFragmentPresenter;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Implements OptionalListModule for OptionalBean; the plain buffers serve every group except CC,
 * and the buffers ending in _CC serve CC alone, chosen by the OptionalType passed to each generate
 * and fetch method.
 */
public class OptionalListModuleImpl extends BaseModuleImpl implements OptionalListModule<OptionalBean> {
    private static final String TAG = "OptionalListModuleImpl";
    /**
     * 排序类型，-1为未排序，0为涨跌幅，3为最新点位
     */
    private static int sortType = -1;
    /**
     * 0为升序，1为降序
     */
    private static int sortOrder;

    /**
     * 按 sortType 对应的字段比较，sortOrder 为 1 时结果取反
     */
    private static final Comparator<OptionalBean> OPTIONAL_SORT = (object, nextObject) -> {
        // Only the sign of the difference is kept, so any nonzero gap gives 1 or -1, and equal
        // values give 0. For example, change ratios 1.5 and 0.2 differ by 1.3, so ret becomes 1
        // and the first bean sorts after the second in ascending order.
        int ret = 0;
        // A sortType with no case here, including the unsorted value -1, leaves ret at 0 for every
        // pair, and since Collections.sort is stable the list then keeps its incoming order.
        switch (sortType) {
            case 0:
                if (object.getChangeRatio() != nextObject.getChangeRatio()) {
                    ret = object.getChangeRatio() - nextObject.getChangeRatio() > 0 ? 1 : -1;
                }
                break;
            // 最新点位
            case 3:
                if (object.getNow() != nextObject.getNow()) {
                    ret = object.getNow() - nextObject.getNow() > 0 ? 1 : -1;
                }
                break;
            case 5:
                if (object.getFlux() != nextObject.getFlux()) {
                    ret = object.getFlux() - nextObject.getFlux() > 0 ? 1 : -1;
                }
                break;
            case 6:
                if (object.getHsl() != nextObject.getHsl()) {
                    ret = object.getHsl() - nextObject.getHsl() > 0 ? 1 : -1;
                }
                break;
            case 16:
                if (object.getSjl() != nextObject.getSjl()) {
                    ret = object.getSjl() - nextObject.getSjl() > 0 ? 1 : -1;
                }
                break;
            case 10:
                if (object.getLastClosePrice() != nextObject.getLastClosePrice()) {
                    ret = object.getLastClosePrice() - nextObject.getLastClosePrice() > 0 ? 1 : -1;
                }
                break;
            case 13:
                if (object.getHeightPrice() != nextObject.getHeightPrice()) {
                    ret = object.getHeightPrice() - nextObject.getHeightPrice() > 0 ? 1 : -1;
                }
                break;
            case 14:
                if (object.getLowPrice() != nextObject.getLowPrice()) {
                    ret = object.getLowPrice() - nextObject.getLowPrice() > 0 ? 1 : -1;
                }
                break;
            case 12:
                if (object.getTurnover() != nextObject.getTurnover()) {
                    ret = object.getTurnover() - nextObject.getTurnover() > 0 ? 1 : -1;
                }
                break;
            case 11:
                if (object.getVolume() != nextObject.getVolume()) {
                    ret = object.getVolume() - nextObject.getVolume() > 0 ? 1 : -1;
                }
                break;
            case 7:
                if (object.getVolRate() != nextObject.getVolRate()) {
                    ret = object.getVolRate() - nextObject.getVolRate() > 0 ? 1 : -1;
                }
                break;
            case 15:
                if (object.getPgr() != nextObject.getPgr()) {
                    ret = object.getPgr() - nextObject.getPgr() > 0 ? 1 : -1;
                }
                break;
            case 8:
                if (object.getWb() != nextObject.getWb()) {
                    ret = object.getWb() - nextObject.getWb() > 0 ? 1 : -1;
                }
                break;
            case 9:
                if (object.getChangeRate() != nextObject.getChangeRate()) {
                    ret = object.getChangeRate() - nextObject.getChangeRate() > 0 ? 1 : -1;
                }
                break;
            default:
                break;
        }

        // Only sortOrder 1 reverses the result; 0, 2 and any other value keep ascending order.
        // With sortOrder 1, the ret of 1 from ratios 1.5 and 0.2 turns into -1, so the larger
        // ratio is placed first.
        switch (sortOrder) {
            case 0:
                break;
            case 1:
                ret = -ret;
                break;
            case 2:
                break;
            default:
                break;
        }
        return ret;
    };
    /**
     * Makes the first refreshable call fetch all groups over the network at once, without the time
     * and source checks that later calls go through.
     */
    private boolean isFirst = true;
    /**
     * 沪市股票+科创板+指数,深沪的股票+指数+可转债
     */
    private final StringBuffer SH_BUILDER = new StringBuffer();
    /**
     * 港股
     */
    private final StringBuffer HK_BUILDER = new StringBuffer();
    /**
     * 港股指数
     */
    private final StringBuffer HK_INDEX_BUILDER = new StringBuffer();

    /**
     * 期权、期货、权证
     */
    private final StringBuffer QQH_BUILDER = new StringBuffer();
    /**
     * 板块概念
     */
    private final StringBuffer BK_BUILDER = new StringBuffer();
    /**
     * 合约
     */
    private final StringBuffer NDO_CONTRACT_BUILDER = new StringBuffer();

    /**
     * SZ 数据源请求的代码（每个市场前200只）
     */
    private final StringBuffer SZ_HQ_BUILDER = new StringBuffer();
    /**
     * SZ 数据源请求的其余代码（超出200只的部分）
     */
    private final StringBuffer SZ_HQ_OTHER_BUILDER = new StringBuffer();

    /**
     * 沪市股票+科创板+指数,深沪的股票+指数+可转债
     */
    private final StringBuffer SH_BUILDER_CC = new StringBuffer();
    /**
     * 港股
     */
    private final StringBuffer HK_BUILDER_CC = new StringBuffer();
    /**
     * 港股指数
     */
    private final StringBuffer HK_INDEX_BUILDER_CC = new StringBuffer();

    /**
     * 期权、期货、权证
     */
    private final StringBuffer QQH_BUILDER_CC = new StringBuffer();

    /**
     * 合约
     */
    private final StringBuffer NDO_CONTRACT_BUILDER_CC = new StringBuffer();

    /**
     * SZ 数据源请求的代码（每个市场前200只）
     */
    private final StringBuffer SZ_HQ_BUILDER_CC = new StringBuffer();
    /**
     * SZ 数据源请求的其余代码（超出200只的部分）
     */
    private final StringBuffer SZ_HQ_OTHER_BUILDER_CC = new StringBuffer();

    /**
     * Chooses which buffer set notifyCacheMapUpData fills, which group sortFromNetOptionalList
     * writes back to, and, through the OTHER value, which name makeRequest stamps on each bean.
     */
    private OptionalType mShowingType = OptionalType.ALL;
    /**
     * 自定义组组名
     */
    private String customizeName = "我的自选";

    /**
     * 缓存的自选股
     */
    private ArrayList<OptionalBean> mOptionalBeanDBCache = new ArrayList<>();
    /**
     * 所有自选股合并的自选股集合
     */
    private List<OptionalBean> mOptionalBeanSortAll = new ArrayList<>();
    /**
     * 以市场+代码为键的自选股集合
     */
    private LinkedHashMap<String, OptionalBean> mOptionalBeanMapAll = new LinkedHashMap<>();

    /**
     * Must be non-null: the request callbacks and awaitRefreshAllDataList call it directly, and
     * only makeRefreshRequest checks it first.
     */
    private TkOptionalListFragmentPresenter mPresenter;
    /**
     * The same array is both turned into the request's "field" string and handed to
     * HighEfficiencyCustomizeTypeAdapter, so the requested fields and the parsed fields come from
     * a single source and stay in step.
     */
    private final int HS_FIELDS[] = {22, 23, 24, 2, 1, 21, 9, 3, 6, 14, 48, 58, 68, 60, 12, 10, 11, 47, 16, 8, 30,
            15, 13, 26, 111, 120, 32, 73, 49,74};

    /**
     * Field set for the HK index request, used the same way as HS_FIELDS for funcno 9011.
     */
    private final int HK_INDEX_FIELDS[] = {22, 23, 24, 2, 1, 21, 9, 3, 6, 47,
            14, 12, 10, 11, 16, 8, 30, 15, 13, 26};

    /**
     * Field set for the HK request sent with funcno 9000.
     */
    private final int HK_FIELDS[] = {22, 23, 24, 2, 1, 6, 14, 21, 9, 47, 3, 48,
            12, 10, 11, 16, 8, 30, 15, 13, 26, 32,49};// 港股

    /**
     * Field set for the group sent as bk_list with funcno 32000, used by both the full fetch and
     * the refresh-only request.
     */
    private final int BK_FIELDS[] = {1, 22, 24, 8, 3, 6, 14, 2, 13, 11, 10, 12, 16};

    /**
     * Field set for group 5, sent with funcno 6219 to HQ_OP_URL_SOCKET.
     */
    private final int NDO_CONTRACT_FIELDS[] = {39, 34, 23, 1, 3, 6, 14, 2, 11, 10, 21, 15, 13};

    /**
     * These field strings are built once, on the first request that needs them, and reused
     * afterwards; null or empty means not built yet.
     */
    private String hsTypesStr = null;
    private String hkIndexTypesStr = null;
    private String hkTypesStr = null;
    private String bkTypeStr = null;
    private String ndoContractTypeStr = null;

    /**
     * Every subscription made here is added to this container, so shutDownRXContact can clear all
     * pending requests in one call.
     */
    private LimitCompositeDisposable disposable = new LimitCompositeDisposable();

    public OptionalListModuleImpl(TkOptionalListFragmentPresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Replaces the cached bean list; its order is the order the merge and memory-sort methods use
     * whenever sorting is off. A null list leaves the cache untouched.
     */
    @Override
    public void initializationCodeMap(List<OptionalBean> optionalList) {
        if (optionalList == null) {
            return;
        }

        // Clearing and refilling keeps the same list object, because the merge methods index into
        // it and write network beans back into its slots.
        mOptionalBeanDBCache.clear();
        mOptionalBeanDBCache.addAll(optionalList);
    }

    /**
     * Clears the shared container that every request and timer subscription in this class is added
     * to.
     */
    @Override
    public void shutDownRXContact() {
        disposable.clear();
    }

    /**
     * Loads the stored beans of customizeName from the presenter and rebuilds the code buffers for
     * mShowingType, not for the ALL type used in the query. The subscriber clears itself after the
     * first list, so a later emission is not handled.
     */
    @Override
    public void notifyCacheMapUpData() {
        mPresenter.getOptionalDbList(OptionalType.ALL, customizeName)
                .observeOn(SchedulerProvider.getInstance().computation())
                .subscribe(new DisposableSubscriber<List<OptionalBean>>() {
                    @Override
                    public void onComplete() {
                        DisposableUtils.disposableClear(this);
                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onNext(List<OptionalBean> beanList) {
                        generateStockCodes(mShowingType, beanList);
                        DisposableUtils.disposableClear(this);
                    }
                });
    }

    /**
     * up is the number of socket requests just sent; for example, with codes in the HS and HK
     * groups only, up is 2. The count goes to the presenter on a new thread, so whatever
     * onCountDownLatch does with it stays off the UI thread. The full list is pushed afterwards on
     * the UI thread, even when up is 0.
     */
    private void awaitRefreshAllDataList(final int up) {
        disposable.add(Flowable
                .just(0)
                .observeOn(SchedulerProvider.getInstance().newThread())
                .map((Integer integer) -> {
                    mPresenter.onCountDownLatch(up);
                    return 0;
                })
                .observeOn(SchedulerProvider.getInstance().ui()).
                subscribe((Integer integer) -> {
                    // The refresh is sent only while the presenter still holds a latch; the list
                    // passed is the shared merged list, so it holds whatever the finished requests
                    // have merged so far.
                    if (mPresenter.getCountDownLatch() != null) {
                        mPresenter.reFreshAllDataList(Flowable.just(mOptionalBeanSortAll));
                    }
                }));
    }

    /**
     * 按市场分组拼接缓存中的自选代码并请求行情
     */
    @Override
    public void getOptionalNetData(OptionalType optionalType) {
        // Groups are read in the order 0, 2, 1, 4, 5 from the buffer set picked by optionalType,
        // and each non-empty group becomes one socket request counted in up.
        String stocks = null;
        int up = 0;
        stocks = generateStockCodesForSync(optionalType, 0);
        // Every code string ends with "|", so one trailing separator is cut: "SH:a|SZ:b|" becomes
        // "SH:a|SZ:b".
        if (stocks != null && stocks.endsWith("|")) {
            stocks = stocks.substring(0, stocks.length() - 1);
        }
        // An empty or null group sends nothing and adds nothing to up, so the latch count matches
        // the requests actually made.
        if (!TextUtils.isEmpty(stocks)) {
            if (TextUtils.isEmpty(hsTypesStr)) {
                hsTypesStr = ObjectUtil.FieldTypeArrayToString(HS_FIELDS);
            }
            Parameter parameter = new Parameter();
            parameter.addParameter("field", hsTypesStr);
            parameter.addParameter("stock_list", stocks);
            parameter.addParameter("funcno", "26000");
            parameter.addParameter("urlName", "HQ_URL_SOCKET");
            // Type 0 gets no special handling in makeRequest's interceptor, so beans keep the
            // market and code parsed from the response.
            makeRequest(parameter, HS_FIELDS, SocketType.A, 0);
            up += 1;
        }
        stocks = generateStockCodesForSync(optionalType, 2);
        if (stocks != null && stocks.endsWith("|")) {
            stocks = stocks.substring(0, stocks.length() - 1);
        }
        if (!TextUtils.isEmpty(stocks)) {
            if (TextUtils.isEmpty(hkIndexTypesStr)) {
                hkIndexTypesStr = ObjectUtil.FieldTypeArrayToString(HK_INDEX_FIELDS);
            }
            Parameter parameter = new Parameter();
            parameter.addParameter("field", hkIndexTypesStr);
            parameter.addParameter("stock_list", stocks);
            parameter.addParameter("funcno", "9011");
            parameter.addParameter("urlName", "HQ_HK_URL_SOCKET");
            makeRequest(parameter, HK_INDEX_FIELDS, SocketType.HK, 0);
            up += 1;
        }
        stocks = generateStockCodesForSync(optionalType, 1);
        if (stocks != null && stocks.endsWith("|")) {
            stocks = stocks.substring(0, stocks.length() - 1);
        }
        if (!TextUtils.isEmpty(stocks)) {
            if (TextUtils.isEmpty(hkTypesStr)) {
                hkTypesStr = ObjectUtil.FieldTypeArrayToString(HK_FIELDS);
            }
            Parameter parameter = new Parameter();
            parameter.addParameter("field", hkTypesStr);
            parameter.addParameter("stock_list", stocks);
            parameter.addParameter("funcno", "9000");
            parameter.addParameter("urlName", "HQ_HK_URL_SOCKET");
            makeRequest(parameter, HK_FIELDS, SocketType.HK, 0);
            up += 1;
        }
        // For CC, generateStockCodesForSync returns null for type 4, which TextUtils.isEmpty
        // treats as empty, so this request is skipped for that group.
        stocks = generateStockCodesForSync(optionalType, 4);
        if (stocks != null && stocks.endsWith("|")) {
            stocks = stocks.substring(0, stocks.length() - 1);
        }
        if (!TextUtils.isEmpty(stocks)) {
            if (TextUtils.isEmpty(bkTypeStr)) {
                bkTypeStr = ObjectUtil.FieldTypeArrayToString(BK_FIELDS);
            }
            Parameter parameter = new Parameter();
            parameter.addParameter("field", bkTypeStr);
            // This group is sent under bk_list rather than stock_list, with codes written as
            // market and code joined without a colon.
            parameter.addParameter("bk_list", stocks);
            parameter.addParameter("funcno", "32000");
            parameter.addParameter("urlName", "HQ_URL_SOCKET");
            // Type 2 makes the interceptor split each six-character code into a two-character
            // market and a four-character code and set type 71.
            makeRequest(parameter, BK_FIELDS, SocketType.A, 2);
            up += 1;
        }
        stocks = generateStockCodesForSync(optionalType, 5);
        if (stocks != null && stocks.endsWith("|")) {
            stocks = stocks.substring(0, stocks.length() - 1);
        }
        if (!TextUtils.isEmpty(stocks)) {
            if (TextUtils.isEmpty(ndoContractTypeStr)) {
                ndoContractTypeStr = ObjectUtil.FieldTypeArrayToString(NDO_CONTRACT_FIELDS);
            }
            Parameter parameter = new Parameter();
            parameter.addParameter("field", ndoContractTypeStr);
            parameter.addParameter("stock_list", stocks);
            parameter.addParameter("funcno", "6219");
            parameter.addParameter("urlName", "HQ_OP_URL_SOCKET");
            // Type 5 makes the interceptor set type 62 on every returned bean.
            makeRequest(parameter, NDO_CONTRACT_FIELDS, SocketType.A, 5);
            up += 1;
        }

        awaitRefreshAllDataList(up);
    }

    /**
     * 刷新板块数据
     */
    @Override
    public void getOptionalRefreshData() {
        // Sends only the plain BK_BUILDER group, whatever the showing type; that buffer may hold
        // codes from generateSDStockCodes or the string given to setRefreshData. Results go to
        // setOnRefreshData and are not merged into the cached list.
        String bkStrs = BK_BUILDER.toString();
        if (bkStrs.endsWith("|")) {
            bkStrs = bkStrs.substring(0, bkStrs.length() - 1);
        }
        if (!TextUtils.isEmpty(bkStrs)) {
            if (TextUtils.isEmpty(bkTypeStr)) {
                bkTypeStr = ObjectUtil.FieldTypeArrayToString(BK_FIELDS);
            }
            Parameter bkParameter = new Parameter();
            bkParameter.addParameter("field", bkTypeStr);
            bkParameter.addParameter("bk_list", bkStrs);
            bkParameter.addParameter("funcno", "32000");
            bkParameter.addParameter("urlName", "HQ_URL_SOCKET");
            makeRefreshRequest(bkParameter, BK_FIELDS, SocketType.A, 2);
        }
    }

    /**
     * Hands the choice of fetch path to OptionalListFactory, keyed by the current DataSource
     * source type.
     */
    @Override
    public void getOptionalData(@NonNull OptionalType optionalType) {
        OptionalListFactory.getInstance(this).getOptionalData(DataSource.getInstance().getSourceType(), optionalType);
    }

    /**
     * 通过 SZ 数据源查询自选股行情
     *
     * @param optionalType
     */
    @Override
    public void getOptionalSZData(@NonNull OptionalType optionalType) {
        // Reads the two SZ buffers filled by generateSZStockCodes; CC uses the _CC pair and every
        // other type uses the plain pair.
        String stocks = null;
        String otherMarketStocks = null;
        if (optionalType == OptionalType.CC) {
            stocks = SZ_HQ_BUILDER_CC.toString();
            otherMarketStocks = SZ_HQ_OTHER_BUILDER_CC.toString();
        } else {
            stocks = SZ_HQ_BUILDER.toString();
            otherMarketStocks = SZ_HQ_OTHER_BUILDER.toString();
        }
        if (stocks.endsWith("|")) {
            stocks = stocks.substring(0, stocks.length() - 1);
        }
        if (otherMarketStocks.length() > 0 && otherMarketStocks.endsWith("|")) {
            otherMarketStocks = otherMarketStocks.substring(0, otherMarketStocks.length() - 1);
        }
        // String.split takes a regular expression, so the pipe is escaped; an empty string gives
        // null instead of an array.
        String[] stocksArray = !StringUtils.isEmpty(stocks) ? stocks.split("\\|") : null;
        String[] otherStocksArray = !StringUtils.isEmpty(otherMarketStocks) ? otherMarketStocks.split("\\|") : null;
        // The second buffer only gets codes once a market has passed 200 entries, so when it is
        // empty a single request is made; otherwise both lists are requested and combined.
        if (ObjectUtil.isEmpty(stocksArray) || ObjectUtil.isEmpty(otherStocksArray)) {
            getSzNetData(stocksArray);
        } else {
            getSzNetData(stocksArray, otherStocksArray);
        }
    }

    /**
     * 加载自选行情数据
     *
     * @param codes
     */
    @SuppressLint("CheckResult")
    private void getSzNetData(String[] codes) {
        // The QuoteItem list in response.quoteItems is copied and converted before merging. The shared
        // mOptionalBeanSortAll is what reaches the presenter, not the converted list.
        disposable.add(getSZListOptional(codes)
                .observeOn(SchedulerProvider.getInstance().computation())
                .map(response -> {
                    ArrayList<OptionalBean> list = transactionSZData(new ArrayList<>(response.quoteItems));
                    // The merge writes the converted beans to the database and rebuilds the shared
                    // list, so the value sent on is the full cached list, not only this response.
                    sortFromNetOptionalList(list);
                    return mOptionalBeanSortAll;
                }).observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(new Consumer<List<OptionalBean>>() {
                    @Override
                    public void accept(List<OptionalBean> optionalBeans) throws Exception {
                        // Runs on the UI thread; failures reach the empty error consumer, so the
                        // presenter gets no call when the request fails.
                        mPresenter.reFreshDataList(Flowable.just(optionalBeans));
                    }
                }, throwable -> {
                }));
    }

    @SuppressLint("CheckResult")
    private void getSzNetData(String[] codes, String[] otherCodes) {
        // zip waits for one response from each request, since getSZListOptional keeps only the
        // first element of each, and then combines them into a single list.
        disposable.add(Flowable
                .zip(getSZListOptional(codes),
                        getSZListOptional(otherCodes),
                        (first, second) -> {
                            // The first response's items come first and the overflow items follow;
                            // a null second list adds nothing.
                            ArrayList<QuoteItem> items = new ArrayList<>(first.quoteItems);
                            if (second.quoteItems != null) {
                                items.addAll(second.quoteItems);
                            }
                            return transactionSZData(items);
                        })
                .observeOn(SchedulerProvider.getInstance().computation())
                .map(list -> {
                    // Same merge as the single-request path: the combined beans update the cache
                    // and database, and the shared list is what goes on to the presenter.
                    sortFromNetOptionalList(list);
                    return mOptionalBeanSortAll;
                })
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(new Consumer<List<OptionalBean>>() {
                    @Override
                    public void accept(List<OptionalBean> optionalBeans) throws Exception {
                        mPresenter.reFreshDataList(Flowable.just(optionalBeans));
                    }
                }, throwable -> {
                }));
    }

    /**
     * The bean code is the part of quoteItem.symbol before the first dot, e.g. "x.sh" gives "x". The
     * "hk" market is forced to "HK" after the generic conversion. Empty changeFormatted and preClosePriceFormatted become 0 instead
     * of being parsed. The change ratio is changeRate divided by 100 and multiplied by the factor
     * determineSZSign returns for changeSign. If that factor is -1, "250" gives -2.5. The financing state
     * is set only when either flag is "1" and otherwise keeps the bean default.
     */
    private ArrayList<OptionalBean> transactionSZData(final ArrayList<QuoteItem> stockBeans) {
        ArrayList<OptionalBean> beanList = new ArrayList<>();
        for (QuoteItem quoteItem : stockBeans) {
            OptionalBean optionalBean = new OptionalBean();
            String sid = quoteItem.symbol;
            if (!StringUtils.isEmpty(sid)) {
                // A symbol with no dot keeps the whole symbol as code; an empty or null symbol
                // leaves the code unset, so that bean gets a key built from its market and a
                // missing code.
                optionalBean.setCode(sid.split("\\.")[0]);
            }
            optionalBean.setName(quoteItem.name);
            String szMarket = quoteItem.market;
            optionalBean.setMarket(SzyTransUtil.transSZMarket(szMarket));
            // The market is converted generically first; "bj" then takes its type from stCode and
            // subtype, "hk" overrides the market, and any other market gets a type from market and
            // subtype.
            if ("bj".equals(szMarket)) {
                SzyTransUtil.transBjType(optionalBean, quoteItem.stCode, quoteItem.subtype);
            } else if ("hk".equals(szMarket)) {
                optionalBean.setMarket("HK");
                optionalBean.setType(SzyTransUtil.transHkStockType(quoteItem.subtype));
            } else {
                optionalBean.setType(SzyTransUtil.transSZStockType(szMarket, quoteItem.subtype));
            }
            if ("1".equals(quoteItem.buCode) || "1".equals(quoteItem.suCode)) {//是否为融资融券
                optionalBean.setFinancingState("1");
            }
            optionalBean.setIsSuspend(String.valueOf(SzyTransUtil.transSuspend(quoteItem.status))); //是否停牌
            optionalBean.setNow(NumberUtils.parseFloat(quoteItem.lastPriceFormatted)); //最新价
            String zhangDie = quoteItem.changeFormatted;
            // A non-empty value goes through Float.parseFloat directly, so text that is not a
            // number throws and fails the whole conversion.
            optionalBean.setChangeValue(SzyTransUtil.isEmptyAsString(zhangDie) ? 0 : Float.parseFloat(zhangDie));//涨跌金额
            String zhangDieFu = quoteItem.changeSign;
            optionalBean.setChangeRatio(NumberUtils.parseFloat(quoteItem.changeRate) / 100.0f * NumberUtils.determineSZSign(zhangDieFu)); //涨跌幅
            optionalBean.setTotalValue(NumberUtils.parseFloat(quoteItem.totalValue)); // 总市值
            String preClosePrice = quoteItem.preClosePriceFormatted;
            optionalBean.setLastClosePrice(SzyTransUtil.isEmptyAsString(preClosePrice) ? 0 : Float.parseFloat(preClosePrice)); //昨收
            optionalBean.setOpen(NumberUtils.parseFloat(quoteItem.openPrice));//开盘
            beanList.add(optionalBean);
        }
        return beanList;
    }

    /**
     * Request id 2008 with the code list; the cast passes the array itself as the varargs array,
     * one argument per code. Only the first response is kept.
     */
    private Flowable<QuoteResponse> getSZListOptional(@NonNull String[] codes) {
        return new SzyCallBackEnqueueHandler(2008, (Object[]) codes)
                .firstElement()
                .toFlowable();
    }

    /**
     * Same parsing and interceptor as makeRequest, except every bean gets customizeName; the
     * results go straight to setOnRefreshData without merging, sorting or touching the latch.
     */
    @SuppressLint("CheckResult")
    private void makeRefreshRequest(final Parameter parameter, final int[] fields, final SocketType socketType,
                                    final int type) {
        disposable.add(RequestObservableHelper.requestGson(false, CacheType.DISK_W, false, false, parameter,
                new HighEfficiencyCustomizeTypeAdapter<>(OptionalBean.class, fields, socketType, type)
                        .addInterceptor((finalType, finalObject) -> {
                            // A six-character code such as "AB1234" becomes market "AB", code
                            // "1234" and type 71; codes of any other length keep their parsed
                            // values.
                            if (finalType == 2) {
                                String finalCode = finalObject.getCode();
                                if (finalCode.length() == 6) {
                                    final String finalMarket = finalCode.substring(0, 2);
                                    final String code = finalCode.substring(2, 6);
                                    finalObject.setMarket(finalMarket);
                                    finalObject.setCode(code);
                                    finalObject.setType(71);
                                }
                            } else if (finalType == 5) {
                                finalObject.setType(62);
                            }
                            finalObject.setCustomizeName(customizeName);
                            return finalObject;
                        }),
                new TypeToken<HighEfficiencyAnalysisObjectBean<OptionalBean>>() {
                }.getType())
                .firstElement()
                .toFlowable()
                .observeOn(SchedulerProvider.getInstance().computation())
                .subscribe(response -> {
                    // The raw response is cast to ResponseBean and unwrapped; a missing body or
                    // result list sends nothing to the presenter.
                    HighEfficiencyAnalysisObjectBean<OptionalBean> responseBean = ((ResponseBean<HighEfficiencyAnalysisObjectBean<OptionalBean>>) response).getT();
                    if (responseBean != null && responseBean.getResults() != null) {
                        ArrayList<OptionalBean> optionalBeans = responseBean.getResults();
                        if (mPresenter != null) {
                            mPresenter.setOnRefreshData(optionalBeans);
                        }
                    }
                }, throwable -> {
                }));
    }

    /**
     * Sends one socket request and parses each row into an OptionalBean with the given field list;
     * type selects the interceptor rules. Each call counts the presenter's latch down once, so
     * getOptionalNetData's count only works if it calls this once per counted group.
     */
    @SuppressLint("CheckResult")
    @Override
    public void makeRequest(final Parameter parameter, final int[] fields, final SocketType socketType,
                            final int type) {
        disposable.add(RequestObservableHelper.requestGson(false, CacheType.DISK_W, false, false, parameter,
                new HighEfficiencyCustomizeTypeAdapter<>(OptionalBean.class, fields, socketType, type)
                        .addInterceptor((finalType, finalObject) -> {
                            if (finalType == 2) {
                                String finalCode = finalObject.getCode();
                                if (finalCode.length() == 6) {
                                    final String finalMarket = finalCode.substring(0, 2);
                                    final String code = finalCode.substring(2, 6);
                                    finalObject.setMarket(finalMarket);
                                    finalObject.setCode(code);
                                    finalObject.setType(71);
                                }
                            } else if (finalType == 5) {
                                finalObject.setType(62);
                            }
                            // Beans are tagged with the default name "我的自选" unless the showing
                            // type is OTHER, in which case the current customizeName is used.
                            finalObject.setCustomizeName(
                                    mShowingType != OptionalType.OTHER ? "我的自选" : customizeName);
                            return finalObject;
                        }),
                new TypeToken<HighEfficiencyAnalysisObjectBean<OptionalBean>>() {
                }.getType())
                .firstElement()
                .toFlowable()
                .observeOn(SchedulerProvider.getInstance().computation())
                .concatMap(response -> {
                    HighEfficiencyAnalysisObjectBean<OptionalBean> responseBean = ((ResponseBean<HighEfficiencyAnalysisObjectBean<OptionalBean>>) response).getT();
                    if (responseBean != null && responseBean.getResults() != null) {
                        return Flowable.just(responseBean.getResults());
                    }
                    // A missing result becomes an empty list, so the merge below still runs: it
                    // skips the database write and rebuilds the list from cache alone.
                    return Flowable.just(new ArrayList<OptionalBean>());
                }).subscribe(optionalBeans -> {
            sortFromNetOptionalList((List<OptionalBean>) optionalBeans);
            // The merged list is pushed at once only when the presenter allows auto refresh;
            // otherwise it is sent by awaitRefreshAllDataList after the latch step.
            if (mPresenter.isEnableAutoRefresh()) {
                mPresenter.reFreshDataList(Flowable.just(mOptionalBeanSortAll));
            }
            if (mPresenter.getCountDownLatch() != null) {
                mPresenter.getCountDownLatch().countDown();
            }
        }, throwable -> {
            // Failed requests count down too, so the number of count-downs always equals the
            // requests sent, whether they succeed or not.
            if (mPresenter.getCountDownLatch() != null) {
                mPresenter.getCountDownLatch().countDown();
            }
        }));
    }

    /**
     * Shares the lock on this with sortFromMemoryCacheOptionalList. Example: cache [SH a, SZ b]
     * and response [SZ b2] give the list [a, b2], and b2 also replaces b in the cache slot. Beans
     * in the response with no cache entry are written to the database but never appear in the
     * list.
     */
    @Override
    public void sortFromNetOptionalList(List<OptionalBean> optionalBeanList) {
        synchronized (this) {
            if (optionalBeanList != null && optionalBeanList.size() > 0) {// 自选行情的数据
                // CC results are written back under CC; every other showing type writes under ALL.
                writeIntoDataBaseUpdate(mShowingType == OptionalType.CC ? OptionalType.CC : OptionalType.ALL,
                        optionalBeanList); // 回写到数据库
            }
            mOptionalBeanSortAll.clear();
            for (int i = 0; i < mOptionalBeanDBCache.size(); i++) {
                String market = mOptionalBeanDBCache.get(i).getMarket();
                String code = mOptionalBeanDBCache.get(i).getCode();
                String combination = market + code;
                // Keys join market and code with no separator. The map only adds or replaces, so
                // beans removed from the cache stay in it but drop out of the list, which is
                // rebuilt from the cache each time.
                if (!mOptionalBeanMapAll.containsKey(combination)) {
                    mOptionalBeanMapAll.put(combination, mOptionalBeanDBCache.get(i)); //首次缓存至本地的自选数据
                }
                if (optionalBeanList != null && optionalBeanList.size() > 0) {
                    // Linear scan per cache entry; the first matching response bean wins and later
                    // duplicates with the same key are ignored.
                    for (OptionalBean optionalBean : optionalBeanList) {
                        String combinationAfter = optionalBean.getMarket() + optionalBean.getCode();
                        if (combinationAfter.equals(combination)) {
                            // Writing the network bean into the cache slot lets later memory sorts
                            // and merges start from the fresh values.
                            mOptionalBeanDBCache.set(i, optionalBean);
                            mOptionalBeanMapAll.put(combination, optionalBean); //合并后的对象
                            break;
                        }
                    }
                }
                mOptionalBeanSortAll.add(mOptionalBeanMapAll.get(combination));
            }

            // Sorts the shared list in place, so any holder of mOptionalBeanSortAll sees the new
            // order; with sortType -1 the cache order stays.
            if (sortType != -1) {
                Collections.sort(mOptionalBeanSortAll, OPTIONAL_SORT);
            }
        }
    }

    /**
     * Unlike sortFromNetOptionalList this does no network merge, but it takes the same lock. With sorting
     * on, a sorted copy replaces mOptionalBeanSortAll, so older references keep the unsorted
     * order. With sorting off, the same list object is refilled in place.
     */
    @Override
    public List<OptionalBean> sortFromMemoryCacheOptionalList() {
        synchronized (this) {
            mOptionalBeanSortAll.clear();
            for (int i = 0; i < mOptionalBeanDBCache.size(); i++) {
                String market = mOptionalBeanDBCache.get(i).getMarket();
                String code = mOptionalBeanDBCache.get(i).getCode();
                String combination = market + code;
                if (!mOptionalBeanMapAll.containsKey(combination)) {
                    mOptionalBeanMapAll.put(combination, mOptionalBeanDBCache.get(i)); //首次缓存至本地的自选数据
                }
                mOptionalBeanSortAll.add(mOptionalBeanMapAll.get(combination));
            }

            // The copy is made even when sorting is off; it is only kept, replacing the shared
            // list, when a sort type is set.
            List<OptionalBean> newData = new ArrayList<>(mOptionalBeanSortAll);

            if (sortType != -1) {
                Collections.sort(newData, OPTIONAL_SORT);
                mOptionalBeanSortAll = newData;
            }
            return mOptionalBeanSortAll;
        }
    }

    /**
     * Returns the live shared list, not a copy, so its contents change on the next merge and may
     * be replaced entirely by a memory sort.
     */
    public List<OptionalBean> getMemoryDatas() {
        return mOptionalBeanSortAll;
    }

    @Override
    public boolean isForceRefresh() {
        return false;
    }

    /**
     * Hands the beans to the OptionalModuleImpl singleton for storage under the given group.
     */
    @Override
    public void writeIntoDataBaseUpdate(OptionalType optionalType, List<OptionalBean> optionalBeans) {
        OptionalModuleImpl.getInstance().optionalDbUpdate(optionalType, optionalBeans);
    }

    /**
     * 按分组和类型返回拼接好的自选代码，用于同步网络数据
     *
     * @param optionalType
     * @return
     */
    @Override
    public String generateStockCodesForSync(OptionalType optionalType, int type) {
        // Types 0 to 5 map to the buffers SH, HK, HK index, QQH, BK and NDO contract; CC has no
        // type 4 buffer, and any unmatched type returns null, which callers treat as empty.
        String ret = null;

        if (optionalType == OptionalType.CC) {
            switch (type) {
                case 0:
                    ret = SH_BUILDER_CC.toString();
                    break;
                case 1:
                    ret = HK_BUILDER_CC.toString();
                    break;
                case 2:
                    ret = HK_INDEX_BUILDER_CC.toString();
                    break;
                case 3:
                    ret = QQH_BUILDER_CC.toString();
                    break;
                case 5:
                    ret = NDO_CONTRACT_BUILDER_CC.toString();
                default:
                    break;
            }

        } else {
            switch (type) {
                case 0:
                    ret = SH_BUILDER.toString();
                    break;
                case 1:
                    ret = HK_BUILDER.toString();
                    break;
                case 2:
                    ret = HK_INDEX_BUILDER.toString();
                    break;
                case 3:
                    ret = QQH_BUILDER.toString();
                    break;
                case 4:
                    ret = BK_BUILDER.toString();
                    break;
                case 5:
                    ret = NDO_CONTRACT_BUILDER.toString();
                    break;
                default:
                    break;
            }
        }
        return ret;
    }

    /**
     * A null list is ignored; otherwise OptionalListFactory picks the code builder for the current
     * source type.
     */
    @Override
    public void generateStockCodes(OptionalType optionalType, List<OptionalBean> optionalBeans) {
        if (optionalBeans == null) {
            return;
        }
        OptionalListFactory.getInstance(this).generateStockCodes(DataSource.getInstance().getSourceType(), optionalType, optionalBeans);
    }

    /**
     * All codes are grouped into local builders first and copied into the shared buffers only at
     * the end, so the buffers are not cleared when the input list is null.
     */
    @Override
    public void generateSDStockCodes(OptionalType optionalType, List<OptionalBean> optionalBeans) {
        if (optionalBeans == null) {
            return;
        }
        StringBuilder sh = new StringBuilder();
        StringBuilder hk = new StringBuilder();
        StringBuilder hk_index = new StringBuilder();
        StringBuilder qqh = new StringBuilder();
        StringBuilder bk = new StringBuilder();
        StringBuilder ndo_contract = new StringBuilder();
        int type = -1;
        for (OptionalBean beanCodeType : optionalBeans) {
            // Beans with market "MAIN" are rewritten to type 102 on the bean itself before
            // grouping, which places them in the hk group.
            if ("MAIN".equals(beanCodeType.getMarket())) {
                beanCodeType.setType(102);
            }
            type = beanCodeType.getType();
            // Formats differ per group: qqh, ndo_contract and the default sh group use
            // "market:code|", hk and hk_index use "code|" with no market, and bk uses market and
            // code joined with no separator. A type-1 bean with market SH and code x gives
            // "SH:x|".
            switch (type) {
                case 67:
                case 68:
                case 69:
                case 70:
                case 771:
                    qqh.append(beanCodeType.getMarket()).append(":").append(beanCodeType.getCode()).append("|");
                    break;
                case 100:
                case 101:
                case 102:
                case 103:
                case 104:
                case 105:
                    hk = hk.append(beanCodeType.getCode()).append("|");
                    break;
                case 106:
                    hk_index = hk_index.append(beanCodeType.getCode()).append("|");
                    break;
                case 71:
                    bk.append(beanCodeType.getMarket()).append(beanCodeType.getCode()).append("|");
                    break;

                case 60:
                case 61:
                case 62:
                    ndo_contract.append(beanCodeType.getMarket()).append(":").append(beanCodeType.getCode()).append("|");
                    break;
                default:
                    sh.append(beanCodeType.getMarket()).append(":").append(beanCodeType.getCode()).append("|");
                    break;
            }
        }
        // The CC set has no BK buffer, so bk codes gathered for CC are not kept.
        if (optionalType == OptionalType.CC) {
            if (HK_BUILDER_CC.length() > 0) {
                HK_BUILDER_CC.delete(0, HK_BUILDER_CC.length());
            }
            if (HK_INDEX_BUILDER_CC.length() > 0) {
                HK_INDEX_BUILDER_CC.delete(0, HK_INDEX_BUILDER_CC.length());
            }
            if (QQH_BUILDER_CC.length() > 0) {
                QQH_BUILDER_CC.delete(0, QQH_BUILDER_CC.length());
            }
            if (SH_BUILDER_CC.length() > 0) {
                SH_BUILDER_CC.delete(0, SH_BUILDER_CC.length());
            }
            if (NDO_CONTRACT_BUILDER_CC.length() > 0) {
                NDO_CONTRACT_BUILDER_CC.delete(0, NDO_CONTRACT_BUILDER_CC.length());
            }

            HK_BUILDER_CC.append(hk.toString());
            HK_INDEX_BUILDER_CC.append(hk_index.toString());
            QQH_BUILDER_CC.append(qqh.toString());
            SH_BUILDER_CC.append(sh.toString());
            NDO_CONTRACT_BUILDER_CC.append(ndo_contract.toString());
        } else {
            if (HK_BUILDER.length() > 0) {
                HK_BUILDER.delete(0, HK_BUILDER.length());
            }
            if (HK_INDEX_BUILDER.length() > 0) {
                HK_INDEX_BUILDER.delete(0, HK_INDEX_BUILDER.length());
            }
            if (QQH_BUILDER.length() > 0) {
                QQH_BUILDER.delete(0, QQH_BUILDER.length());
            }
            if (SH_BUILDER.length() > 0) {
                SH_BUILDER.delete(0, SH_BUILDER.length());
            }
            if (BK_BUILDER.length() > 0) {
                BK_BUILDER.delete(0, BK_BUILDER.length());
            }
            if (NDO_CONTRACT_BUILDER.length() > 0) {
                NDO_CONTRACT_BUILDER.delete(0, NDO_CONTRACT_BUILDER.length());
            }

            HK_BUILDER.append(hk.toString());
            HK_INDEX_BUILDER.append(hk_index.toString());
            QQH_BUILDER.append(qqh.toString());
            SH_BUILDER.append(sh.toString());
            BK_BUILDER.append(bk.toString());
            NDO_CONTRACT_BUILDER.append(ndo_contract.toString());
        }
    }

    /**
     * A null or empty list returns early and leaves the buffers as they were. Each code is written
     * as "code.market|" with a lowercase market, the form transactionSZData later splits on the
     * dot.
     */
    @Override
    public void generateSZStockCodes(OptionalType optionalType, List<OptionalBean> optionalBeanList) {
        if (ObjectUtil.isEmpty(optionalBeanList)) return;
        StringBuilder sh = new StringBuilder();
        StringBuilder oshOther = new StringBuilder();
        int type = -1;
        // The limit counts each market separately, so the main buffer can hold up to 200 bj, 200
        // hk, 200 sh and 200 sz codes. With 250 SH beans and 10 HK beans, it gets 200 SH plus 10
        // HK codes and the overflow buffer gets the other 50 SH codes.
        int maxGettableAccount = 200;
        int shAccount = 0;
        int szAccount = 0;
        int hkAccount = 0;
        int bjAccount = 0;
        for (OptionalBean symbolByTypeBean : optionalBeanList) {
            type = symbolByTypeBean.getType();
            if (StockTypeUtils.isThird(type)) {
                if (bjAccount < maxGettableAccount) {
                    sh.append(symbolByTypeBean.getCode()).append(".").append("bj").append("|");
                } else {
                    oshOther.append(symbolByTypeBean.getCode()).append(".").append("bj").append("|");
                }
                bjAccount++;
            } else if (StockTypeUtils.isGGT(type) || StockTypeUtils.isHK(type)) {
                if (hkAccount < maxGettableAccount) {
                    sh.append(symbolByTypeBean.getCode()).append(".").append("hk").append("|");
                } else {
                    oshOther.append(symbolByTypeBean.getCode()).append(".").append("hk").append("|");
                }
                hkAccount++;
            } else {
                // Beans that are neither bj nor hk types and whose market is neither SH nor SZ,
                // ignoring case, are left out of both buffers.
                if (symbolByTypeBean.getMarket().equalsIgnoreCase("SH")) {
                    if (shAccount < maxGettableAccount) {
                        sh.append(symbolByTypeBean.getCode()).append(".").append("sh").append("|");
                    } else {
                        oshOther.append(symbolByTypeBean.getCode()).append(".").append("sh").append("|");
                    }
                    shAccount++;
                } else if (symbolByTypeBean.getMarket().equalsIgnoreCase("SZ")) {
                    if (szAccount < maxGettableAccount) {
                        sh.append(symbolByTypeBean.getCode()).append(".").append("sz").append("|");
                    } else {
                        oshOther.append(symbolByTypeBean.getCode()).append(".").append("sz").append("|");
                    }
                    szAccount++;
                }
            }
        }

        // The chosen pair of buffers is emptied and refilled, so codes from an earlier call never
        // linger.
        if (optionalType == OptionalType.CC) {
            if (SZ_HQ_BUILDER_CC.length() > 0) {
                SZ_HQ_BUILDER_CC.delete(0, SZ_HQ_BUILDER_CC.length());
            }
            SZ_HQ_BUILDER_CC.append(sh.toString());
            if (SZ_HQ_OTHER_BUILDER_CC.length() > 0) {
                SZ_HQ_OTHER_BUILDER_CC.delete(0, SZ_HQ_OTHER_BUILDER_CC.length());
            }
            SZ_HQ_OTHER_BUILDER_CC.append(oshOther.toString());
        } else {
            if (SZ_HQ_BUILDER.length() > 0) {
                SZ_HQ_BUILDER.delete(0, SZ_HQ_BUILDER.length());
            }
            SZ_HQ_BUILDER.append(sh.toString());
            if (SZ_HQ_OTHER_BUILDER.length() > 0) {
                SZ_HQ_OTHER_BUILDER.delete(0, SZ_HQ_OTHER_BUILDER.length());
            }
            SZ_HQ_OTHER_BUILDER.append(oshOther.toString());
        }
    }

    @Override
    public Integer[] reMoveFromCatch(String code) {
        return null;
    }

    @Override
    public boolean isRefresh(long currentTimeMillis) {
        return false;
    }

    /**
     * The first call fetches all groups at once. Later calls fetch again only inside
     * DateUtils.isRefreshTime for "HK", while QuotationConfigUtils.IsPushHadLife is false and the
     * source type is 1; the current time comes from System.currentTimeMillis.
     */
    @Override
    public void refreshable(long period, long currentTimeMillis) {
        int sourceType = DataSource.getInstance().getSourceType();
        if (isFirst) {
            getOptionalNetData(OptionalType.ALL);
            isFirst = false;
        } else {
            if (DateUtils.isRefreshTime(System.currentTimeMillis(), "HK")) {
                if (!QuotationConfigUtils.IsPushHadLife && sourceType == 1) {
                    if (!QuotationConfigUtils.IsPushHadLife) {
                        getOptionalNetData(OptionalType.ALL);
                    } else {
                        getOptionalRefreshData();
                    }
                }
            }
        }
    }

    /**
     * Reads the static field, so every instance reports the same order.
     */
    public int getSortOrder() {
        return sortOrder;
    }

    public int getSortType() {
        return sortType;
    }

    /**
     * Static, so it changes the order for every instance; the new value takes effect on the next
     * merge or memory sort, not on lists already built.
     */
    public static void setSortType(int sortType) {
        OptionalListModuleImpl.sortType = sortType;
    }

    public static void setSortOrder(int sortOrder) {
        OptionalListModuleImpl.sortOrder = sortOrder;
    }

    private void initSZCodeMap(List<OptionalBean> optionalBeans) {

    }

    private void initSDCodeMap(List<OptionalBean> optionalBeans) {

    }

    public OptionalType getShowingType() {
        return mShowingType;
    }

    /**
     * Read by notifyCacheMapUpData, makeRequest and the merge, so changing it affects buffer
     * choice, bean names and the database group of later calls.
     */
    public void setShowingType(OptionalType showingType) {
        this.mShowingType = showingType;
    }

    /**
     * Used by notifyCacheMapUpData's query, by makeRefreshRequest for every bean, and by
     * makeRequest when the showing type is OTHER.
     */
    public void setCustomizeName(String customizeName) {
        this.customizeName = customizeName;
    }

    /**
     * Replaces the plain BK_BUILDER content with the given string, which getOptionalRefreshData
     * sends as bk_list after cutting one trailing "|"; the next generateSDStockCodes for a group
     * other than CC overwrites it.
     */
    public void setRefreshData(String optionalGroupListData) {
        if (BK_BUILDER.length() > 0) {
            BK_BUILDER.delete(0, BK_BUILDER.length());
        }
        BK_BUILDER.append(optionalGroupListData);
    }
}
